package cn.com.altara.client12580.presentation.view.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 点了一个联系人:把他的名字和号码("phoneNum")交回订单页
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

	private final FlightContactActivity activity;

	ContactItemClickListener(FlightContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		returnContact(activity, FlightContactActivity.contactList.get(position));
	}

	static void returnContact(FlightContactActivity activity, HashMap<String, String> contact) {
		Intent data = new Intent();
		data.putExtra("name", contact.get("name"));
		data.putExtra("phoneNum", contact.get("phoneNum"));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
