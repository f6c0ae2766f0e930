package cn.com.altara.client12580.presentation.view.flight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 没选乘机人时确定离开:交回空的名单
 */
class NoPassengerDialogListener implements DialogInterface.OnClickListener {

	private final FlightPsgListActivity activity;

	NoPassengerDialogListener(FlightPsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent data = new Intent();
		data.putExtra("PASSENGER_LIST", new ArrayList<>());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
