/*
 * Text field that draws a delete icon at its right edge, vertically centred, and empties itself on
 * a click to the right of that icon's left edge. onTouchEvent records the touch x, onDraw records
 * where the icon starts, and the click listener compares the two. The text, focus and enable
 * overrides decide whether the icon shows.
 */
package com.ixvenor.shimaohotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixvenor.shimaohotel.R;

public class MyEditText extends EditText{
	boolean isAdd = false;
	float x = 0;
	float y = 0;
	/**
	 * Left edge of the icon, set on each draw while it is shown; it stays 0 until the icon is
	 * first drawn.
	 */
	float imgX = 0;
	
	String temp = "";
	public MyEditText(Context context, AttributeSet attrs) {
		super(context,attrs);
		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// x comes from the last onTouchEvent and imgX from the latest onDraw; only a
				// shown icon clears the text.
				if (isAdd && x > imgX) {
					setText("");
				}
				
			}
		});
		
		// The field initializers have reset temp after super set the layout's text.
		temp = getText().toString();
		if(!"".equals(getText().toString())){
			isAdd = true;
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isAdd){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.del);	
			Paint paint = new Paint();
			paint.setTextSize(30);		
			paint.setTextScaleX(1.0f);
			paint.setColor(Color.BLACK);
			float  view_Height = getHeight() ;		
			float  bitmap_Height = bitmap.getHeight();		
			float top = view_Height/2 - bitmap_Height/2;
			// Example: a width of 600 and an icon width of 40 give 600 - 44 = 556, so the icon
			// spans 556 to 596 and leaves a 4-pixel margin on the right.
			imgX = (float) (getWidth()-(1.1 * bitmap.getWidth()));
			canvas.drawBitmap(bitmap,imgX,top, paint);
		}
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		x = event.getX();
		y = event.getY();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		temp = getText().toString();
		// A text change while unfocused, such as a setText from code, hides the icon.
		if(isFocused()){
			if(!"".equals(temp)){
				isAdd = true;
			}else{
				isAdd = false;
			}
		}else{
			isAdd = false;
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		if(focused && !temp.equals("")){
			isAdd = true;
		}else{
			isAdd = false;
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enabling again does not bring the icon back until the next text or focus change.
		if(!enabled){
			isAdd = false;
		}
		super.setEnabled(enabled);
	}

}
