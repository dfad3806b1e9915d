package com.ixvenor.shimaohotel.POJO;

import java.io.Serializable;

/**
 * One hotel photo: its image URL (content) and caption; Serializable, as it travels as "PhotoList".
 */
public class HotelDetailPhotos implements Serializable {

	private String content;
	private String descript;

	public String getContent() {
		return content;
	}

	public String getDescript() {
		return descript;
	}
}
