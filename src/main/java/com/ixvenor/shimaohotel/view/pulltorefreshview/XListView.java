/*
 * Adds a header label that grows as the user drags down at the top of the list, and a footer label
 * that asks for more items. Releasing a drag past threshold sets refreshing and calls onRefresh.
 * Clicking the footer, or scrolling to the end with auto load on, sets loading and calls
 * onLoadMore. The owner must call stopRefresh and stopLoadMore when done, because both flags block
 * further requests until then.
 */
package com.ixvenor.shimaohotel.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header and a load-more footer (click, or scrolling to the end
 * when auto load is on).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	private final int threshold;
	private IXListViewListener listener;
	private boolean pullRefresh = true, pullLoad = true, autoLoad = true;
	private boolean refreshing, loading;
	private float lastY = -1;
	private String refreshTime;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Pull distance in pixels that arms a refresh: 60dp, e.g. 180px at density 3.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = newLabel(context);
		// The header starts at height 0, and its height is the only record of how far the list is
		// pulled.
		header.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable extra, so it counts in getHeaderViewsCount, which onScroll
		// uses.
		addHeaderView(wrap(context, header), null, false);
		footer = newLabel(context);
		footer.setPadding(0, threshold / 4, 0, threshold / 4);
		footer.setText("查看更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(wrap(context, footer), null, false);
		// Registers the list itself as its scroll listener, which drives auto load.
		super.setOnScrollListener(this);
	}

	private static TextView newLabel(Context context) {
		TextView t = new TextView(context);
		t.setGravity(Gravity.CENTER);
		return t;
	}

	private static View wrap(Context context, View v) {
		LinearLayout box = new LinearLayout(context);
		box.addView(v);
		return box;
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoad = enable;
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private int headerHeight() {
		return header.getLayoutParams().height;
	}

	private void setHeaderHeight(int h) {
		// Clamped at 0, so an upward drag can shrink the header but never give it a negative
		// height.
		header.getLayoutParams().height = Math.max(h, 0);
		header.requestLayout();
	}

	private void showHeader(String state) {
		header.setText(refreshTime == null ? state : state + "\n" + refreshTime);
	}

	private void startLoadMore() {
		if (pullLoad && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && pullRefresh && !refreshing) {
			// The first move after a release has no earlier y (lastY is -1), so it counts as zero
			// distance.
			float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
				// Only half the finger's movement is added: a 200px pull grows the header by
				// 100px, still under a 180px threshold.
				setHeaderHeight(headerHeight() + (int) (dy / 2));
				showHeader(headerHeight() > threshold ? "松开刷新" : "下拉刷新");
				// Consumes the move so the list does not scroll while the header is being pulled.
				return true;
			}
		} else if (action == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			lastY = -1;
			if (pullRefresh && !refreshing && headerHeight() > 0) {
				// Released past threshold with a listener: the header is held at threshold height
				// during the refresh; otherwise it snaps back to 0.
				if (headerHeight() > threshold && listener != null) {
					refreshing = true;
					setHeaderHeight(threshold);
					showHeader("正在加载...");
					listener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// There must be more items than the header and footer alone, so an empty list does not
		// load; the loading flag in startLoadMore stops repeated calls while the end stays
		// visible.
		if (autoLoad && total > getHeaderViewsCount() + getFooterViewsCount() && first + visible >= total) {
			startLoadMore();
		}
	}
}
