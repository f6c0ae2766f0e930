/*
 * Shows and edits the signed-in user's profile, reading and writing the shared static fields of
 * AccountInfo. onCreate builds the views and a reusable date dialog, and each onResume refills the
 * rows from AccountInfo. Sex and birthday edits are sent through HttpTask; onSuccess writes the
 * new value back to AccountInfo only when the reply flag is "00-00". Nickname and phone edits open
 * other activities, and onActivityResult applies their results. Every click from the page rows and
 * from the date dialog's buttons goes to this activity's single onClick switch.
 */
package cn.com.altara.client12580;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dravevio.service.weibo.widget.MySexMenuDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.UploadAvatarListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.dravevio.service.util.PhoneUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AvatarImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterProfileMsg extends BaseActivity implements
		HttpTaskListener, UploadAvatarListener {
	private TextView mEditNameText, mEditPhoneText, mEditAgeText, mEditSexText,
			mEditPasswordText, mEditMemberSMText;
	private RelativeLayout mHeader, mContent, mEditNameLayout, mEditAgeLayout, mEditSexLayout, 
	mEditPhoneLayout, mEditPasswordLayout, mEditMemberSMLayout, ptCode, mAddress;
	private AvatarImageView mUserPhotoImage;
	private ImageView mEditPhoneImage, mEditMemberSMImage;
	/**
	 * Values chosen by the user and held while their request is in flight; onSuccess reads them to
	 * update the screen and AccountInfo, so they must not change before the reply arrives.
	 */
	private String sexStr, birthDayStr;
	/**
	 * Most recent request of each kind, kept so that a new edit can cancel an older one still
	 * running.
	 */
	private HttpTask sexTask, birthDayTask;
	private static final int MODIFY_NAME_REQUESTCODE = 3;
	public static final int MODIFY_PHONENO_REQUSETID = 6;
	private Dialog dialog;
	private DatePicker datePicker;
	private static final String LOG_TAG = "UserCenterProfileMsg";
	/**
	 * Task ids passed to HttpTask and echoed back to onSuccess to tell a birthday reply from a sex
	 * reply.
	 */
	private static final int MODIFY_BIRTHDAY = 7, MODIFY_SEX = 8;
	private Context context;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usercenter_profilemsg);
		context = UserCenterProfileMsg.this;
		initView();
		// The dialog must exist before any click on the birthday row, which only calls
		// dialog.show().
		initDialog();// 初始化日期选择器
		ImageLoadUtil.loadCircleImg(context, AccountInfo.userPhoto,
				mUserPhotoImage, R.drawable.game_photo_default);
	}

	@SuppressWarnings("deprecation")
	private void initView() {

		((TextView) findViewById(R.id.head_title))
				.setText(getText(R.string.edit_profile_title));
		findViewById(R.id.btn_return).setOnClickListener(this);
		mHeader = (RelativeLayout) findViewById(R.id.rlHeader);
		mUserPhotoImage = (AvatarImageView) findViewById(R.id.uc_icon);
		mEditPhoneLayout = (RelativeLayout) findViewById(R.id.rlPhone);
		mEditPhoneText = (TextView) findViewById(R.id.tvPhone);
		mEditPhoneImage = (ImageView) findViewById(R.id.img_phone_arrow);
		mEditNameLayout = (RelativeLayout) findViewById(R.id.rlNickName);
		mEditNameText = (TextView) findViewById(R.id.tvNickName);
		mEditAgeLayout = (RelativeLayout) findViewById(R.id.rlNickAge);
		mEditAgeLayout.setOnClickListener(this);
		mEditAgeText = (TextView) findViewById(R.id.tvNickAge);

		mEditSexLayout = (RelativeLayout) findViewById(R.id.rlNickSex);
		mEditSexLayout.setOnClickListener(this);
		mEditSexText = (TextView) findViewById(R.id.tvNickSex);
		mEditPasswordLayout = (RelativeLayout) findViewById(R.id.rlModifyPwd);
		mEditPasswordText = (TextView) findViewById(R.id.tvModifyPwd);
		mEditMemberSMLayout = (RelativeLayout) findViewById(R.id.rlLifeVip);
		mEditMemberSMText = (TextView) findViewById(R.id.tvLifeVipState);
		mEditMemberSMImage = (ImageView) findViewById(R.id.img_lifeVip_arrow);

		ptCode = (RelativeLayout) findViewById(R.id.rlCode);
		ptCode.setOnClickListener(this);

		mAddress = (RelativeLayout) findViewById(R.id.rlAddress);
		mAddress.setOnClickListener(this);
		mUserPhotoImage.setOnClickListener(this);
		mHeader.setOnClickListener(this);
		mContent = (RelativeLayout) findViewById(R.id.ll_content);
		mContent.setOnClickListener(this);
	}

	/**
	 * 设置控件显示的内容
	 */
	private void setUpView() {
		// AccountInfo.sex holds "1" for female, and any other non-empty value shows male; the sex
		// menu sends "2" for male.
		if (Util.isEmpty(AccountInfo.sex)) {
			mEditSexText.setText("请选择");
		} else {
			if ("1".equals(AccountInfo.sex)) {
				mEditSexText.setText("女");
			} else {
				mEditSexText.setText("男");
			}
		}
		if (Util.isEmpty(AccountInfo.birthday)) {
			mEditAgeText.setText("请选择");
		} else {
			mEditAgeText.setText(AccountInfo.birthday);
		}
		if ("1".equals(AccountInfo.userNormalPassWord)) {
			mEditPasswordText.setText("修改登录密码");
		} else {
			mEditPasswordText.setText("设置登录密码");
		}

	}

	/**
	 * 初始化日期选择器
	 */
	public void initDialog() {

		// Built once and reused, so the picker keeps the last date chosen while the activity
		// lives.
		dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_car_add_keep, null);
		datePicker = (DatePicker) contentView.findViewById(R.id.datePicker);// 日期选择器
		TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);// 标题
		TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
		TextView tvSave = (TextView) contentView.findViewById(R.id.tvSave);
		tvSave.setText("确定");
		tvTitle.setText("请选择出生年月日");
		// Cancel and save are handled by this activity's onClick through the ids tvCancel and
		// tvSave.
		tvCancel.setOnClickListener(this);
		tvSave.setOnClickListener(this);

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// DatePicker months run from zero, so for 5 March the picker holds month 2; the save
		// handler adds one.
		datePicker.init(year, month, day, null);
		// Stops dates after the moment the dialog was built from being chosen as a birthday.
		datePicker.setMaxDate(System.currentTimeMillis());
		dialog.setContentView(contentView);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = Util.getWidth(this);
		dialog.getWindow().setAttributes(params);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onResume() {

		super.onResume();
		// Runs on every return to the foreground, so values changed by other activities in
		// AccountInfo appear without a restart.
		initProfileData();
		setUpView();
	}

	private void initProfileData() {
		mEditNameLayout.setVisibility(View.VISIBLE);
		mEditPasswordLayout.setVisibility(View.VISIBLE);

		// Both branches show the phone, nickname and password rows, because showCenterMsg calls
		// showHeaderMsg first.
		if (AccountInfo.supportNonCashPayment || AccountInfo.isJiangXi) {
			mEditMemberSMLayout.setVisibility(View.VISIBLE);
			showCenterMsg();
		} else {
			mEditMemberSMLayout.setVisibility(View.GONE);
			showHeaderMsg();
		}
	}

	/**
	 * 手机终端信息
	 */
	private void showHeaderMsg() {
		// The phone comes from AccountInfo.terminalId, or else from the stored TERMINAL_ID
		// preference. The row is clickable only when neither gives a number, so a known number
		// cannot be edited from here.
		if (TextUtils.isEmpty(AccountInfo.terminalId)) {
			String phoNum = PreferenceUtil.getValue(this, "store_alliance",
					"TERMINAL_ID", "");
			if (phoNum.length() > 0) {
				mEditPhoneText.setText(Util.hidePhoneNo(phoNum));
				mEditPhoneImage.setVisibility(View.INVISIBLE);
				mEditPhoneLayout.setOnClickListener(null);
			} else {
				mEditPhoneText.setText("");
				mEditPhoneImage.setVisibility(View.VISIBLE);
				mEditPhoneLayout.setOnClickListener(this);
			}

		} else {
			mEditPhoneText.setText(Util.hidePhoneNo(AccountInfo.terminalId));
			mEditPhoneImage.setVisibility(View.INVISIBLE);
			mEditPhoneLayout.setOnClickListener(null);
		}

		// 昵称
		mEditNameLayout.setOnClickListener(this);
		if (TextUtils.isEmpty(AccountInfo.userName)) {
			mEditNameText.setText("");
		} else {
			mEditNameText.setText(AccountInfo.userName);
		}

		//登录密码
		mEditPasswordLayout.setOnClickListener(this);
	}

	/**
	 * 生活会员、生活证信息
	 */
	private void showCenterMsg() {
		showHeaderMsg();
		// Members see their status and cannot tap the row. A non-member's row becomes tappable
		// only for operator code ZGYD or JSYD with an area code starting "36" or "32"; otherwise
		// the row keeps its earlier text and listener.
		if (AccountInfo.isMember()) {
			if (AccountInfo.isJiangXi) {
				if (!AccountInfo.isChargeMember()) {
					mEditMemberSMText.setText("普通会员(已开通)");
				} else {
					mEditMemberSMText.setText("高级会员(已开通)");
				}
			} else {
				mEditMemberSMText.setText("已开通");
			}
			mEditMemberSMImage.setVisibility(View.INVISIBLE);
			mEditMemberSMLayout.setOnClickListener(null);
		} else {
			if ("ZGYD".equals(AccountInfo.OPERATOR_CODE)
					|| "JSYD".equals(AccountInfo.OPERATOR_CODE)) {
				if ((AccountInfo.AREA_CODE.startsWith("36") || (AccountInfo.AREA_CODE
						.startsWith("32")))) {
					mEditMemberSMText.setText("");
					mEditMemberSMImage.setVisibility(View.VISIBLE);
					mEditMemberSMLayout.setOnClickListener(this);
				}
			}
		}
	}

	/**
	 * Created on first use by ShowSelect and reused afterwards.
	 */
	MySexMenuDialog myMenuDialog = null;

	private void ShowSelect() {
		if (myMenuDialog == null) {
			List<String> titleList = new ArrayList<String>();
			titleList.add("男");
			titleList.add("女");
			myMenuDialog = new MySexMenuDialog(this, listener, titleList, true);
			Window window = myMenuDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialog_style);
		}
		myMenuDialog.show();
	}

	MySexMenuDialog.OnMenuItemClickListener listener = new MySexMenuDialog.OnMenuItemClickListener() {
		@Override
		public void onClick(int position) {

			// Menu order is male, then female, so position 0 sends "2" and position 1 sends "1".
			// The request goes out at once, with no confirm step.
			if (position == 0) {
				sexStr = "2";
			} else if (position == 1) {
				sexStr = "1";
			}
			modifySex();
		}
	};

	@Override
	public void onClick(final View v) {

		int viewId = v.getId();
		switch (viewId) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.uc_icon:
		case R.id.rlHeader:
			// The avatar view runs its own picking flow and gets this activity as both context and
			// upload listener.
			mUserPhotoImage.onClick(this, this);
			break;
		case R.id.tvSave://保存选择的时间
			String year = String.valueOf(datePicker.getYear());
			// Worked example: 5 March 2001 gives year "2001", month "03" and day "05", and
			// "20010305" is passed to Util.formatDateTimeSplit. The zero padding keeps every day
			// at eight digits.
			String month = String.valueOf(datePicker.getMonth() + 1);
			String day = String.valueOf(datePicker.getDayOfMonth());
			if (month.length() == 1) {
				month = "0" + month;
			}
			if (day.length() == 1) {
				day = "0" + day;
			}
			birthDayStr = Util.formatDateTimeSplit(year + month + day);
			modifybirthday();//调用修改年龄的方法
			dialog.dismiss();
			break;

		case R.id.tvCancel:
			dialog.dismiss();
			break;
		case R.id.rlPhone:
			// The same terminalId test used by showHeaderMsg picks the flow: binding when no
			// number is set, the change-number flow with a result otherwise.
			if (TextUtils.isEmpty(AccountInfo.terminalId)) {
				Intent intent1 = new Intent(UserCenterProfileMsg.this,
						BindingActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
			} else {
				Intent intent1 = new Intent(UserCenterProfileMsg.this,
						ModifyPhoneNoOldActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent1, MODIFY_PHONENO_REQUSETID);
			}
			break;
		case R.id.rlNickName:// 昵称
			Intent intent5 = new Intent(UserCenterProfileMsg.this,
					ModifyUserNameActivity.class);
			intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent5, MODIFY_NAME_REQUESTCODE);
			break;
		case R.id.rlNickSex://选择性别
			ShowSelect();
			break;
		case R.id.rlNickAge://选择年龄
			dialog.show();
			break;
		case R.id.rlCode:// 我的二维码
			Intent intent2 = new Intent();
			intent2.setClass(UserCenterProfileMsg.this, UserCodeActivity.class);
			startActivity(intent2);
			break;
		case R.id.rlLifeVip:
			// Jiangxi users go to a web page; other users open the native membership activity.
			if (AccountInfo.isJiangXi) {
				jiangxiH5();
			} else {
				Intent intent4 = new Intent(UserCenterProfileMsg.this,
						MemberShlmOpenActivity.class);
				intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent4);
			}
			break;
		case R.id.rlModifyPwd:
			Intent intent = new Intent(UserCenterProfileMsg.this,
					ModifyUserPasswordActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case R.id.rlAddress:// 地址管理
			Intent intent3 = new Intent(UserCenterProfileMsg.this,
					AddressListActivity.class);
			startActivity(intent3);
			break;
		}
	}

	@Override
	public void uploadAvatarSuccess() {
	}

	@Override
	public void onSuccess(final int id, final JSONObject jsonObject) {
		switch (id) {
		//修改出生年月
		case MODIFY_BIRTHDAY:
			hideInfoProgressDialog();
			// The reply is checked only by its flag. Any other flag hides the progress dialog and
			// leaves the old value shown, with no message.
			if ("00-00".equals(jsonObject.optString("flag"))) {
				mEditAgeText.setText(birthDayStr);
				AccountInfo.birthday = birthDayStr;
			}
			break;
		//修改性别
		case MODIFY_SEX:
			hideInfoProgressDialog();
			if ("00-00".equals(jsonObject.optString("flag"))) {
				AccountInfo.sex = sexStr;
				if ("1".equals(sexStr)) {
					mEditSexText.setText("女");
				} else {
					mEditSexText.setText("男");
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(final int id) {
		// Network failure and other failures get different toasts, and none is shown once the
		// activity is finishing.
		hideInfoProgressDialog();
		if (!this.isFinishing()) {
			boolean isNetwork = Util
					.isNetworkAvailable(getApplicationContext());
			if (!isNetwork) {
				showToast("无网络连接");
			} else {
				showToast("请求失败，请稍后再试");
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Passed to the avatar view before the switch, so it can handle its own request codes;
		// codes it uses fall to the default branch here.
		mUserPhotoImage.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case MODIFY_NAME_REQUESTCODE:
			if (resultCode == RESULT_OK) {
				// The new name is read from AccountInfo.userName, not from the returned intent.
				mEditNameText.setText(AccountInfo.userName);
			}
			break;
		case MODIFY_PHONENO_REQUSETID:
			if (resultCode == RESULT_OK) {
				// After a phone-number change, the session is dropped and a login started before
				// this page closes.
				logout(this);
				doLogin();
				finish();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * @Summary 退出登录,退出后推出主页
	 */

	private void logOut() {

		// Confirmation dialog: cancel only closes it. Confirm logs out, brings MainActivity to the
		// front with clear-top, calls setFragmentShow(6) and closes this page.
		dialogShow(this, getString(R.string.cancel),
				getString(R.string.confirm), "", "退出登录", "确定要退出登录吗？", null,
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						dialogDismis();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						dialogDismis();
						logout(UserCenterProfileMsg.this);
						Intent intent = new Intent(UserCenterProfileMsg.this,
								MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						setFragmentShow(6);
						finish();
					}
				}, null, 0, R.drawable.btn_version_selector,
				R.drawable.btn_blue_selector, R.drawable.btn_version_selector,
				-1);
	}

	/**
	 * 江西会员H5
	 */
	private void jiangxiH5() {

		Intent intent = new Intent(this, WebViewActivity.class);
		// Terminal id and uid are joined with a comma, then Base64-encoded and URL-encoded, and
		// appended straight after the page's query string.
		String temp = AccountInfo.terminalId + "," + AccountInfo.uid;
		byte[] bytes = temp.getBytes();
		byte[] basecode = Base64.encode(bytes);
		String encoded = new String(basecode);
		String result = URLEncoder.encode(encoded);
		String s = "http://hi.client.example/h5-market-activity/actCenter/index.html?h=0&l=3&r=2"
				+ result;
		intent.putExtra("URL", s);
		startActivity(intent);
	}

	/**
	 * 修改出生年月日
	 */
	private void modifybirthday() {
		// The timestamp and the stored SID are passed with the body so HttpTask can send them with
		// the request. An empty SID is sent as it is.
		String timeStamp = Util.getVerifyString();
		String value = PreferenceUtil.getValue(this, "store_alliance",
				"SID", "");
		JSONObject object = new JSONObject();
		try {
			object.put("id", AccountInfo.mallUserId);
			object.put("birthday", birthDayStr);
			object.put("type", "2");
			// Falls back to the email as user name when no terminal id is set. Sex edits use the
			// same rule.
			object.put("userName", TextUtils.isEmpty(AccountInfo.terminalId) ? AccountInfo.email : AccountInfo.terminalId);
			object.put("VERSION", Util.getVersionName(this));
			object.put("IMEI", new PhoneUtil(this).getDeviceId());
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "Exception");
		}
		// Cancelling the earlier task means an older reply should not overwrite birthDayStr's
		// result with a stale one.
		if (birthDayTask != null) {
			birthDayTask.cancel(true);
		}
		birthDayTask = new HttpTask(MODIFY_BIRTHDAY, this);
		birthDayTask.execute("https://hi.client.example:8080/client_new/v1/user/changeUserOther",
				object.toString(), timeStamp, value);
		// Hidden again in onSuccess or onException.
		showInfoProgressDialog();
	}

	/**
	 * 修改性别
	 */
	private void modifySex() {
		String timeStamp = Util.getVerifyString();
		String value = PreferenceUtil.getValue(this, "store_alliance",
				"SID", "");
		JSONObject object = new JSONObject();
		try {
			object.put("id", AccountInfo.mallUserId);
			// Only the sex field differs from the birthday body; type "2" and the other fields are
			// the same.
			object.put("sex", sexStr);
			object.put("type", "2");
			object.put("userName", TextUtils.isEmpty(AccountInfo.terminalId) ? AccountInfo.email : AccountInfo.terminalId);
			object.put("VERSION", Util.getVersionName(this));
			object.put("IMEI", new PhoneUtil(this).getDeviceId());
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "Exception");
		}
		if (sexTask != null) {
			sexTask.cancel(true);
		}
		sexTask = new HttpTask(MODIFY_SEX, this);
		sexTask.execute("https://hi.client.example:8080/client_new/v1/user/changeUserOther",
				object.toString(), timeStamp, value);
		showInfoProgressDialog();
	}

}
