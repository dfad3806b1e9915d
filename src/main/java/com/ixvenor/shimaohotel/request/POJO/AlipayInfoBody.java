package com.ixvenor.shimaohotel.request.POJO;

/**
 * Pay data request (Alipay and WeChat) for one order.
 */
public class AlipayInfoBody {

	private String orderId;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
