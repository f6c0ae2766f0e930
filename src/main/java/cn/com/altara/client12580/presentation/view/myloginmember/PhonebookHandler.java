package cn.com.altara.client12580.presentation.view.myloginmember;

import android.os.Handler;
import android.os.Message;

/**
 * 勾选变了(arg1 为已选人数):记下是否选过人
 */
class PhonebookHandler extends Handler {

	private final MyPhonebookActivity activity;

	PhonebookHandler(MyPhonebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hasChanged = msg.arg1 > 0;
	}
}
