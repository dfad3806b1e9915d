package com.ixvenor.shimaohotel.request.POJO;

/**
 * Hotel list query: the city's code (e.g. "SHSH").
 */
public class HotelListBody {

	private String cityCode;

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
