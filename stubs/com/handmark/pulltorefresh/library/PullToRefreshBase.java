// Stand-in for the handmark pull-to-refresh library's PullToRefreshBase: a vertical layout of a header strip,
// the refreshable view and a footer strip. Pulling past the top (or the end) and letting go starts a refresh
// and calls the refresh listener; onRefreshComplete() puts the strips away.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T refreshableView;
	private final FrameLayout wrapper;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final int touchSlop;
	private final int threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private Mode pulling;
	private float initialY;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context, true);
		footer = new LoadingLayout(context, false);
		refreshableView = createRefreshableView(context, attrs);
		wrapper = new FrameLayout(context);
		wrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return wrapper;
	}

	public LoadingLayout getHeaderLayout() {
		return header;
	}

	public LoadingLayout getFooterLayout() {
		return footer;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence label) {
				if (includeStart) {
					header.setPullLabel(label);
				}
				if (includeEnd) {
					footer.setPullLabel(label);
				}
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				if (includeStart) {
					header.setRefreshingLabel(label);
				}
				if (includeEnd) {
					footer.setRefreshingLabel(label);
				}
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				if (includeStart) {
					header.setReleaseLabel(label);
				}
				if (includeEnd) {
					footer.setReleaseLabel(label);
				}
			}
		};
	}

	public void setMode(Mode mode) {
		this.mode = mode == null ? Mode.PULL_FROM_START : mode;
	}

	public Mode getMode() {
		return mode;
	}

	/** Which end the running (or last) refresh was pulled from. */
	public Mode getCurrentMode() {
		return currentMode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
		pulling = null;
		strip(header, 0);
		strip(footer, 0);
		header.pull();
		footer.pull();
	}

	private void strip(LoadingLayout layout, int height) {
		LayoutParams lp = (LayoutParams) layout.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			layout.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled() || mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			pulling = null;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - initialY;
			if (pulling == null && Math.abs(dy) > touchSlop) {
				if (dy > 0 && mode.permitsStart() && isReadyForPullStart()) {
					pulling = Mode.PULL_FROM_START;
				} else if (dy < 0 && mode.permitsEnd() && isReadyForPullEnd()) {
					pulling = Mode.PULL_FROM_END;
				}
			}
			break;
		default:
			break;
		}
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pulling == null || refreshing) {
			return super.onTouchEvent(ev);
		}
		int distance = (int) Math.abs((ev.getY() - initialY) / 2);
		LoadingLayout layout = pulling == Mode.PULL_FROM_START ? header : footer;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			strip(layout, distance);
			if (distance >= threshold) {
				layout.release();
			} else {
				layout.pull();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= threshold) {
				startRefresh(pulling);
			} else {
				onRefreshComplete();
			}
			return true;
		default:
			return true;
		}
	}

	private void startRefresh(Mode from) {
		refreshing = true;
		currentMode = from;
		LoadingLayout layout = from == Mode.PULL_FROM_START ? header : footer;
		strip(layout, threshold);
		layout.refreshing();
		if (listener != null) {
			listener.onRefresh(this);
		}
		if (listener2 != null) {
			if (from == Mode.PULL_FROM_START) {
				listener2.onPullDownToRefresh(this);
			} else {
				listener2.onPullUpToRefresh(this);
			}
		}
	}
}
