package com.ixvenor.shimaohotel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height ListView of the hotel detail page.
 */
public class PerListView extends MyListView {

	public PerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
