package com.altara.travelnote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altara.R;
import com.altara.travelnote.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果列表
 */
public class CitySearchAdapter extends BaseAdapter {

	private List<CityBean> mList;
	private LayoutInflater mInflater;

	public CitySearchAdapter(Context context, List<CityBean> list) {
		mInflater = LayoutInflater.from(context);
		mList = list == null ? new ArrayList<CityBean>() : list;
	}

	/** 换成新的搜索结果并刷新 */
	public void refreshUi(List<CityBean> list) {
		mList = list == null ? new ArrayList<CityBean>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CityBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.umessage_city_list_content, parent, false);
		}
		((TextView) convertView.findViewById(R.id.city_item)).setText(mList.get(position).getRegionName());
		return convertView;
	}
}
