package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 在搜索框的候选里点了一个名字:交回这个联系人
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	private final FlightContactActivity activity;

	SearchItemClickListener(FlightContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = (String) parent.getItemAtPosition(position);
		for (HashMap<String, String> contact : FlightContactActivity.contactList) {
			if (name.equals(contact.get("name"))) {
				ContactItemClickListener.returnContact(activity, contact);
				return;
			}
		}
	}
}
