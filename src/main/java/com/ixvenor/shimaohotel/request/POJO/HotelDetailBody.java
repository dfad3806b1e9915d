package com.ixvenor.shimaohotel.request.POJO;

/**
 * Hotel detail query: the hotel's id.
 */
public class HotelDetailBody {

	private String hotelId;

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
}
