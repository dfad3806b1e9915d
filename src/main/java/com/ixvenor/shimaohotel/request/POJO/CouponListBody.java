package com.ixvenor.shimaohotel.request.POJO;

/**
 * Asks for one page of the member's coupons, optionally of one hotel.
 */
public class CouponListBody {

	private String hotelId;
	private String pageNo;
	private String pageSize;

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
