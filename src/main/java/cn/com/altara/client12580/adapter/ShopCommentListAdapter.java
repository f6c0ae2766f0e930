/*
 * Binds ShopComment records into list rows through the AsyncListAdapter hooks: getViewHolder
 * creates an empty CommentViewHolder, bindView fills it with the row's TextViews, and
 * setViewContent writes one comment's fields into them. The trade label comes from adapter-wide
 * state set through setmTradeValue rather than from each record.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ShopComment;
import cn.com.altara.client12580.utils.Util;

public class ShopCommentListAdapter extends AsyncListAdapter<ShopComment, ShopCommentListAdapter.CommentViewHolder>{
	/**
	 * Shared by every row; a change shows only in rows bound after it.
	 */
	private String mTradeValue;

	public ShopCommentListAdapter(Context context, ListView listView, int layout, RetryCallback callback) {
		super(context, listView, layout, callback);
	}
	
	@Override
	public void bindView(CommentViewHolder viewHolder, View row) {
		viewHolder.content = (TextView) row.findViewById(R.id.tv_content);
		viewHolder.time = (TextView) row.findViewById(R.id.comm_time);
		viewHolder.name = (TextView) row.findViewById(R.id.tv_name);
		viewHolder.kw = (TextView) row.findViewById(R.id.kw);
		viewHolder.fw = (TextView) row.findViewById(R.id.fw);
		viewHolder.hj = (TextView) row.findViewById(R.id.hj);
		viewHolder.trade = (TextView) row.findViewById(R.id.trade);
	}

	@Override
	public CommentViewHolder getViewHolder() {
		return new CommentViewHolder();
	}

	@Override
	public void setViewContent(CommentViewHolder viewHolder, ShopComment record) {
		viewHolder.name.setText(record.userName);
		viewHolder.kw.setText(record.kw);
		viewHolder.fw.setText(record.fw);
		viewHolder.hj.setText(record.hj);
		viewHolder.content.setText(record.cont);
		viewHolder.time.setText(Util.formatTimeString(record.updateTime));
		// Only a two-character value is shown, e.g. "AB" becomes "AB:"; a null or other-length
		// value leaves the trade view's text unchanged.
		if(mTradeValue != null && 2 == mTradeValue.length()) {
		    viewHolder.trade.setText(mTradeValue + ":");
		}
	}

	public String getmTradeValue() {
		return mTradeValue;
	}

	public void setmTradeValue(String mTradeValue) {
		this.mTradeValue = mTradeValue;
	}

	public class CommentViewHolder {

		TextView name;
		TextView trade;
		TextView content;
		TextView time;
		TextView kw;
		TextView fw;
		TextView hj;
	}
}
