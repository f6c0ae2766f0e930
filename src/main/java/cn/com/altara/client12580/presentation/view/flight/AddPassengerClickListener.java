package cn.com.altara.client12580.presentation.view.flight;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * "添加乘机人":订单页打开常用乘机人选择(回来时 1111111),乘机人选择页打开添加页(回来时 123)
 */
class AddPassengerClickListener implements View.OnClickListener {

	private FlightOrderActivity orderActivity;
	private PassengerListActivity listActivity;

	AddPassengerClickListener(FlightOrderActivity activity) {
		this.orderActivity = activity;
	}

	AddPassengerClickListener(PassengerListActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (listActivity != null) {
			Intent intent = new Intent(listActivity, PassengerAddActivity.class);
			intent.putExtra("intent_key_passenger_mode", listActivity.passengerMode);
			intent.putExtra("GO_DATE", listActivity.goDate);
			intent.putExtra("BACK_DATE", listActivity.backDate);
			listActivity.startActivityForResult(intent, 123);
			return;
		}
		FlightOrderActivity a = orderActivity;
		if (!a.canClick) {
			return;
		}
		a.canClick = false;
		Intent intent = new Intent(a, FlightPsgListActivity.class);
		intent.putExtra("SELECT_PASSENGER_LIST", new ArrayList<>(a.passengerList));
		intent.putExtra("GO_DATE", a.startDate);
		if (!"1".equals(a.getIntent().getStringExtra("mark"))) {
			intent.putExtra("BACK_DATE", a.backDate);
		}
		intent.putExtra("REST", seatsLeft(a.goFlight.ls));
		intent.putExtra("is_child_ticket_enable", true);
		a.startActivityForResult(intent, 1111111);
	}

	/** 剩余票数(不是数字时按 9 张算) */
	static String seatsLeft(String ls) {
		try {
			return String.valueOf(Integer.parseInt(ls.trim()));
		} catch (Exception e) {
			return "9";
		}
	}
}
