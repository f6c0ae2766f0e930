package com.altara.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滚到底部自动加载更多的 ListView：最后一项露出且列表停止滚动时回调 OnLoadMore.loadMore()，
 * 底部显示“正在加载...”，加载完调用 onLoadComplete。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMore {
		void loadMore();
	}

	private OnLoadMore mLoadMore;
	private TextView mFooter;
	private boolean mLoading;
	private int mLastVisible;
	private int mTotal;

	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mFooter.setPadding(pad, pad, pad, pad);
		mFooter.setText("正在加载...");
		mFooter.setVisibility(View.GONE);
		addFooterView(mFooter, null, false);
		setOnScrollListener(this);
	}

	public void setLoadMoreListen(OnLoadMore loadMore) {
		mLoadMore = loadMore;
	}

	public void onLoadComplete() {
		mLoading = false;
		mFooter.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !mLoading && mLoadMore != null && mTotal > 0
				&& mLastVisible >= mTotal - 1) {
			mLoading = true;
			mFooter.setVisibility(View.VISIBLE);
			mLoadMore.loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mLastVisible = firstVisibleItem + visibleItemCount - 1;
		mTotal = totalItemCount;
	}
}
