package cn.com.altara.client12580.presentation.view.activities.member;

/**
 * 记下最后登录的账号,下次打开登录页时填上
 */
class AccountListenerImpl implements AccountListener {

	private final MemberLoginActivity activity;

	AccountListenerImpl(MemberLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccountChanged(String account) {
		activity.accountStore.putString(activity, "last_account", account);
	}
}
