package com.ixvenor.shimaohotel.POJO;

/**
 * What the wheel page sends LuckyActivity: param, the lottery id.
 */
public class LuckBean2 {

	private String param;

	public String getParam() {
		return param;
	}
}
