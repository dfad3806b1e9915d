package com.ixvenor.shimaohotel.POJO;

import java.util.List;

/**
 * One page of the member's coupons: the page's rows, the total count and the page number.
 */
public class CouponListBean {

	private List<Coupon> list;
	private int count;
	private int pageNo;

	public List<Coupon> getList() {
		return list;
	}

	public int getCount() {
		return count;
	}

	public int getPageNo() {
		return pageNo;
	}
}
