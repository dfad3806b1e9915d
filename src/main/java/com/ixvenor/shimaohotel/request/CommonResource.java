package com.ixvenor.shimaohotel.request;

/**
 * Envelope of every server answer: success flag, message and code. Each bean that extends it
 * declares its own typed objValue.
 */
public class CommonResource {

	private Boolean result;// 调用是否成功标识
	private String msg;// 成功或失败文案
	private String code;

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
