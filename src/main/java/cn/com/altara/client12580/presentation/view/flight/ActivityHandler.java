package cn.com.altara.client12580.presentation.view.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.logic.flight.PassengerLoader;

/**
 * 乘机人存好了:把他("passenger")交回列表页并关掉
 */
class ActivityHandler extends Handler {

	private final PassengerAddActivity activity;

	ActivityHandler(PassengerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != PassengerLoader.MSG_SAVED || activity.isFinishing()) {
			return;
		}
		activity.dismissProgressDialog();
		Intent data = new Intent();
		data.putExtra("passenger", (Passenger) msg.obj);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
