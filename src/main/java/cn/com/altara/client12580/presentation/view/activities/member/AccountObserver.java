package cn.com.altara.client12580.presentation.view.activities.member;

import java.util.Observable;
import java.util.Observer;

/**
 * 账号信息变了:重建会员中心
 */
class AccountObserver implements Observer {

	private final MemberMainActivity activity;

	AccountObserver(MemberMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		activity.recreate();
	}
}
