package cn.com.altara.client12580.presentation.view.activities.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中搜索到的联系人:列表跳到他那一行
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private final PhonebookActivity activity;

	SearchItemClickListener(PhonebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String picked = (String) parent.getItemAtPosition(position);
		for (int i = 0; i < PhonebookActivity.contacts.size(); i++) {
			String row = PhonebookActivity.contacts.get(i).get("name") + "  "
					+ PhonebookActivity.contacts.get(i).get("phoneNum");
			if (row.equals(picked)) {
				activity.contactListView.setSelection(i);
				break;
			}
		}
		activity.nameSearch.setText("");
	}
}
