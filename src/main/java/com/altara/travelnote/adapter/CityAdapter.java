/*
 * Feeds a sticky-header grid with cities: each CityBean becomes one row showing its region name,
 * and rows that share the same getSection value share one header. getHeaderId groups the rows, and
 * getHeaderView labels a group with the uppercased first character of the city's py value.
 * refreshUi swaps the contents in place and notifies the view.
 */
package com.altara.travelnote.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altara.R;
import com.altara.travelnote.bean.CityBean;
import com.altara.travelnote.view.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class CityAdapter extends BaseAdapter implements
		StickyGridHeadersSimpleAdapter {

	private List<CityBean> mList;
	private LayoutInflater mInflater;
	private Context mContext;

	public CityAdapter(Context con, List<CityBean> list) {
		mList = list;
		mContext = con;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Returns 0 for an empty list instead of indexing into it; otherwise the section number groups
	 * the rows.
	 */
	@Override
	public long getHeaderId(int position) {
		return mList.size() == 0 ? 0 : mList.get(position).getSection();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		CityBean city = mList.get(position);
		View view = null;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			view = mInflater.inflate(R.layout.umessage_city_list_header, parent,
					false);
			holder.header = (TextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (HeaderViewHolder) convertView.getTag();
		}

		// The header is set only when the name spell is non-empty; otherwise a recycled header
		// view keeps its previous text.
		if (!TextUtils.isEmpty(city.getNameSpell())) {
			String headString = city.getPy().substring(0, 1);
			char header = headString.charAt(0);
			headString = Character.toUpperCase(header) + "";
			holder.header.setText(headString);
		}
		return view;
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

	/**
	 * Copies into the list it already holds instead of replacing the reference, so the caller's
	 * original list is cleared and refilled; null input changes nothing and sends no notification.
	 */
	public void refreshUi(List<CityBean> newList) {
		if (newList != null) {
			mList.clear();
			mList.addAll(newList);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.umessage_city_list_content, null);
			viewHolder.cityName = (TextView) convertView
					.findViewById(R.id.city_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CityBean city = getItem(position);
		viewHolder.cityName.setText(city.getRegionName());
		return convertView;
	}

	private class ViewHolder {
		TextView cityName;
	}

	private class HeaderViewHolder {
		TextView header;
	}

}
