package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或滚到底部自动）加载更多的 ListView。
 * 刷新和加载通过 IXListViewListener 回调，数据回来后调用 stopRefresh / stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;
	private LinearLayout mHeader;
	private TextView mHeaderView;
	private TextView mFooterView;
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mEnableAutoLoad = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private boolean mReadyToRefresh = false;
	private float mLastY = -1;
	private int mPull;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setOnScrollListener(this);
		mHeaderHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeader = new LinearLayout(context);
		mHeader.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
		mHeader.setPadding(0, -mHeaderHeight, 0, 0);
		addHeaderView(mHeader, null, false);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setHeight(mHeaderHeight);
		mFooterView.setText("查看更多");
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/** 有下一页时打开：底部显示“查看更多”，滚到底部自动加载 */
	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 显示底部“加载更多” */
	public void showLoadingFootView() {
		mFooterView.setVisibility(View.VISIBLE);
		mFooterView.setText("查看更多");
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mReadyToRefresh = false;
		mHeader.setPadding(0, -mHeaderHeight, 0, 0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterView.setText("查看更多");
	}

	private void startLoadMore() {
		if (mPullLoading || mPullRefreshing || mListener == null) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText("正在加载...");
		mListener.onLoadMore();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mEnablePullRefresh && !mPullRefreshing) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mLastY = ev.getY();
					mPull = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					if (getFirstVisiblePosition() == 0 && mLastY >= 0) {
						mPull = (int) ((ev.getY() - mLastY) / 2);
						if (mPull > 0) {
							mHeader.setPadding(0, mPull - mHeaderHeight, 0, 0);
							mReadyToRefresh = mPull >= mHeaderHeight;
							mHeaderView.setText(mReadyToRefresh ? "松开刷新" : "下拉刷新");
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (mReadyToRefresh && mListener != null) {
						mPullRefreshing = true;
						mHeader.setPadding(0, 0, 0, 0);
						mHeaderView.setText("正在刷新...");
						mListener.onRefresh();
					} else {
						stopRefresh();
					}
					mLastY = -1;
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnableAutoLoad
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
