package com.ixvenor.shimaohotel.request.POJO;

/**
 * Room types and rates query: hotel and the stay's arrival and departure (yyyy-MM-dd).
 */
public class HotelRoomBody {

	private String hotelId;
	private String arr;
	private String dep;

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setArr(String arr) {
		this.arr = arr;
	}

	public void setDep(String dep) {
		this.dep = dep;
	}
}
