/*
 * Lays out every adapter row directly as a child of a LinearLayout, with no recycling, so it can
 * sit inside a scrolling parent. setAdapter and refresh rebuild all rows through populateViews. An
 * optional "more" footer is inserted right after the rows at index addedCount, where showLoading
 * and removeMoreView expect to find it.
 */
package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.application.UmApplication;

public class LinearLayoutForListView extends LinearLayout {
	private BaseAdapter adapter;
	private OnClickListener itemClickListener = null;
	private int pageSize ;
	private int addedCount ;
	private ProgressBar progressBar;
	private TextView moreRebateView;
	
	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutForListView(Context context) {
		super(context);
	}
	
	/**
	 * Every row is built fresh, gets its position as its view id, and gets the shared item
	 * listener. The listener is also called once per row as soon as it is built, so
	 * setOnclickLinstener must run before setAdapter or refresh.
	 */
	public void populateViews() {
		
		int count = this.adapter.getCount();
		this.removeAllViews();
		// addedCount ends equal to the adapter's count. The footer methods use it as the footer's
		// child index.
		addedCount = 0;
		for (int i=0;i<count ; i++) {
			View view = adapter.getView(i, null, null);
			view.setOnClickListener(itemClickListener);
			itemClickListener.onClick(view);
			view.setId(i);
			this.addView(view, i);
			addedCount++;
		}
		
	}
	
	public void addMoreView(OnClickListener clickListener, String rebateType) {
		View rebateMoreView = View.inflate(UmApplication.getApplication(), R.layout.shop_select_more_layout, null);
		rebateMoreView.setOnClickListener(clickListener);
		moreRebateView = (TextView) rebateMoreView.findViewById(R.id.more_rebate);
		moreRebateView.setText(rebateType);
		progressBar = (ProgressBar) rebateMoreView.findViewById(R.id.more_progress);
		progressBar.setVisibility(View.GONE);
		// The footer goes right after the rows. For example, with 10 rows it is child 10.
		this.addView(rebateMoreView, addedCount);
	}
	
	/**
	 * This has an effect only after addMoreView has created the footer views.
	 */
	public void showLoading() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
			moreRebateView.setText(R.string.is_retrieving_data);
		}
	}
	
	public void removeMoreView() {
		this.getChildAt(addedCount-1);
		// The footer is looked up at index addedCount. It is removed only if a child is present
		// there, so calling this with no footer does nothing.
		View viewExtra = this.getChildAt(addedCount);
		if (viewExtra != null) {
			this.removeViewAt(addedCount);
		}
	}
	
	public BaseAdapter getAdpater() {
		return this.adapter;
	}
	
	public void setAdapter(BaseAdapter adapter, int pageSize) {
		this.adapter = adapter;
		this.pageSize = pageSize;
		populateViews();
	}
	
	public OnClickListener getOnclickListner() {
		return this.itemClickListener;
	}
	
	public void setOnclickLinstener(OnClickListener onClickListener) {
		this.itemClickListener = onClickListener;
	}

	public boolean refresh() {

		pageSize = pageSize;
		populateViews();
		return true;
	}

}
