package com.ixvenor.shimaohotel.request.POJO;

/**
 * Asks for one page of the member's messages.
 */
public class MessageListBody {

	private String pageNo;
	private String pageSize;

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
