package com.ixvenor.shimaohotel;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.jpush.android.api.JPushInterface;

/**
 * Base of the screens that bind the push alias to the user and clear the image cache.
 */
public class BaseJPushActivity extends BaseActivity {

	/** Binds pushes to this alias: the member's mobile, or a shared one after log out. */
	protected void setAlias(String alias) {
		JPushInterface.setAlias(getApplicationContext(), alias, null);
	}

	/** Empties the image loader's memory and disk caches. */
	protected void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
