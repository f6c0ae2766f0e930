package cn.com.altara.client12580.presentation.view.activities.settings;

import android.database.ContentObserver;
import android.os.Handler;

import cn.com.altara.client12580.presentation.logic.member.InputValidator;

/**
 * 通讯录变了:重新读联系人
 */
class ContactObserver extends ContentObserver {

	private final RecommendActivity activity;

	ContactObserver(RecommendActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.contacts = InputValidator.loadContacts(activity, true);
	}
}
