package cn.com.altara.client12580.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导：盖在整个界面上的半透明蒙层，在目标控件处挖出圆形或矩形的洞，并把说明控件放在目标的上方或下方。
 * 点击蒙层回调 OnClickCallback。
 */
public class GuideView extends RelativeLayout {

	public enum Direction {
		LEFT, TOP, RIGHT, BOTTOM
	}

	public enum MyShape {
		CIRCULAR, RECTANGULAR
	}

	public interface OnClickCallback {
		void onClickedGuideView();
	}

	private View targetView;
	private View customGuideView;
	private Direction direction = Direction.BOTTOM;
	private MyShape myShape = MyShape.CIRCULAR;
	private int bgColor = 0xA6000000;
	private int offsetX;
	private int offsetY;
	private int radius;
	private OnClickCallback onclickListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final int[] location = new int[2];
	private final int[] selfLocation = new int[2];

	public GuideView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public void setTargetView(View targetView) {
		this.targetView = targetView;
	}

	public void setCustomGuideView(View customGuideView) {
		this.customGuideView = customGuideView;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public void setShape(MyShape shape) {
		this.myShape = shape;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setOnclickListener(OnClickCallback onclickListener) {
		this.onclickListener = onclickListener;
	}

	/** 点击蒙层时回调 OnClickCallback */
	public void setClickInfo() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclickListener != null) {
					onclickListener.onClickedGuideView();
				}
			}
		});
	}

	public void show() {
		if (getParent() != null || !(getContext() instanceof Activity)) {
			return;
		}
		FrameLayout decor = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
		decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		placeGuide();
	}

	public void hide() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		removeAllViews();
	}

	private void placeGuide() {
		if (customGuideView == null || targetView == null) {
			return;
		}
		targetView.getLocationInWindow(location);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		switch (direction) {
			case TOP:
				params.addRule(ALIGN_PARENT_BOTTOM);
				params.bottomMargin = screenHeight - location[1] - offsetY;
				params.leftMargin = location[0] + offsetX;
				break;
			case LEFT:
				params.addRule(ALIGN_PARENT_RIGHT);
				params.rightMargin = screenWidth - location[0] - offsetX;
				params.topMargin = location[1] + offsetY;
				break;
			case RIGHT:
				params.leftMargin = location[0] + targetView.getWidth() + offsetX;
				params.topMargin = location[1] + offsetY;
				break;
			default:
				params.topMargin = location[1] + targetView.getHeight() + offsetY;
				params.leftMargin = location[0] + offsetX;
				break;
		}
		if (customGuideView.getParent() != null) {
			((ViewGroup) customGuideView.getParent()).removeView(customGuideView);
		}
		addView(customGuideView, params);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		path.setFillType(Path.FillType.EVEN_ODD);
		path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		if (targetView != null) {
			targetView.getLocationInWindow(location);
			getLocationInWindow(selfLocation);
			float left = location[0] - selfLocation[0];
			float top = location[1] - selfLocation[1];
			float cx = left + targetView.getWidth() / 2f;
			float cy = top + targetView.getHeight() / 2f;
			if (myShape == MyShape.CIRCULAR) {
				float r = radius > 0 ? radius : Math.max(targetView.getWidth(), targetView.getHeight()) / 2f;
				path.addCircle(cx, cy, r, Path.Direction.CW);
			} else {
				path.addRoundRect(new RectF(left, top, left + targetView.getWidth(), top + targetView.getHeight()),
						radius, radius, Path.Direction.CW);
			}
		}
		paint.setColor(bgColor);
		canvas.drawPath(path, paint);
		super.onDraw(canvas);
	}
}
