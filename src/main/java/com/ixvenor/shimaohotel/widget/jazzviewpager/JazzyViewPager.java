package com.ixvenor.shimaohotel.widget.jazzviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that remembers each position's page object and can animate page changes. Tablet
 * and ZoomIn transform the pages; the other effects slide as a plain ViewPager does.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, Tablet, CubeOut, ZoomIn, Stack, Accordion
	}

	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(final TransitionEffect effect) {
		if (effect != TransitionEffect.Tablet && effect != TransitionEffect.ZoomIn) {
			setPageTransformer(false, null);
			return;
		}
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				float p = Math.max(-1, Math.min(1, position));
				if (effect == TransitionEffect.Tablet) {
					page.setPivotX(p < 0 ? page.getWidth() : 0);
					page.setRotationY(30 * p);
				} else {
					float scale = 1 - Math.abs(p) * 0.3f;
					page.setScaleX(scale);
					page.setScaleY(scale);
					page.setAlpha(1 - Math.abs(p) * 0.5f);
				}
			}
		});
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(position, obj);
	}

	/** The child view that holds the object recorded for position, or null. */
	public View findViewFromObject(int position) {
		Object obj = objects.get(position);
		PagerAdapter adapter = getAdapter();
		if (obj == null || adapter == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}
}
