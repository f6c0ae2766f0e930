/*
 * Renders rows of a two-level filter list from the filter_item2 layout, with main items in name2
 * and sub items in name. Styling depends on each item's isMain and isSelected flags and on the
 * static FilterItem.filter_id, which every item shares, so changing it restyles all rows on the
 * next getView. getView sets text and visibility first, then main-item colors by mode, then
 * backgrounds by selection, and last the icon.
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
 * 主筛选条件列表adapter3
 */
public class FilterItemAdapter3 extends BaseAdapter {
	public List<FilterItem> items;
	private Activity activity;

	public FilterItemAdapter3(List<FilterItem> items, Activity act) {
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
		// position is used again at the end to pick a mode-2 icon.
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

		// 主条目选择显示不同的内容
		if (item.isMain) {// 主条目信息
			name2.setText(item.filter);
			name2.setVisibility(View.VISIBLE);
			name.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
			// 选中颜色的改变
			switch (FilterItem.filter_id) {
			// Modes 1 and 2 style a main item alike: when selected, the #D4D4D4 divider, the error
			// icon and #FBA544 text; otherwise gray text. Any other filter_id leaves these as the
			// reused row had them.
			case 1:
				if (item.isSelected) {
					divider.setBackgroundColor(Color.parseColor("#D4D4D4"));
					error.setVisibility(View.VISIBLE);
					name2.setTextColor(Color.parseColor("#FBA544"));
				} else {
					name2.setTextColor(activity.getResources().getColor(
							R.color.gray));// 字体 灰色
				}

				break;
			case 2:
				if (item.isSelected) {
					divider.setBackgroundColor(Color.parseColor("#D4D4D4"));
					error.setVisibility(View.VISIBLE);
					name2.setTextColor(Color.parseColor("#FBA544"));
				} else {
					name2.setTextColor(activity.getResources().getColor(
							R.color.gray));// 字体 灰色
				}
				break;
			default:
				break;
			}

		} else {// 子条目信息

			name.setText(item.filter);
			name.setVisibility(View.VISIBLE);
			name2.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.color.white);
		}

		// 选中不同的条目
		if (item.isSelected) {
			// A selected main item gets a white itemclick and a transparent itemnormal background,
			// and in mode 2 the error icon is shown again; a selected sub item gets the divider
			// and text in #FBA544 and the error icon.
			if (item.isMain) {
				switch (FilterItem.filter_id) {
				case 1:
					itemclick.setBackgroundResource(R.color.white);
					break;
				case 2:
					error.setVisibility(View.VISIBLE);
					itemclick.setBackgroundResource(R.color.white);
					break;
				default:
					break;
				}
				itemnormal.setBackgroundColor(activity.getResources().getColor(
						R.color.transparent));
			} else {
				divider.setBackgroundColor(Color.parseColor("#FBA544"));// 子条目选中颜色
				name.setTextColor(Color.parseColor("#FBA544"));
				error.setVisibility(View.VISIBLE);
			}
		} else {
			// 非选中的条目显示不同的内容
			if (item.isMain) {

				switch (FilterItem.filter_id) {
				case 1:
					error.setVisibility(View.GONE);
					itemnormal.setBackgroundResource(R.color.white);
					divider.setBackgroundColor(Color.parseColor("#D4D4D4"));
					break;
				case 2:
					itemnormal.setBackgroundResource(R.color.white);
					error.setVisibility(View.GONE);
					divider.setBackgroundColor(Color.parseColor("#D4D4D4"));
					break;
				default:
					break;
				}
				itemclick.setBackgroundColor(activity.getResources().getColor(
						R.color.transparent));

			} else {
				itemclick.setBackgroundColor(activity.getResources().getColor(
						R.color.transparent));
				itemnormal.setBackgroundColor(activity.getResources().getColor(
						R.color.transparent));
				divider.setBackgroundColor(Color.parseColor("#D4D4D4"));
				error.setVisibility(View.GONE);
				name.setTextColor(activity.getResources().getColor(
						R.color.gray));
				error.setVisibility(View.GONE);
			}
		}

		// 在展开页 设置不同的图标
		switch (FilterItem.filter_id) {
		case 1:
			filter_img.setVisibility(View.GONE);
			break;

		// In mode 2 a main item's image comes from ICONCLICK when selected and ICONNORMAL
		// otherwise, by position modulo the array length; with 3 icons, position 7 uses index 1.
		case 2:
			filter_img.setVisibility(View.VISIBLE);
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
