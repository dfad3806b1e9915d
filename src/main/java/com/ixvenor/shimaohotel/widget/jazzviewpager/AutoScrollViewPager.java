/*
 * Posts a runnable that advances one page and posts itself again while autoScroll is set. The
 * start and stop methods set the flag and manage the pending post; a touch cancels the post on
 * press and posts it again on release.
 */
package com.ixvenor.shimaohotel.widget.jazzviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every interval while auto scroll is on, pausing while
 * touched; after the last page it goes back to the first.
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 1500;
	private boolean autoScroll;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// With zero or one page the pager does not move, but the runnable still reschedules
			// itself.
			if (adapter != null && adapter.getCount() > 1) {
				int item = getCurrentItem() + 1;
				// Wraps to the first page: with 3 pages, moving on from page 2 gives 3, so it
				// jumps to 0.
				setCurrentItem(item < adapter.getCount() ? item : 0, true);
			}
			if (autoScroll) {
				postDelayed(this, interval);
			}
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removes any pending post first, so repeated starts do not stack several timers.
		removeCallbacks(next);
		postDelayed(next, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		removeCallbacks(next);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// A press cancels the pending move even when autoScroll is off; a release restarts the
			// full interval.
			removeCallbacks(next);
		} else if (autoScroll && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			removeCallbacks(next);
			postDelayed(next, interval);
		}
		return super.dispatchTouchEvent(ev);
	}
}
