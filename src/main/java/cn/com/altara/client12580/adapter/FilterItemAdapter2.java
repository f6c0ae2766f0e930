/*
 * Renders rows of a two-level filter list in which main items and sub items use different text
 * views of the same layout. The look also depends on the static FilterItem.filter_id, shared by
 * every item, so changing it changes how all rows render on the next getView. getView makes three
 * passes over one row: text and visibility by main or sub, colors by selection, then the icon by
 * filter_id.
 */
package cn.com.altara.client12580.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 主筛选条件列表adapter2
 */
public class FilterItemAdapter2 extends BaseAdapter {
	public List<FilterItem> items;
	private Activity activity;

	public FilterItemAdapter2(List<FilterItem> items, Activity act) {
		this.items = new ArrayList<>(items);
		this.activity = act;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		return items != null && items.size() > position ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FilterItem item = items.get(position);
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.filter_item2, null);
		}

		FrameLayout itemclick = (FrameLayout) convertView
				.findViewById(R.id.itemclick);
		LinearLayout itemnormal = (LinearLayout) convertView
				.findViewById(R.id.itemnormal);
		ImageView filter_img = (ImageView) convertView
				.findViewById(R.id.filter_img);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView name2 = (TextView) convertView.findViewById(R.id.name2);
		View divider = convertView.findViewById(R.id.view_line);
		ImageView error = (ImageView) convertView.findViewById(R.id.error);
		ImageView select = (ImageView) convertView
				.findViewById(R.id.main_select);

		// 主条目选择显示不同的内容
		if (item.isMain) {// 主条目信息
			name.setText(item.filter);
			name.setVisibility(View.VISIBLE);
			name2.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);

			switch (FilterItem.filter_id) {
			case 1:
				if (item.isSelected) {
					select.setVisibility(View.VISIBLE);
					name.setTextColor(activity.getResources().getColor(
							R.color.filter_title_selected));
				} else {
					select.setVisibility(View.GONE);
					name.setTextColor(activity.getResources().getColor(
							R.color.gray));
				}
				break;
			case 2:
				if (item.isSelected) {
					select.setVisibility(View.VISIBLE);
					name.setTextColor(activity.getResources().getColor(
							R.color.filter_title_selected));
				} else {
					select.setVisibility(View.GONE);
					name.setTextColor(activity.getResources().getColor(
							R.color.gray));
				}
				break;
			default:
				break;
			}

		} else {// 子条目信息

			name2.setText(item.filter);
			name2.setVisibility(View.VISIBLE);
			name.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.color.white);
		}

		// 选中不同的条目
		if (item.isSelected) {
			if (item.isMain) {
				switch (FilterItem.filter_id) {
				case 1:
					break;
				case 2:
					break;
				default:
					break;
				}

			} else {
				divider.setBackgroundColor(activity.getResources().getColor(
						R.color.filter_title_selected));// 子条目选中颜色
				name2.setTextColor(activity.getResources().getColor(
						R.color.filter_title_selected));
				error.setVisibility(View.VISIBLE);
			}
		} else {
			// 非选中的条目显示不同的内容
			if (item.isMain) {
				itemclick.setBackgroundColor(activity.getResources()
						.getColor(R.color.transparent));

			} else {
				divider.setBackgroundColor(Color.parseColor("#D4D4D4"));
				error.setVisibility(View.GONE);
				name2.setTextColor(activity.getResources().getColor(
						R.color.gray));
			}
		}

		// 在展开页 设置不同的图标
		switch (FilterItem.filter_id) {
		case 1:
			filter_img.setVisibility(View.GONE);
			break;

		case 2:

			// In mode 2 a main item's image comes from ICONCLICK when selected and ICONNORMAL
			// otherwise, indexed by position modulo the array length; with 4 icons, position 5
			// uses index 1.
			filter_img.setVisibility(View.GONE);
			if (item.isSelected) {
				if (item.isMain) {

					filter_img.setImageResource(Integer.valueOf(FilterItem.ICONCLICK[position
							% FilterItem.ICONCLICK.length]));
				}
			} else {
				if (item.isMain) {

					filter_img.setImageResource(Integer.valueOf(FilterItem.ICONNORMAL[position
							% FilterItem.ICONNORMAL.length]));
				}

			}
			break;

		default:

			break;
		}
		// Sub items never show the icon, whatever the mode.
		if (!item.isMain) {
			filter_img.setVisibility(View.GONE);
		}
		return convertView;
	}
}
