package com.ixvenor.shimaohotel.request;

/**
 * What every POST sends: the request body and its sign (DigestMD5.signHash of the body).
 */
public class HttpRequestBody<T> {

	private T requestBody;
	private String sign;

	public T getRequestBody() {
		return requestBody;
	}

	public void setRequestBody(T requestBody) {
		this.requestBody = requestBody;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
