package cn.com.altara.client12580.presentation.view.flight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 没选乘机人(入住人)时确定离开:交回空的名单
 */
class NegativeButtonListener implements DialogInterface.OnClickListener {

	private final PassengerListActivity activity;

	NegativeButtonListener(PassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent data = new Intent();
		data.putExtra("intent_key_select_passengers", new ArrayList<>());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
