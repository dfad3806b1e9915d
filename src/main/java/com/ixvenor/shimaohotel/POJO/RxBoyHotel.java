package com.ixvenor.shimaohotel.POJO;

/**
 * A hotel where lottery rewards can be used: its id and name.
 */
public class RxBoyHotel {

	private String hotelId;
	private String hotelDesc;

	public String getHotelId() {
		return hotelId;
	}

	public String getHotelDesc() {
		return hotelDesc;
	}
}
