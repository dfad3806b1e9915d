package com.ixvenor.shimaohotel.request.POJO;

/**
 * Version check: app type ("1" Android) and the installed version name.
 */
public class AppVersionBody {

	private String appType;
	private String currentVersion;

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}
}
