package com.ixvenor.shimaohotel.POJO;

import java.util.List;

/**
 * One page of the member's messages: the page's rows, the total count and the page number.
 */
public class MessageListBean {

	private List<Message> list;
	private int count;
	private int pageNo;

	public List<Message> getList() {
		return list;
	}

	public int getCount() {
		return count;
	}

	public int getPageNo() {
		return pageNo;
	}
}
