package com.ixvenor.shimaohotel.request.POJO;

/**
 * Looks up a page URL by its code, e.g. "app_protocol", "app_help", "app_Vip".
 */
public class AboutTermsBody {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
