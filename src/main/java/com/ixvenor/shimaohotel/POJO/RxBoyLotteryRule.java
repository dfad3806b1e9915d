package com.ixvenor.shimaohotel.POJO;

/**
 * The lottery's state: whether it has started, the weekday (1-5 Monday to Friday) and the rule text.
 */
public class RxBoyLotteryRule {

	private boolean hasStarted;
	private int week;
	private String rule;

	public boolean getHasStarted() {
		return hasStarted;
	}

	public int getWeek() {
		return week;
	}

	public String getRule() {
		return rule;
	}
}
