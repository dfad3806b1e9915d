package com.ixvenor.shimaohotel.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * ScrollView that hosts one content view (setView) between a refresh header and a load-more
 * footer; the app registers no listener, so these only show while their flags are on.
 */
public class XScrollView extends ScrollView {

	private final LinearLayout layout;
	private final TextView header;
	private final TextView footer;
	private View content;
	private boolean isPullRefresh = true, pullRefresh = true;
	private boolean autoLoad = true;

	public XScrollView(Context context) {
		this(context, null);
	}

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		header = label(context, "下拉刷新");
		footer = label(context, "查看更多");
		layout.addView(header);
		layout.addView(footer);
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView label(Context context, String text) {
		TextView t = new TextView(context);
		t.setGravity(Gravity.CENTER);
		t.setText(text);
		return t;
	}

	/** Puts v as the scrolled content, in place of the previous one. */
	public void setView(View v) {
		if (content != null) {
			layout.removeView(content);
		}
		content = v;
		layout.addView(v, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setIsPullRefresh(boolean pull) {
		isPullRefresh = pull;
		header.setVisibility(isPullRefresh && pullRefresh ? VISIBLE : GONE);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		header.setVisibility(isPullRefresh && pullRefresh ? VISIBLE : GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoad = enable;
	}
}
