package cn.com.altara.client12580.presentation.view.mall.search;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.R;

/**
 * 长按一条历史记录:菜单里"删除"它
 */
class ContextMenuListener implements View.OnCreateContextMenuListener {

	private final MallSearchActivity activity;

	ContextMenuListener(MallSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		if (position >= activity.suggestions.size()) {
			return;
		}
		menu.setHeaderTitle(activity.suggestions.get(position));
		menu.add(Menu.NONE, R.id.search_delete, Menu.NONE, R.string.delete);
	}
}
