package cn.com.altara.client12580.presentation.view.flight;

import cn.com.altara.client12580.presentation.logic.member.InputValidator;

/**
 * 在后台读通讯录(按拼音排好),读完告诉页面
 */
class ContactLoaderThread extends Thread {

	private final FlightContactActivity activity;

	ContactLoaderThread(FlightContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FlightContactActivity.contactList = InputValidator.loadContacts(activity, true);
		activity.handler.sendEmptyMessage(0);
	}
}
