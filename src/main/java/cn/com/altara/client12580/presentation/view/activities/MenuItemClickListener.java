package cn.com.altara.client12580.presentation.view.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * 侧滑菜单的一项被点:切到它对应的页面
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

	private final UmSlidingActivityGroup group;

	MenuItemClickListener(UmSlidingActivityGroup group) {
		this.group = group;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		group.switchMenu(position);
	}
}
