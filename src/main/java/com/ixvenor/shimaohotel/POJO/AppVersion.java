package com.ixvenor.shimaohotel.POJO;

/**
 * The server's answer to a version check: whether to update, and where the APK is.
 */
public class AppVersion {

	private Boolean needUpdate;
	private String downloadUrl;

	public Boolean getNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(Boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
