/*
 * Binds a list of coupon beans to rows that show each coupon's text and its download count. Row
 * views are reused through a holder kept in each view's tag. The list passed to the constructor is
 * kept by reference, so refreshUi rewrites the caller's list in place before asking the view to
 * redraw.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altara.R;
import com.altara.canyin.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private List<CouponBean> mList;

	private Context mContext;

	private LayoutInflater mInflter;

	public CouponAdapter(Context context, List<CouponBean> list) {
		mList = list;
		mContext = context;
		mInflter = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CouponBean getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Replaces the contents with datalist and redraws. A null datalist leaves the rows unchanged,
	 * while an empty one clears every row.
	 */
	public void refreshUi(List<CouponBean> datalist) {
		if (datalist != null) {
			mList.clear();
			mList.addAll(datalist);
			notifyDataSetChanged();
		}

	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// Only a fresh row inflates the layout and looks up its text views; a recycled row gets
		// them back from its tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflter.inflate(R.layout.umessage_item_coupon_list, null);
			viewHolder.couponContentTextView = (TextView) view
					.findViewById(R.id.umessage_coupon_content);
			viewHolder.couponDownloadCountsTextView = (TextView) view
					.findViewById(R.id.umessage_coupon_download);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		CouponBean bean = getItem(pos);
		Log.d("TAG", "getCoupon_contents====" + bean.getCoupon_contents());
		viewHolder.couponContentTextView.setText(bean.getCoupon_contents());
		// A download count of 12 shows as 已下载12次.
		viewHolder.couponDownloadCountsTextView.setText("已下载"
				+ bean.getDownloads() + "次");
		return view;
	}

	private class ViewHolder {
		TextView couponContentTextView, couponDownloadCountsTextView;
	}
}
