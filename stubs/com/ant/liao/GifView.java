// Stand-in for the com.ant.liao GifView: a view that plays an animated GIF (from bytes or a resource) with the
// platform's Movie decoder, at its own size or at the size set by setShowDimension.
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

	/** How frames show while the GIF decodes; the platform decoder decodes at once, so all show the same. */
	public enum GifImageType {
		WAIT_FINISH, SYNC_DECODER, COVER
	}

	private Movie movie;
	private long start;
	private int showWidth;
	private int showHeight;
	private GifImageType imageType = GifImageType.SYNC_DECODER;

	public GifView(Context context) {
		super(context);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setGifImage(byte[] gif) {
		movie = gif == null ? null : Movie.decodeByteArray(gif, 0, gif.length);
		start = 0;
		requestLayout();
		invalidate();
	}

	public void setGifImage(int resId) {
		InputStream in = getResources().openRawResource(resId);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			setGifImage(out.toByteArray());
		} catch (IOException e) {
			setGifImage((byte[]) null);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	public void setGifImageType(GifImageType type) {
		imageType = type;
	}

	/** Draws the GIF scaled to this size, in pixels. */
	public void setShowDimension(int width, int height) {
		if (width > 0 && height > 0) {
			showWidth = width;
			showHeight = height;
			requestLayout();
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = showWidth > 0 ? showWidth : movie != null ? movie.width() : 0;
		int h = showHeight > 0 ? showHeight : movie != null ? movie.height() : 0;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null || movie.width() == 0 || movie.height() == 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (start == 0) {
			start = now;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((now - start) % duration) : 0);
		canvas.save();
		canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (duration > 0) {
			postInvalidateOnAnimation();
		}
	}
}
