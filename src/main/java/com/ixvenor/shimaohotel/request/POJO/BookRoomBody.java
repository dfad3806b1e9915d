package com.ixvenor.shimaohotel.request.POJO;

/**
 * Daily rates query: hotel, room type, rate code and the stay's dates (yyyy-MM-dd).
 */
public class BookRoomBody {

	private String hotelId;
	private String roomType;
	private String rateCode;
	private String arrDate;
	private String depDate;

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}

	public void setArrDate(String arrDate) {
		this.arrDate = arrDate;
	}

	public void setDepDate(String depDate) {
		this.depDate = depDate;
	}
}
