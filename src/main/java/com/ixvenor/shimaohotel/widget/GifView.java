/*
 * Reads a resource's bytes. If they start with the GIF signature, it decodes them as a Movie and
 * plays it in a loop, stretched to the view; otherwise it loads the resource as a drawable.
 * onMeasure sizes the view from whichever was loaded, and onDraw keeps asking for frames while a
 * movie is shown.
 */
package com.ixvenor.shimaohotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a GIF resource through Movie (looping); a resource that is not a GIF is drawn as a
 * drawable. The layout may name the resource with android:src.
 */
public class GifView extends View {

	private Movie movie;
	private Drawable drawable;
	private long movieStart;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int resId = attrs == null ? 0
				: attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
		if (resId != 0) {
			setMovieResource(resId);
		}
	}

	public void setMovieResource(int resId) {
		// Clears the old content and timing, so a new resource plays from its first frame.
		movie = null;
		drawable = null;
		movieStart = 0;
		byte[] data = read(resId);
		if (data != null && data.length > 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
			movie = Movie.decodeByteArray(data, 0, data.length);
		}
		// Also taken when decoding fails or the bytes could not be read.
		if (movie == null) {
			drawable = getContext().getResources().getDrawable(resId);
		}
		requestLayout();
		invalidate();
	}

	private byte[] read(int resId) {
		try (InputStream in = getResources().openRawResource(resId)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = movie != null ? movie.width() : drawable != null ? drawable.getIntrinsicWidth() : 0;
		int h = movie != null ? movie.height() : drawable != null ? drawable.getIntrinsicHeight() : 0;
		// resolveSize lets an exact layout size win, while wrap_content uses the image size capped
		// by the parent.
		setMeasuredDimension(resolveSize(Math.max(w, 0), widthMeasureSpec),
				resolveSize(Math.max(h, 0), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null && movie.width() > 0 && movie.height() > 0) {
			long now = SystemClock.uptimeMillis();
			if (movieStart == 0) {
				movieStart = now;
			}
			// A zero duration falls back to one second, so the modulo below never divides by zero.
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			// Taking the modulo loops playback: with a 1200ms GIF, 3000ms after the start shows
			// the frame at 600ms.
			movie.setTime((int) ((now - movieStart) % duration));
			canvas.save();
			// Each axis is scaled separately, so the aspect ratio is not kept.
			canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
			movie.draw(canvas, 0, 0);
			canvas.restore();
			// Schedules the next frame, so the view keeps redrawing while a movie is shown.
			postInvalidateOnAnimation();
		} else if (drawable != null) {
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
		}
	}
}
