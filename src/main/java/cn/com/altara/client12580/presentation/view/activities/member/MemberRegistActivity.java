/*
 * Runs the registration screen, which has a phone tab and an email tab. onCreate picks the tab
 * highlight by theme and builds two helpers that share one Handler. It may launch the first-run
 * prompt, looks up the views and wires them to shared listener objects. Last, it creates a
 * 60-second auth-code countdown. Every listener, callback and the handler is built with this
 * activity, and they use its package-private fields and its showAlert and dismissProgress methods.
 * That is why those members are not private.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.util.ScreenUtils;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.presentation.logic.member.AboutHelper;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.DropDownPopup;
import cn.com.altara.client12580.presentation.view.common.AuthCodeCountDownTimer;
import cn.com.altara.client12580.presentation.view.common.DismissListener;

/**
 * 注册页面
 * 
 */
public class MemberRegistActivity extends BaseActivity {
	/**
	 * Log tag derived from this class.
	 */
	static final String logTag = LogUtil.makeTag(MemberRegistActivity.class, true);

	Context context;

	AboutHelper accountHelper;
	AuthCodeHelper authCodeHelper;

	private ProgressDialog progressDialog;
	private AlertDialog alertDialog;

	AuthCodeCountDownTimer countdownTimer;

	/**
	 * Pending state starts as 0 and empty strings, so a read before any assignment gets "" rather
	 * than null.
	 */
	int pendingFlag;
	String pendingInput = "";
	String pendingCode = "";
	/**
	 * Set once in onCreate from the active theme; initViews uses tabColor on the preselected phone
	 * tab.
	 */
	private int tabPressedDrawableId;
	int tabColor;

	DropDownPopup dropDownPopup;

	Button telTabButton;
	Button emailTabButton;
	RelativeLayout telLayout;
	private ScrollView telScrollView;
	private RelativeLayout telFreeButton;
	private LinearLayout telFreeLayout;

	SlidingDrawer telSlidingDrawer;

	/**
	 * initViews captures the layout's own bottom margin before updateFreeLayout changes it, so
	 * showing the drawer can restore the original value after an earlier zeroing.
	 */
	private RelativeLayout.LayoutParams scrollLayoutParams;
	private int scrollBottomMargin;

	Button getAuthCodeButton;

	LinearLayout telEditLayout;

	EditText telEdit;
	private TextView telLoginText;

	EditText authCodeEdit;
	EditText nickNameEdit;

	EditText passwordEdit;
	private Button telSubmitButton;

	EditText quickPasswordEdit;
	private ImageButton quickPasswordHelpButton;
	private Button sendMsgButton;
	EditText emailEdit;
	EditText emailNicknameEdit;
	EditText emailPasswordEdit;
	private TextView emailLoginText;
	private Button emailSubmitButton;
	private ImageButton emailNicknameHelpButton;
	private ImageButton emailPasswordHelpButton;
	LinearLayout emailLayout;

	/**
	 * One handler is passed to both helpers, so their results arrive through the same
	 * RegistHandler.
	 */
	private Handler handler = new RegistHandler(this);

	/**
	 * Field initialisers run before onCreate, so these objects hold an activity whose views are
	 * not yet looked up; they must not touch views until after initViews.
	 */
	ResultCallback registCallback = new RegistResultCallback(this);

	ResultCallback sendCodeCallback = new SendCodeCallback(this);

	ResultCallback submitCallback = new SubmitCallback(this);

	View.OnClickListener tabClickListener = new TelTabClickListener(this);

