package cn.com.altara.client12580.presentation.view.activities.coach;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.CoachStationDto;

/**
 * 站名列表(历史或联想结果):每行一个站名
 */
class SuggestAdapter extends BaseAdapter {

	private final CoachSearchActivity activity;

	SuggestAdapter(CoachSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.stationList.size();
	}

	@Override
	public CoachStationDto getItem(int position) {
		return activity.stationList.get(position);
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
		((TextView) convertView.findViewById(R.id.search_listview_item_textview)).setText(getItem(position).key);
		return convertView;
	}
}
