package com.altara.travelnote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altara.travelnote.bean.DetailCriticBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点点评列表
 */
public class CriticCommentAdapter extends BaseAdapter {

	private List<DetailCriticBean> mList;
	private LayoutInflater mInflater;

	public CriticCommentAdapter(Context context, List<DetailCriticBean> list) {
		mInflater = LayoutInflater.from(context);
		mList = list == null ? new ArrayList<DetailCriticBean>() : list;
	}

	/** 换成新的点评并刷新 */
	public void updateList(List<DetailCriticBean> list) {
		mList = list == null ? new ArrayList<DetailCriticBean>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public DetailCriticBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		DetailCriticBean bean = mList.get(position);
		((TextView) convertView).setText(bean.getUser_name() + "  " + bean.getCreate_time() + "\n" + bean.getComment());
		return convertView;
	}
}
