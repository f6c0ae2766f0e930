/*
 * Builds the title bar of the user centre as a cell: it inflates a layout, registers it with the
 * host, and sends taps on three areas to one click handler. One area closes the screen. One opens
 * the login screen. The third asks for confirmation, then logs out and returns to the main screen.
 * The login and logout areas are never shown together: whenever the screen resumes or an automatic
 * login reports back, the bar shows the one that matches the current login flag.
 */
package cn.com.altara.client12580.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.UMengUtil;

public class UserCenterTitle extends CellAgent {

	private static final String LOG_TAG = "UserCenterTitle";

	private View mUserTitleView;
	
	private LinearLayout mLogOutLayout;
	private LinearLayout mLogOutTwoLayout;
	
	private ImageView mLoginOut;
	
	public UserCenterTitle(Object obj) {
		super(obj);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Context context) {
		inflater = LayoutInflater.from(context);
		mUserTitleView = inflater.inflate(R.layout.usercenters_title, null);
		// The inflated view has no parent and is handed to the host under the key
		// "30UserCenterTitle.".
		addView("30" + LOG_TAG + ".", mUserTitleView);
		// This must follow the inflate because the lookups read mUserTitleView; setExitButton also
		// uses the fields set here, so onResume must not run before onCreate.
		initView();
	}
	
	private void initView() {
		mLogOutLayout = (LinearLayout) mUserTitleView.findViewById(R.id.ll_bar_icon);
		mLogOutTwoLayout = (LinearLayout) mUserTitleView.findViewById(R.id.ll_bar_icon_two);
		mUserTitleView.findViewById(R.id.show_menu).setOnClickListener(this);
		mLogOutLayout.setOnClickListener(this);
		mLogOutTwoLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_menu:
			UMengUtil.onEvent(activity, "myHome");
			activity.finish();
			break;
		case R.id.ll_bar_icon:
			Intent loginIn = new Intent(activity, LoginActivity.class);
			// CLEAR_TOP removes any activities above an existing login screen instead of stacking
			// a new one on top.
			loginIn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(loginIn);
			break;
		case R.id.ll_bar_icon_two:
			new AlertDialog.Builder(activity).setTitle("退出登录").setMessage("确定要退出登录吗？")
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Logout runs before the main screen is launched, and finish() then
							// removes this screen from the back stack.
							activity.logout(activity);
							Intent loginIn = new Intent(activity, MainActivity.class);
							loginIn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.startActivity(loginIn);
							activity.finish();
						}
						
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void autoLoginBack() {
		setExitButton();
	}

	@Override
	public void onResume() {
		setExitButton();
	}
	
	private void setExitButton() {
		// Exactly one of the two areas is visible: when logged in the logout area shows, otherwise
		// the login area does.
		if (AccountInfo.isLogon) {
			mLogOutLayout.setVisibility(View.GONE);
			mLogOutTwoLayout.setVisibility(View.VISIBLE);
		} else {
			mLogOutTwoLayout.setVisibility(View.GONE);
			mLogOutLayout.setVisibility(View.VISIBLE);
		}
	}
}
