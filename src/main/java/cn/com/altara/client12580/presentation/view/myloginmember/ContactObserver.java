package cn.com.altara.client12580.presentation.view.myloginmember;

import android.database.ContentObserver;
import android.os.Handler;

import cn.com.altara.client12580.presentation.logic.member.InputValidator;

/**
 * 通讯录变了:重读有号码的联系人
 */
class ContactObserver extends ContentObserver {

	private final MyRecommendActivity activity;

	ContactObserver(MyRecommendActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.phoneContacts = InputValidator.getPhoneContacts(activity);
	}
}
