package com.ixvenor.shimaohotel.request.POJO;

/**
 * One page of a hotel's reviews: hotel, page number (from 1) and page size, as text.
 */
public class HotelCommentsBody {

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
