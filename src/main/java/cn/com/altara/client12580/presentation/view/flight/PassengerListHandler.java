package cn.com.altara.client12580.presentation.view.flight;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;

/**
 * 乘机人选择页的消息:MSG_LOADED 第一次读好(建列表),22222 重新列出(保留勾选),44444 已选满
 */
class PassengerListHandler extends Handler {

	static final int MSG_LOADED = 11111;
	static final int MSG_REFRESH = 22222;
	static final int MSG_FULL = 44444;

	private final FlightPsgListActivity activity;

	PassengerListHandler(FlightPsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_LOADED:
			activity.loadingDialog.dismiss();
			activity.setupAdapter();
			activity.passengerAdapter.setSelectedPassengers(activity.selectedPassengers);
			activity.passengerAdapter.notifyDataSetChanged();
			break;
		case MSG_REFRESH:
			if (activity.passengerAdapter != null) {
				activity.passengerAdapter.setPassengers(activity.passengers);
				activity.passengerAdapter.setSelectedPassengers(activity.selectedPassengers);
				activity.passengerAdapter.notifyDataSetChanged();
			}
			break;
		case MSG_FULL:
			Toast.makeText(activity, R.string.flight_passenger_max, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
