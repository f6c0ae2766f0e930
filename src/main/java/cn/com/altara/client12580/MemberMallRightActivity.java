/*
 * Shows the member-rights screen with a fixed fee of 5 per month. It sets up its single request
 * button from the shared AccountInfo state. A null or empty terminalId means no bound account, so
 * the button offers binding. A bound VIP sees no button, and a bound non-VIP can open membership.
 * Clicks on the button repeat the same terminalId test to choose between binding and confirmation.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;

public class MemberMallRightActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_mall_right_acc);
		
		setHeadTitle(R.string.member_rights);
		findViewById(R.id.btn_return).setOnClickListener(this);

		Button btn = ((Button) findViewById(R.id.member_request));
		// Null and empty terminalId count alike as unbound, the same test that onClick applies.
		if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() < 1) {// 没有绑定用户
			findViewById(R.id.binding).setVisibility(View.VISIBLE);
			((TextView) btn).setText("绑定手机号码");
		} else {// 绑定用户
			// VIP status is only checked for bound accounts; an unbound VIP flag still gets the
			// binding prompt.
			if (AccountInfo.isVip) {
				btn.setVisibility(View.GONE);
			} else {
				btn.setText(R.string.member_open);
			}
		}

		btn.setOnClickListener(this);
		((TextView) findViewById(R.id.mall_fee)).setText("5元/月");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		case R.id.member_request:
			// 检查是否已经绑定账户
			if (AccountInfo.terminalId != null && AccountInfo.terminalId.length() >= 1) {
				Intent intent = new Intent(this, MemberConfirmActivity.class);
				// Both flags go to MemberConfirmActivity as false, and no TYPE or FEE extras are
				// added on this path.
				intent.putExtra("IS_SC", false);
				intent.putExtra("IS_SM", false);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {// 没有绑定
				Intent intent = new Intent(this, BindingActivity.class);
				intent.putExtra("SRC", "src");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	
}
