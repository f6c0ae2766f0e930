package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

/**
 * 查询记录的列表
 */
class SuggestAdapter extends BaseAdapter {

	private final TrafficSearchActivity activity;

	SuggestAdapter(TrafficSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.suggestions == null ? 0 : activity.suggestions.size();
	}

	@Override
	public String getItem(int position) {
		return activity.suggestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.search_listview_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.search_listview_item_textview)).setText(getItem(position));
		return convertView;
	}
}
