package cn.com.altara.client12580.presentation.view.activities;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ThemeManager;

/**
 * 侧滑菜单的各项:名称与当前皮肤的图标
 */
class MenuAdapter extends BaseAdapter {

	private final UmSlidingActivityGroup group;

	MenuAdapter(UmSlidingActivityGroup group) {
		this.group = group;
	}

	@Override
	public int getCount() {
		return group.menuItems == null ? 0 : group.menuItems.length;
	}

	@Override
	public String getItem(int position) {
		return group.menuItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int iconOf(int position) {
		int theme = ThemeManager.getInstance().getThemeId(group);
		if (theme == R.style.AppTheme_blue) {
			return UmSlidingActivityGroup.blueIconIds[position];
		} else if (theme == R.style.AppTheme_rose) {
			return UmSlidingActivityGroup.roseIconIds[position];
		}
		return UmSlidingActivityGroup.normalIconIds[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item = (TextView) convertView;
		if (item == null) {
			item = new TextView(group);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, group.getResources()
					.getDisplayMetrics());
			item.setPadding(pad, pad, pad, pad);
			item.setCompoundDrawablePadding(pad);
			item.setGravity(Gravity.CENTER_VERTICAL);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		item.setText(getItem(position));
		item.setCompoundDrawablesWithIntrinsicBounds(iconOf(position), 0, 0, 0);
		return item;
	}
}
