package com.ixvenor.shimaohotel.POJO;

/**
 * One night of a stay: its date, its rate and (on the cost popup) the room count label.
 */
public class OrderCostDetail {

	private String date;
	private String rate1;
	private String roomAmount;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRate1() {
		return rate1;
	}

	public void setRate1(String rate1) {
		this.rate1 = rate1;
	}

	public String getRoomAmount() {
		return roomAmount;
	}

	public void setRoomAmount(String roomAmount) {
		this.roomAmount = roomAmount;
	}
}
