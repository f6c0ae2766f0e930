package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的 ListView：在列表顶部下拉超过头部高度后松开，回调 OnRefreshListener.onRefresh，
 * 数据回来后调用 onRefreshComplete 收起头部。底部可挂一个“加载更多”的 footer。
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private LinearLayout mHeader;
	private TextView mHeaderView;
	private int mHeaderHeight;
	private View mFooterView;
	private OnRefreshListener refreshListener;
	private int state = DONE;
	private float startY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		mHeaderView.setText("下拉刷新");
		mHeader = new LinearLayout(context);
		mHeader.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
		mHeader.setPadding(0, -mHeaderHeight, 0, 0);
		addHeaderView(mHeader, null, false);
		// 默认的“加载更多”footer：调用方可直接 getmFooterView()，或用 setmFooterView 换掉
		TextView footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setText("加载更多");
		setmFooterView(footer);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setmFooterView(View footerView) {
		if (mFooterView != null) {
			removeFooterView(mFooterView);
		}
		this.mFooterView = footerView;
		if (footerView != null) {
			addFooterView(footerView, null, false);
		}
	}

	public View getmFooterView() {
		return mFooterView;
	}

	public void removeListFooterView() {
		if (mFooterView != null) {
			removeFooterView(mFooterView);
		}
	}

	public void onRefreshComplete() {
		state = DONE;
		mHeaderView.setText("下拉刷新");
		mHeader.setPadding(0, -mHeaderHeight, 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshListener != null && state != REFRESHING) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
					break;
				case MotionEvent.ACTION_MOVE:
					if (startY < 0 && getFirstVisiblePosition() == 0) {
						startY = ev.getY();
					}
					if (startY >= 0) {
						int offset = (int) ((ev.getY() - startY) / 2);
						if (offset > 0) {
							mHeader.setPadding(0, offset - mHeaderHeight, 0, 0);
							state = offset >= mHeaderHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
							mHeaderView.setText(state == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						mHeader.setPadding(0, 0, 0, 0);
						mHeaderView.setText("正在刷新...");
						refreshListener.onRefresh();
					} else {
						onRefreshComplete();
					}
					startY = -1;
					break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
