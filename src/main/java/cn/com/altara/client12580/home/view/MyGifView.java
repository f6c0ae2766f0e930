package cn.com.altara.client12580.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 循环播放一张 GIF 资源（首页的小树动画）；资源不是 GIF 时按普通图片显示。
 */
public class MyGifView extends ImageView {

	private Movie movie;

	private long movieStart;

	public MyGifView(Context context) {
		super(context);
	}

	public MyGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMovieResource(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		if (movie == null || movie.duration() <= 0 && movie.width() <= 0) {
			movie = null;
			setImageResource(resId);
		} else {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
			movieStart = 0;
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - movieStart) % duration));
		float scaleX = movie.width() > 0 ? (float) getWidth() / movie.width() : 1f;
		float scaleY = movie.height() > 0 ? (float) getHeight() / movie.height() : 1f;
		canvas.save();
		canvas.scale(scaleX, scaleY);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (getVisibility() == VISIBLE) {
			invalidate();
		}
	}
}
