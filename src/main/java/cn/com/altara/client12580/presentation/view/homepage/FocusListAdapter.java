package cn.com.altara.client12580.presentation.view.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.FocusDto;

/**
 * 活动列表:每行一个焦点的说明,点一行打开它(文章、广告或活动页)
 */
class FocusListAdapter extends BaseAdapter {

	private final ActiveListActivity activity;

	FocusListAdapter(ActiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.focusList.size();
	}

	@Override
	public FocusDto getItem(int position) {
		return activity.focusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : (TextView) LayoutInflater
				.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		final FocusDto focus = getItem(position);
		view.setText(focus.getDesc());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openFocus(focus);
			}
		});
		return view;
	}
}
