/*
 * Draws its children first and then a white stroke rectangle, so the outline sits on top of the
 * page.
 */
package com.ixvenor.shimaohotel.widget.jazzviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * FrameLayout holding one page that draws a thin outline around it.
 */
public class OutlineContainer extends FrameLayout {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public OutlineContainer(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		// The stroke is 2dp wide.
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Inset by half the stroke so the whole line falls inside the bounds: a 6px stroke is
		// inset by 3px.
		float half = paint.getStrokeWidth() / 2;
		canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
	}
}
