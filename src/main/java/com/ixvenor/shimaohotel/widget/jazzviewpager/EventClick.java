package com.ixvenor.shimaohotel.widget.jazzviewpager;

/**
 * Click on a banner page.
 */
public interface EventClick {
	void eventClick();
}
