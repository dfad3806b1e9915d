package com.ixvenor.shimaohotel.widget.slidebottompanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layout that lays a sheet view over its content. The sheet peeks (its top at a quarter of the height,
 * so that what follows a see-through header as tall as the photo behind it shows) or
 * is expanded; dragging it up expands it, dragging it down from the peek dismisses it.
 */
public class BottomSheet extends FrameLayout {

	public enum State {
		HIDDEN, PEEKED, EXPANDED
	}

	public interface OnSheetStateChangeListener {
		void onSheetStateChanged(State state);
	}

	private State state = State.HIDDEN;
	private OnSheetStateChangeListener listener;
	private View sheetView;
	private boolean peekOnShow = true;
	private final int touchSlop;
	private float downY;
	private float downTranslation;
	private boolean dragging;

	public BottomSheet(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
		this.listener = listener;
	}

	/** Whether the next sheet shown opens peeked (true) or expanded (false). */
	public void isSheet(boolean peek) {
		peekOnShow = peek;
	}

	public boolean isSheetShowing() {
		return state != State.HIDDEN;
	}

	public void showWithSheetView(View view) {
		if (sheetView != null) {
			removeView(sheetView);
		}
		sheetView = view;
		addView(view);
		setState(peekOnShow ? State.PEEKED : State.EXPANDED);
	}

	public void dismissSheet() {
		if (sheetView != null) {
			removeView(sheetView);
			sheetView = null;
			setState(State.HIDDEN);
		}
	}

	/** Moves the sheet; the listener hears of it once the sheet is in place, as after an animation. */
	private void setState(final State newState) {
		state = newState;
		place();
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onSheetStateChanged(newState);
				}
			}
		});
	}

	private float peekTranslation() {
		return getHeight() / 4f;
	}

	private void place() {
		if (sheetView != null) {
			sheetView.setTranslationY(state == State.PEEKED ? peekTranslation() : 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!dragging) {
			place();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (sheetView == null) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			downTranslation = sheetView.getTranslationY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			// peeked: any vertical drag moves the sheet; expanded: only a pull down at the content's top
			dragging = Math.abs(dy) > touchSlop
					&& (state == State.PEEKED || (dy > 0 && !sheetView.canScrollVertically(-1)));
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (sheetView == null) {
			return false;
		}
		float dy = ev.getY() - downY;
		float translation = Math.max(0, Math.min(getHeight(), downTranslation + dy));
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				onInterceptTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				dragging |= Math.abs(dy) > touchSlop;
				if (dragging) {
					sheetView.setTranslationY(translation);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					if (translation < peekTranslation() / 2) {
						setState(State.EXPANDED);
					} else if (translation > peekTranslation() * 3 / 2) {
						dismissSheet();
					} else {
						setState(State.PEEKED);
					}
				}
				break;
		}
		return true;
	}
}
