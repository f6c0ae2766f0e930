package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 注册方式的切换:手机或邮箱;手机注册里再分免费(验证码)与快速(发短信)
 */
class SwitchClickListener implements View.OnClickListener {

	private final RegistActivity activity;

	SwitchClickListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_by_tel_bt:
		case R.id.reg_by_email_bt:
			boolean byTel = v.getId() == R.id.reg_by_tel_bt;
			activity.byTelButton.setEnabled(!byTel);
			activity.byEmailButton.setEnabled(byTel);
			activity.byTelLayout.setVisibility(byTel ? View.VISIBLE : View.GONE);
			activity.byEmailLayout.setVisibility(byTel ? View.GONE : View.VISIBLE);
			break;
		case R.id.reg_by_tel_free_bt:
		case R.id.reg_by_tel_quick_bt:
			boolean free = v.getId() == R.id.reg_by_tel_free_bt;
			activity.byTelFreeLayout.setVisibility(free ? View.VISIBLE : View.GONE);
			activity.byTelQuickLayout.setVisibility(free ? View.GONE : View.VISIBLE);
			activity.byTelFreeIndicator.setVisibility(free ? View.VISIBLE : View.INVISIBLE);
			activity.byTelQuickIndicator.setVisibility(free ? View.INVISIBLE : View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
