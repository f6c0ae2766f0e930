package cn.com.altara.client12580.presentation.view.flight;

import android.os.Handler;
import android.os.Message;

/**
 * 通讯录读完了:收起加载框,列出联系人
 */
class ContactHandler extends Handler {

	private final FlightContactActivity activity;

	ContactHandler(FlightContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.loadingDialog.dismiss();
		activity.loadContacts();
	}
}
