package com.ixvenor.shimaohotel.POJO;

import java.util.List;

/**
 * One page of a hotel's reviews and the number of that page.
 */
public class HotelCommentsList {

	private String pageNo;
	private List<HotelComment> list;

	public String getPageNo() {
		return pageNo;
	}

	public List<HotelComment> getList() {
		return list;
	}
}
