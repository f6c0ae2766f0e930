/*
 * Shows a list of city strings, drawing an entry with a title layout when it also appears in
 * tagList and with a content layout otherwise. Both layouts must contain tv_content, which gets
 * the string.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import java.util.ArrayList;

public class SceneryCityListAdapter extends BaseAdapter {
	private ArrayList<String> tagList;
	private ArrayList<String> cityList;
	private LayoutInflater mInflater;

	public SceneryCityListAdapter(Context context, ArrayList<String> tagList,
                                  ArrayList<String> cityList) {
		this.cityList = cityList;
		this.tagList = tagList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int i) {
		return cityList.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (tagList.contains(cityList.get(position))) {
			view = mInflater.inflate(R.layout.scenery_city_item_title, null);
		} else {
			view = mInflater.inflate(R.layout.scenery_city_item_content, null);
			
		}
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setText(cityList.get(position));

		return view;
	}
}
