package com.ixvenor.shimaohotel.widget.wheelview;

/**
 * Told when the user starts and stops dragging a WheelView.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
