package com.ixvenor.shimaohotel.POJO;

import com.ixvenor.shimaohotel.DBUtil.Column;
import com.ixvenor.shimaohotel.DBUtil.Id;
import com.ixvenor.shimaohotel.DBUtil.Table;

/**
 * A hotel brand: logo, big image and the page it links to. Cached offline in brand.
 */
@Table(name = "brand")
public class Brand {

	@Column(name = "_id")
	@Id
	private int _id;

	@Column(name = "logo")
	private String logo;

	@Column(name = "bigImg")
	private String bigImg;

	@Column(name = "viewUrl")
	private String viewUrl;

	public String getLogo() {
		return logo;
	}

	public String getBigImg() {
		return bigImg;
	}

	public String getViewUrl() {
		return viewUrl;
	}
}
