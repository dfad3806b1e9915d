package com.ixvenor.shimaohotel.POJO;

/**
 * One of a hotel's services: its icon URL and name.
 */
public class HotelDetailService {

	private String imgUrl;
	private String descript;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getDescript() {
		return descript;
	}
}
