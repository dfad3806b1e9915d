package com.ixvenor.shimaohotel.POJO;

/**
 * What LuckyActivity hands its wheel page: the member's token and mobile.
 */
public class Lucky {

	private String tokenid;
	private String mobileid;

	public void setTokenid(String tokenid) {
		this.tokenid = tokenid;
	}

	public void setMobileid(String mobileid) {
		this.mobileid = mobileid;
	}
}
