package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class ImageGallery extends Gallery {

	/**
	 * 调试标记
	 */
	public static final String TAG = "ImageGallery";

	/**
	 * 布局中心位置
	 */
	private int center;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文环境，不可为null
	 * @param attrs
	 *            要定义的属性集
	 */
	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置子元素的绘制循环支持动画
		setStaticTransformationsEnabled(true);
	}

	/**
	 * 获取在布局中心
	 * 
	 * @return 中心位置
	 */
	private int getCenter() {
		// 获取图片资源中心位置
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				+ getPaddingLeft();
	}

	/**
	 * 设置放大缩小动画
	 */
	private void applyTransformation(View view, Transformation transformation) {
		// 获取要动画的视图的Matrix
		Matrix matrix = transformation.getMatrix();
		float scale = getScale(view);
		matrix.setScale(scale, scale);
		int height = view.getHeight();
		int width = view.getWidth();
		//获取scale大小，如果是当前项目设置alpha大小
		if (scale <= 1) {
			transformation.setAlpha(0.5f);
		} else {
			transformation.setAlpha(1.0f);
		}
		// 以视图中心为缩放中心
		matrix.preTranslate(-(width / 2), -(height / 2));
		matrix.postTranslate(width / 2, height / 2);
	}

	/**
	 * 获取view中心位置
	 * 
	 * @param view
	 *            要获取的view
	 * @return view中心位置
	 */
	private static int getViewCenter(View view) {
		return view.getLeft() + (view.getWidth() / 2);
	}

	/**
	 * 获取缩放基数
	 * 
	 * @param view
	 *            View
	 * @return float
	 */
	public float getScale(View view) {
		// 根据视图中心距离布局中心的距离，设定缩放参数
		int viewCenter = getViewCenter(view);
		int diff = center - viewCenter;
		float scale;
		// A child further than its own width from the centre keeps its normal size.
		if (Math.abs(diff) > view.getWidth()) {
			scale = 1.0f;
		} else {
			int width = view.getWidth();
			// The ratio falls from 1 at the centre to 0 at one width away, giving a scale from
			// 1.2 down to 1.0.
			double swidth = (double) (width - Math.abs(diff)) / width * 0.2;
			double drawScale = 1.0f + swidth;
			scale = Math.abs((float) drawScale);
		}
		return scale;
	}

	@Override
	protected boolean getChildStaticTransformation(View child,
			Transformation transformation) {
		applyTransformation(child, transformation);
		child.invalidate();
		return true;
	}

	/**
	 * 滑动，以固定的水平速度处理
	 * 
	 * @return false
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// The user's horizontal velocity is replaced by 5, so every fling moves at the same slow
		// speed.
		super.onFling(e1, e2, 5, velocityY);
		return false;
	}

	/**
	 * Called whenever this view's size is changed
	 * 
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 * @param oldw
	 *            旧宽度
	 * @param oldh
	 *            旧高度
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 获取中心位置
		center = getCenter();
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
