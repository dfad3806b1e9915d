package com.ixvenor.shimaohotel.POJO;

/**
 * WeChat pay data for one order, as the server answers it for a PayReq.
 */
public class WeixinInfo {

	private String appid;
	private String partnerId;
	private String prepayId;
	private String packages;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getPackages() {
		return packages;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
