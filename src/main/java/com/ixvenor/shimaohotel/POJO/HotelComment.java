package com.ixvenor.shimaohotel.POJO;

/**
 * One review of a hotel: the reviewer's nickname and avatar, date, text and total score.
 */
public class HotelComment {

	private String logo;
	private String nickName;
	private String createDate;
	private String content;
	private String totalScore;

	public String getLogo() {
		return logo;
	}

	public String getNickName() {
		return nickName;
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
