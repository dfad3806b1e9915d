package com.ixvenor.shimaohotel.request.POJO;

/**
 * The member's coupons usable at a hotel for a rate code.
 */
public class HotelCouponBody {

	private String hotelId;
	private String rateCode;

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}
}
