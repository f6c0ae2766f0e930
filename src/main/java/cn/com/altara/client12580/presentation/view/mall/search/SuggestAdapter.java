package cn.com.altara.client12580.presentation.view.mall.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

/**
 * 商城搜索的历史记录列表
 */
class SuggestAdapter extends BaseAdapter {

	private final MallSearchActivity activity;

	SuggestAdapter(MallSearchActivity activity) {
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
