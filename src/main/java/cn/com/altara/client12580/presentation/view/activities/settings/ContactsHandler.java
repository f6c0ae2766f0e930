package cn.com.altara.client12580.presentation.view.activities.settings;

import android.os.Handler;
import android.os.Message;

/**
 * 通讯录勾选变化(ContactAdapter 发来):记下已有勾选
 */
class ContactsHandler extends Handler {

	private final PhonebookActivity activity;

	ContactsHandler(PhonebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hasSelection = msg.arg1 > 0;
	}
}
