package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;

/**
 * 结果列表:第一行是"刷新"表头(点它刷新),最后一行是"更多"表尾;滑到底时自动加载下一页,
 * 直到 setAllLoaded(true)
 */
public class ResultsListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnMoreDataListener {
		void onMoreData();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private final TextView footer;
	private OnMoreDataListener moreDataListener;
	private OnRefreshListener refreshListener;
	private OnScrollListener userScrollListener;
	private boolean loading;
	private boolean allLoaded;

	public ResultsListView(Context context) {
		this(context, null);
	}

	public ResultsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context, R.string.presentation_list_refresh);
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (refreshListener != null && !loading) {
					loading = true;
					header.setText(R.string.presentation_list_loading);
					refreshListener.onRefresh();
				}
			}
		});
		footer = row(context, R.string.presentation_list_more);
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		super.setOnScrollListener(this);
	}

	private static TextView row(Context context, int textRes) {
		TextView row = new TextView(context);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources()
				.getDisplayMetrics());
		row.setPadding(pad, pad, pad, pad);
		row.setGravity(Gravity.CENTER);
		row.setText(textRes);
		return row;
	}

	/** 新的列表:表头、表尾复原 */
	public void initList() {
		resetState();
		onRefreshComplete();
	}

	public void setmGetMoreDataListener(OnMoreDataListener listener) {
		moreDataListener = listener;
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		userScrollListener = listener;
	}

	/** 回到第一页之前:可以再加载,表尾复原 */
	public void resetState() {
		loading = false;
		allLoaded = false;
		resetFooter();
	}

	public void resetFooter() {
		footer.setText(R.string.presentation_list_more);
	}

	public void setAllLoaded(boolean allLoaded) {
		this.allLoaded = allLoaded;
	}

	/** 表尾的文字(如"已全部加载") */
	public void setBootomString(String text) {
		footer.setText(text);
	}

	public void showLoading() {
		loading = true;
		footer.setText(R.string.presentation_list_loading);
	}

	public void startLoading() {
		showLoading();
	}

	public void onRefreshComplete() {
		loading = false;
		header.setText(R.string.presentation_list_refresh);
	}

	public void onLoadComplete() {
		loading = false;
		resetFooter();
	}

	public void completeLoadMore() {
		onLoadComplete();
	}

	public void onLoadMoreComplete() {
		onLoadComplete();
	}

	public void finishLoading() {
		onLoadComplete();
	}

	/** 下拉刷新开始:表头显示加载中 */
	public void startRefresh() {
		loading = true;
		header.setText(R.string.presentation_list_loading);
	}

	public void completeRefresh() {
		onRefreshComplete();
	}

	public void setScrollBarHidden(boolean hidden) {
		setVerticalScrollBarEnabled(!hidden);
	}

	/** 没有更多了:不再加载,表尾显示"没有更多" */
	public void setNoMoreData() {
		allLoaded = true;
		loading = false;
		footer.setText(R.string.presentation_list_no_more);
	}

	public void showNoMore() {
		setNoMoreData();
	}

	public void showNoMoreData() {
		setNoMoreData();
	}

	public void setNoMore(boolean noMore) {
		if (noMore) {
			setNoMoreData();
		} else {
			resetState();
		}
	}

	public void setTipsString(String text) {
		footer.setText(text);
	}

	public void showMoreFooter() {
		footer.setVisibility(VISIBLE);
	}

	public void hideMoreFooter() {
		footer.setVisibility(GONE);
	}

	public void reset() {
		resetState();
		onRefreshComplete();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		boolean atBottom = totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount;
		if (atBottom && !loading && !allLoaded && moreDataListener != null) {
			showLoading();
			moreDataListener.onMoreData();
		}
	}
}
