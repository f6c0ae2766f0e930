/*
 * Renders filter entries as rows with a name, optional icon, selection marker and arrow, styling
 * each row from the FilterItem's own selection flags and color settings.
 */
package cn.com.altara.client12580.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 主筛选条件列表adapter
 */
public class FilterItemAdapter extends BaseAdapter {
	public List<FilterItem> items;
	private Activity activity;

	public FilterItemAdapter(List<FilterItem> items, Activity act) {
		// The caller's list is copied, so later adds or removes on it do not change this adapter;
		// the FilterItem objects themselves are shared.
		this.items = new ArrayList<>(items);
		this.activity = act;
	}

	@Override
	public int getCount() {
		// items is public and may be set to null from outside, so the count and getItem treat null
		// as empty; getItem also returns null for a position past the end.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null && items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final FilterItem item = items.get(position);
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.filter_item, null);
		}
		// The selector marker shows only on a main item that is selected.
		convertView.findViewById(R.id.selector).setVisibility((item.isSelected && item.isMain) ? View.VISIBLE : View.INVISIBLE);
		// An iconResouce of 0 means no icon, and the image view is then removed from the layout.
		if (item.iconResouce != 0) {
			((ImageView)convertView.findViewById(R.id.filter_img)).setImageResource(item.iconResouce);
			convertView.findViewById(R.id.filter_img).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.filter_img).setVisibility(View.GONE);
		}

		final TextView filter = (TextView) convertView.findViewById(R.id.name);
		final ImageView img = (ImageView) convertView.findViewById(R.id.selectArrow);
		filter.setText(item.filter);
		if (item.isSelected) {
			// For each of textSelected, bgSelected, textColor and bgColor, -1 picks the default
			// resource and any other value is used as a color resource id.
			filter.setTextColor(item.textSelected == -1 ? activity.getResources().getColor(R.color.filter_main_text) : activity.getResources().getColor(item.textSelected));
			img.setVisibility(View.VISIBLE);
			convertView.setBackgroundColor(item.bgSelected == -1 ? activity.getResources().getColor(R.color.page_bg) : activity.getResources().getColor(item.bgSelected));
		} else {
			filter.setTextColor(item.textColor == -1 ? activity.getResources().getColor(R.color.filter_main_text) : activity.getResources().getColor(item.textColor));
			convertView.setBackgroundColor(item.bgColor == -1 ? activity.getResources().getColor(R.color.page_bg) : activity.getResources().getColor(item.bgColor));
			img.setVisibility(View.GONE);
		}
		return convertView;
	}
}
