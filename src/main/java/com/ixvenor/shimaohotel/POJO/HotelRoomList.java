package com.ixvenor.shimaohotel.POJO;

import java.util.List;

/**
 * One room type of a hotel with its bookable rates (roomVOs) for the dates asked.
 */
public class HotelRoomList {

	private String code;
	private String desc;
	private String hotelId;
	private List<HotelRoom> roomVOs;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getHotelId() {
		return hotelId;
	}

	public List<HotelRoom> getRoomVOs() {
		return roomVOs;
	}
}
