package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：把图片裁成内切圆显示（头像）。
 */
public class CircleImageView extends ImageView {
	private final Path mPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
