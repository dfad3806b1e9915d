package com.ixvenor.shimaohotel.widget.jazzviewpager;

import java.util.List;

public class ListUtils {

	/** Size of the list, 0 for null. */
	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}
}
