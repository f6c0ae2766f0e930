/*
 * Shows the notice that follows an email registration, using the RegistAccountInfoDto passed in
 * under the "intent_key_account_email" extra. The close button finishes the screen. The go button
 * opens the account's jumpto link with a VIEW intent and then finishes. If there is no link, it
 * shows a dialog naming the address instead.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.presentation.model.dto.RegistAccountInfoDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class MemberEmailNotificationActivity extends BaseActivity {
	/**
	 * Set in onCreate from the intent extra; onClick dereferences it for both the link and the
	 * address, so callers must pass the extra.
	 */
	RegistAccountInfoDto accountInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_regist_emailnotification_layout);
		Intent intent = getIntent();
		accountInfo = (RegistAccountInfoDto) intent
				.getSerializableExtra("intent_key_account_email");
		bindClickListeners();

	}

	protected void bindClickListeners() {
		findViewById(R.id.member_email_goactivity)
				.setOnClickListener(this);
		findViewById(R.id.close_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			finish();
			break;
		case R.id.member_email_goactivity:

			// Without an activation link the user has to open the mail manually
			if (StringUtil.isEmpty(accountInfo.jumpto)) {
				AlertDialog dialog = new AlertDialog.Builder(this).setMessage(
						getResources()
								.getString(
										R.string.dailog_message_email_cannot_autoactivity,
										accountInfo.address)).setPositiveButton(
						R.string.dialog_button_positive,
						new EmailDialogOkListener(this)).create();
				dialog.show();
			} else {
				// The stored jumpto string is parsed as the URI to view, and the screen closes
				// once the handler activity is started.
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(accountInfo.jumpto));
				startActivity(intent);
				this.finish();
			}
		default:
			break;
		}
	}

}