	View.OnClickListener actionClickListener = new ActionClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.member_regist_layout);

		// context must be set before showPromptIfFirstTime and the helpers, which all read it.
		context = this;
		// The rose theme gets its own pressed drawable and tab colour; every other theme falls
		// back to the red pair.
		if (ThemeManager.getInstance().getThemeId(context) == R.style.AppTheme_rose) {
			tabPressedDrawableId = R.drawable.btn_common_new_tab_pressed_rose;
			tabColor = getResources().getColor(R.color.tab_rose);
		} else {
			tabPressedDrawableId = R.drawable.btn_common_new_tab_pressed_red;
			tabColor = getResources().getColor(R.color.red);
		}
		// Created once here and reused by every showProgress call.
		progressDialog = new ProgressDialog(this);
		accountHelper = new AboutHelper(context, handler);
		authCodeHelper = new AuthCodeHelper(context, handler);

		// Runs before the views are built; the prompt activity simply opens on top of this one.
		showPromptIfFirstTime();

		initViews();

		bindListeners();

		// 60000 ms total with 1000 ms ticks gives 60 ticks; the timer is created but not started
		// here.
		countdownTimer = new AuthCodeCountDownTimer(this, 60000, 1000);
		// With SOFT_INPUT_ADJUST_NOTHING, the keyboard neither resizes nor pans the window.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	private void showPromptIfFirstTime() {
		// 是否显示过注册引导页
		boolean showedPrompt = ThemeManager.getInstance().getBoolean(context, "regist_prompt_show", false);
		if (!showedPrompt) {
			Intent intent = new Intent(context, MemberRegistPromptActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {
		telTabButton = (Button) findViewById(R.id.reg_by_tel_bt);
		// The phone tab starts selected: it is disabled so it ignores clicks, and it is coloured
		// with the theme's tab colour.
		telTabButton.setEnabled(false);
		telTabButton.setTextColor(tabColor);
		emailTabButton = (Button) findViewById(R.id.reg_by_email_bt);
		telLayout = (RelativeLayout) findViewById(R.id.reg_by_tel_layout);
		telScrollView = (ScrollView) findViewById(R.id.reg_by_tel_sv);

		// These lines must run before updateFreeLayout, which overwrites bottomMargin on this same
		// params object.
		scrollLayoutParams = (RelativeLayout.LayoutParams) telScrollView.getLayoutParams();
		scrollBottomMargin = scrollLayoutParams.bottomMargin;

		telFreeButton = (RelativeLayout) findViewById(R.id.reg_by_tel_free_bt);

		telSlidingDrawer = (SlidingDrawer) findViewById(R.id.reg_by_tel_slidingdrawer);
		// Called before the remaining lookups because it needs only the drawer, the scroll view
		// and its params, which are all set by now.
		updateFreeLayout();

		telFreeLayout = (LinearLayout) findViewById(R.id.reg_by_tel_free_layout);

		telEditLayout = (LinearLayout) findViewById(R.id.reg_tel_edt_layout);

		telEdit = (EditText) findViewById(R.id.reg_tel_edt);

		getAuthCodeButton = (Button) findViewById(R.id.reg_get_authcode_bt);
		authCodeEdit = (EditText) findViewById(R.id.reg_edit_authcode_edt);
		nickNameEdit = (EditText) findViewById(R.id.reg_edit_nick_name_edt);

		passwordEdit = (EditText) findViewById(R.id.reg_edit_password_edt);
		telSubmitButton = (Button) findViewById(R.id.reg_edit_submit_bt);

		telLoginText = (TextView) findViewById(R.id.reg_tel_login_tv);

		quickPasswordEdit = (EditText) findViewById(R.id.reg_quick_password_edt);
		quickPasswordHelpButton = (ImageButton) findViewById(R.id.reg_quick_password_help_ibt);
		sendMsgButton = (Button) findViewById(R.id.reg_send_msg_bt);

		emailEdit = (EditText) findViewById(R.id.reg_email_edt);
		emailNicknameEdit = (EditText) findViewById(R.id.reg_em_nickname_edt);
		emailPasswordEdit = (EditText) findViewById(R.id.reg_email_password_edt);
		emailLoginText = (TextView) findViewById(R.id.reg_email_login_tv);
		emailSubmitButton = (Button) findViewById(R.id.reg_submit_bt);
		emailNicknameHelpButton = (ImageButton) findViewById(R.id.reg_email_nickname_help_ibt);
		emailPasswordHelpButton = (ImageButton) findViewById(R.id.reg_email_password_help_ibt);

		emailLayout = (LinearLayout) findViewById(R.id.reg_by_email_layout);
	}

	/**
	 * 绑定监听器
	 */
	protected void bindListeners() {
		telTabButton.setOnClickListener(tabClickListener);
		emailTabButton.setOnClickListener(tabClickListener);
		telFreeButton.setOnClickListener(tabClickListener);

		getAuthCodeButton.setOnClickListener(actionClickListener);
		telSubmitButton.setOnClickListener(actionClickListener);
		telLoginText.setOnClickListener(actionClickListener);

		// The same id reg_agreement_mail_tv occurs in three containers. Searching inside each
		// container finds each copy, whereas the activity's findViewById would return only the
		// first one.
		View recordMailText;
		recordMailText = emailLayout.findViewById(R.id.reg_agreement_mail_tv);
		recordMailText.setOnClickListener(actionClickListener);

		recordMailText = telScrollView.findViewById(R.id.reg_agreement_mail_tv);
		recordMailText.setOnClickListener(actionClickListener);

		recordMailText = telSlidingDrawer.findViewById(R.id.reg_agreement_mail_tv);
		recordMailText.setOnClickListener(actionClickListener);

		sendMsgButton.setOnClickListener(actionClickListener);
		quickPasswordHelpButton.setOnClickListener(actionClickListener);
		emailLoginText.setOnClickListener(actionClickListener);
		emailSubmitButton.setOnClickListener(actionClickListener);
		emailNicknameHelpButton.setOnClickListener(actionClickListener);
		emailPasswordHelpButton.setOnClickListener(actionClickListener);

		// The watcher is attached to the email field despite its name.
		emailEdit.addTextChangedListener(new PhoneTextWatcher(this));
	}

	/**
	 * 创建联想框
	 */
	protected void showDropDown() {
		// Width follows the email field (0 if it has not been laid out yet); the height is 300 dp
		// in pixels, e.g. density 2.0 gives 600 px.
		dropDownPopup = new DropDownPopup(this, emailEdit.getWidth(), (int) (300.0F * ScreenUtils.getDensity(this)));
		dropDownPopup.setItemListener(new DropDownItemListener(this));
	}

	private void updateFreeLayout() {
		// The free-registration drawer shows only when the SIM is ready, the phone is not roaming
		// and the operator name equals the china_mobile string resource.
		if (NetworkUtil.isSimReady(context) && !NetworkUtil.isRoaming(context) && getString(R.string.china_mobile).equals(NetworkUtil.getOperatorName(this))) {
			telSlidingDrawer.setVisibility(View.VISIBLE);
			// With the drawer visible, the original bottom margin keeps the scroll view clear of
			// it; when the drawer is gone, a zero margin lets the scroll view reach the bottom.
			// setLayoutParams applies the changed margin.
			scrollLayoutParams.setMargins(0, 0, 0, scrollBottomMargin);
			telScrollView.setLayoutParams(scrollLayoutParams);
		} else {
			telSlidingDrawer.setVisibility(View.GONE);
			scrollLayoutParams.setMargins(0, 0, 0, 0);
			telScrollView.setLayoutParams(scrollLayoutParams);
		}
	}


	/**
	 * 展示proessdialog
	 * 
	 * @param msg
	 */
	private void showProgress(String msg) {
		// The dialog is configured and shown only when it is not already showing, so a repeated
		// call keeps the current dialog and its message.
		if (progressDialog == null || !progressDialog.isShowing()) {
			// A null or empty message falls back to the generic retrieving-data text.
			if (msg == null || msg.equals("")) {
				progressDialog.setMessage(getString(R.string.is_retrieving_data));
			} else {
				progressDialog.setMessage(msg);
			}
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The back key can cancel the spinner, but taps outside it cannot.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * 关闭progressdialog
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param title
	 * @param message
	 */
	final void showAlert(String title, String message) {
		// A new dialog is built on each call, and the field keeps only the latest one.
		alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.know, new DismissListener(this)).create();
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		/** 若有联想框，则关闭 */
		if (dropDownPopup != null) {
			dropDownPopup.dismiss();
		}
		super.onBackPressed();
	}
}
