package com.ixvenor.shimaohotel.POJO;

/**
 * One of the member's own reviews: the order's CRS number, date, text and total score.
 */
public class MyComment {

	private String crsNo;
	private String createDate;
	private String content;
	private String totalScore;

	public String getCrsNo() {
		return crsNo;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getContent() {
		return content;
	}

	public String getTotalScore() {
		return totalScore;
	}
}
