package com.ixvenor.shimaohotel.request.POJO;

/**
 * One order (detail and cancel); confirmed resends a cancel the server asked to confirm.
 */
public class OrderCancelBody {

	private String orderId;
	private boolean confirmed;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}
}
