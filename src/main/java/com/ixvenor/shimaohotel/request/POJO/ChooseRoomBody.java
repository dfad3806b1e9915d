package com.ixvenor.shimaohotel.request.POJO;

/**
 * The order whose saleable rooms are listed.
 */
public class ChooseRoomBody {

	private String orderId;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
