package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中搜索到的联系人:列表跳到他那一行
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private final MyPhonebookActivity activity;

	SearchItemClickListener(MyPhonebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object picked = parent.getItemAtPosition(position);
		for (int i = 0; i < MyPhonebookActivity.contactsCache.size(); i++) {
			if (MyPhonebookActivity.contactsCache.get(i).get("name").equals(picked)) {
				activity.contactListView.setSelection(i);
				break;
			}
		}
		activity.seekNameInput.setText("");
	}
}
