package com.ixvenor.shimaohotel.POJO;

import java.util.List;

/**
 * The news feed: res 1 when it holds news, and the news list.
 */
public class NewsBean {

	private int res;
	private List<News> newsList;

	public int getRes() {
		return res;
	}

	public List<News> getNewsList() {
		return newsList;
	}
}
