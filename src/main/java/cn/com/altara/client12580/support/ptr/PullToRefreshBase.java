package cn.com.altara.client12580.support.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉/上拉刷新容器的基类:子类创建可刷新的视图(refreshableView),并告诉基类何时可以开始下拉或上拉。
 */
public abstract class PullToRefreshBase extends LinearLayout {

	/** 允许的刷新方向 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	/** 刷新头的动画样式 */
	public enum AnimationStyle {
		ROTATE, FLIP
	}

	/** 可刷新视图的滚动方向 */
	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	protected View refreshableView;
	protected Mode mode = Mode.PULL_FROM_START;
	protected AnimationStyle animStyle = AnimationStyle.ROTATE;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		super(context);
		this.mode = mode;
		this.animStyle = animStyle;
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();
}
