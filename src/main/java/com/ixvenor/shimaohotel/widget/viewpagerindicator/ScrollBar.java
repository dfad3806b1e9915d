package com.ixvenor.shimaohotel.widget.viewpagerindicator;

/**
 * The bar a ScrollIndicatorView draws at the selected tab.
 */
public interface ScrollBar {

	enum Gravity {
		TOP, BOTTOM
	}

	int getColor();

	/** Height in pixels. */
	int getHeight();

	Gravity getGravity();
}
