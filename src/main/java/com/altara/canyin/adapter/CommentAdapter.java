package com.altara.canyin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altara.canyin.bean.CommentBean;
import com.altara.common.view.myratingbar.XLHRatingBar;

import java.util.List;

/**
 * 商户详情页的评论：每条评论显示用户名、时间、星级和内容。
 */
public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<CommentBean> mList;

	public CommentAdapter(Context context, List<CommentBean> list) {
		this.context = context;
		this.mList = list;
	}

	/** 用 list 的内容替换当前评论；null 时不变 */
	public void refreshUi(List<CommentBean> list) {
		if (list != null) {
			mList.clear();
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CommentBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row;
		if (convertView instanceof LinearLayout) {
			row = (LinearLayout) convertView;
		} else {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			LinearLayout head = new LinearLayout(context);
			TextView name = new TextView(context);
			name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			head.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			TextView date = new TextView(context);
			date.setTextColor(Color.GRAY);
			head.addView(date);
			row.addView(head);
			row.addView(new XLHRatingBar(context));
			TextView content = new TextView(context);
			content.setTextColor(Color.rgb(0x66, 0x66, 0x66));
			row.addView(content);
		}
		CommentBean bean = getItem(position);
		LinearLayout head = (LinearLayout) row.getChildAt(0);
		((TextView) head.getChildAt(0)).setText(bean.getUser_name());
		((TextView) head.getChildAt(1)).setText(bean.getLast_upd_date());
		int stars = 0;
		try {
			stars = Math.round(Float.parseFloat(bean.getStartlever()));
		} catch (Exception e) {
			// 没有星级时不亮星
		}
		((XLHRatingBar) row.getChildAt(1)).setCountSelected(stars);
		((TextView) row.getChildAt(2)).setText(bean.getComment());
		return row;
	}
}
