package cn.com.altara.client12580.presentation.view.activities;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.R;

/**
 * 长按一条记录:菜单里可删除它(表尾没有菜单)
 */
class ContextMenuListener implements View.OnCreateContextMenuListener {

	private final SearchActivity activity;

	ContextMenuListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo
				&& ((AdapterView.AdapterContextMenuInfo) menuInfo).targetView == activity.footerView) {
			return;
		}
		menu.add(0, R.id.search_delete, 0, R.string.delete);
	}
}
