package cn.com.altara.client12580.presentation.view.activities.member;

import android.graphics.Color;
import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 手机号注册与邮箱注册两页切换;"免费注册"拉开短信注册的抽屉
 */
class TelTabClickListener implements View.OnClickListener {

	private final MemberRegistActivity activity;

	TelTabClickListener(MemberRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.reg_by_tel_free_bt) {
			activity.telSlidingDrawer.animateOpen();
			return;
		}
		boolean tel = id == R.id.reg_by_tel_bt;
		activity.telTabButton.setEnabled(!tel);
		activity.emailTabButton.setEnabled(tel);
		activity.telTabButton.setTextColor(tel ? activity.tabColor : Color.GRAY);
		activity.emailTabButton.setTextColor(tel ? Color.GRAY : activity.tabColor);
		activity.telLayout.setVisibility(tel ? View.VISIBLE : View.GONE);
		activity.emailLayout.setVisibility(tel ? View.GONE : View.VISIBLE);
	}
}
