package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.altara.client12580.dialog.Effectstype;
import cn.com.altara.client12580.dialog.NiftyDialogBuilder;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.LoginSuccessListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.CloseActivityClass;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.IData;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.MProcessDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 所有界面的父类：登录状态与登录流程、进度框、提示框、定位，以及 HttpTaskListener 的默认处理。
 * 对话框 21：绑定手机号；对话框 22：会话过期，需要重新登录。
 */
public class BaseActivity extends FragmentActivity implements IData, View.OnClickListener, HttpTaskListener,
		BaiduLocationBackListener {
	private static final String LOG_TAG = "BaseActivity";
	private static final String LOGIN_URL = "https://api.service.example:8080/client_new/v1/user/login";
	private static final int UPDATE_PROGRESS = 10010;
	private static final int STATE_LOCATE = 10011;
	private static final int TASK_AUTO_LOGIN = 10020;
	private static final int TASK_LOGIN_BY_IMSI = 10021;
	private static final int TASK_GET_TICKET = 10022;
	private static final String TICKET_URL = "https://api.shop.example:8080/client_new/v1/mycenter/getScoreCoinBalance";

	/** 登录页登录成功的返回码 */
	public static final int RESULT_CODE = 100;
	/** 登录页取消或失败的返回码 */
	public static final int RESULT_FAIL = 101;
	/** 第三方账号绑定手机号成功 */
	public static final int BIND_PHONE_THIRD = 102;
	public static final int ACCOUNT_SUCCESS_CODE = 103;
	public static final int ACCOUNT_FAIL_CODE = 104;
	/** 打开登录页的请求码 */
	public static final int REQUEST_LOGIN = 9999;

	/** 对话框：绑定手机号 */
	public static final int DIALOG_BIND_PHONE = 21;
	/** 对话框：会话过期 */
	public static final int DIALOG_SESSION_EXPIRED = 22;

	/** 上次登录的账号、登录方式（P 手机 N 用户名）与密码 */
	public static String userCode;
	public static String loginType;
	public static String password;

	/** 所有界面共用：一次切换城市提示后不再提示，直到重新置为 true */
	protected static boolean isChange = true;

	public SharedPreferences setting;
	public String version;
	/** 登录成功后是否保存会话用于自动登录 */
	public boolean autoLoginFlag = true;
	public BaiduLocationService bdLocationService;
	protected List<Subscription> subscriptionList = new ArrayList<Subscription>();
	protected DBAdapter dbAdapter;
	/** 未读推送消息数（queryMessage 更新） */
	public int msgNum;
	/** 频道弹出菜单（由子类创建） */
	protected PopupWindow channel;
	protected NiftyDialogBuilder dialogBuilder;
	public boolean isDialogShow;

	private MProcessDialog mInfoProgressDialog;
	private int proc = 0;
	private Handler mHandler = new BaseHandler(this);
	private HttpTask httpTask;
	private HttpTask loginTask;
	private LoginSuccessListener loginSuccessListener;

	/** 按下 Home 键时收起弹出框与进度框 */
	protected BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
					&& "homekey".equals(intent.getStringExtra("reason"))) {
				if (channel != null && channel.isShowing()) {
					channel.dismiss();
				}
				hideInfoProgressDialog();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CloseActivityClass.activityList.add(this);
		LogUtil.e("CurrentActivity", getClass().getName());
		version = Util.getVersionName(this);
		setting = getSharedPreferences("store_alliance", Context.MODE_PRIVATE);
		if (userCode == null) {
			userCode = setting.getString("account", null);
			loginType = setting.getString("logintype", null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtil.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtil.onPause(this);
	}

	@Override
	protected void onStop() {
		if (bdLocationService != null) {
			bdLocationService.stopLocation();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		cancelTask();
		if (loginTask != null) {
			loginTask.cancel(true);
		}
		if (mInfoProgressDialog != null && mInfoProgressDialog.isShowing()) {
			mInfoProgressDialog.dismiss();
		}
		if (bdLocationService != null) {
			bdLocationService.stopLocation();
		}
		for (Subscription sub : subscriptionList) {
			if (sub != null && !sub.isUnsubscribed()) {
				sub.unsubscribe();
			}
		}
		if (dbAdapter != null) {
			dbAdapter.close();
			dbAdapter = null;
		}
		CloseActivityClass.activityList.remove(this);
		super.onDestroy();
	}

	/* ---------------- 标题 ---------------- */

	public void setHeadTitle(String title) {
		TextView head = (TextView) findViewById(R.id.head_title);
		if (head != null) {
			head.setText(title);
		}
	}

	public void setHeadTitle(int resId) {
		setHeadTitle(getString(resId));
	}

	public void setRightText(String text) {
		TextView right = (TextView) findViewById(R.id.tvRight);
		if (right != null) {
			right.setText(text);
			right.setVisibility(View.VISIBLE);
			right.setOnClickListener(this);
		}
	}

	/**
	 * 标题栏右侧的图片按钮（teambuy_share），点击交给 onClick
	 */
	public void setRightImage(int resId) {
		setRightImg(resId, View.VISIBLE);
	}

	public void setRightImg(int resId, int visibility) {
		View right = findViewById(R.id.teambuy_share);
		if (right == null) {
			return;
		}
		if (right instanceof ImageView) {
			((ImageView) right).setImageResource(resId);
		} else {
			right.setBackgroundResource(resId);
		}
		right.setVisibility(visibility);
		right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}

	/* ---------------- 提示与进度框 ---------------- */

	public void showToast(String info) {
		Util.showToast(this, info);
	}

	public void showToast(int resId) {
		Util.showToast(this, getString(resId));
	}

	public void showInfoProgressDialog(String... msg) {
		proc = 0;
		if (mInfoProgressDialog == null) {
			mInfoProgressDialog = new MProcessDialog(this);
		}
		showProgress(msg);
	}

	public void showInfoProgressDialog(int top, int bottom, int bg, String... msg) {
		proc = 0;
		if (mInfoProgressDialog == null) {
			mInfoProgressDialog = new MProcessDialog(this, top, bottom, bg);
		}
		showProgress(msg);
	}

	/**
	 * 进度框高度与给定区域一致
	 */
	public void showInfoProgressDialog(int height) {
		showInfoProgressDialog();
		if (height > 0 && mInfoProgressDialog.getWindow() != null) {
			WindowManager.LayoutParams lp = mInfoProgressDialog.getWindow().getAttributes();
			lp.height = height;
			mInfoProgressDialog.getWindow().setAttributes(lp);
		}
	}

	/**
	 * 背景不变暗的进度框
	 */
	public void showInfoProgressDialogTranslute() {
		showInfoProgressDialog();
		if (mInfoProgressDialog.getWindow() != null) {
			mInfoProgressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	private void showProgress(String... msg) {
		if (!mInfoProgressDialog.isShowing()) {
			mInfoProgressDialog.resertProc();
			mInfoProgressDialog.setMessage(msg.length == 0 || msg[0] == null ? "加载中..." : msg[0]);
			if (!isFinishing()) {
				mInfoProgressDialog.show();
				mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 60);
			}
		}
	}

	public void hideInfoProgressDialog() {
		mHandler.removeMessages(STATE_LOCATE);
		if (mInfoProgressDialog != null && mInfoProgressDialog.isShowing()) {
			mHandler.removeMessages(UPDATE_PROGRESS);
			mInfoProgressDialog.dismiss();
		}
	}

	public void setProgressDialogOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		if (mInfoProgressDialog == null) {
			mInfoProgressDialog = new MProcessDialog(this);
		}
		mInfoProgressDialog.setOnKeyListener(onKeyListener);
	}

	protected void showLocating() {
		if (!isFinishing()) {
			showInfoProgressDialog("正在定位，请稍后…");
			mHandler.sendEmptyMessageDelayed(STATE_LOCATE, 5000);
		}
	}

	protected static class BaseHandler extends Handler {
		private WeakReference<BaseActivity> activity;

		public BaseHandler(BaseActivity baseActivity) {
			activity = new WeakReference<BaseActivity>(baseActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity act = activity.get();
			if (act == null || act.mInfoProgressDialog == null) {
				return;
			}
			if (msg.what == STATE_LOCATE) {
				act.hideInfoProgressDialog();
			} else if (msg.what == UPDATE_PROGRESS && act.mInfoProgressDialog.isShowing() && !act.isFinishing()) {
				act.mInfoProgressDialog.setProgress(act.proc);
				act.proc += 4;
				if (act.proc > 90) {
					act.proc = 0;
				}
				sendEmptyMessageDelayed(UPDATE_PROGRESS, 60);
			}
		}
	}

	/* ---------------- 通用提示框 ---------------- */

	private void initDialog(Context ctx) {
		dialogBuilder = new NiftyDialogBuilder(ctx);
		dialogBuilder.withIcon(getResources().getDrawable(R.drawable.logo)).isCancelableOnTouchOutside(true)
				.withDuration(500).setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						isDialogShow = false;
					}
				});
	}

	public void dialogShow(Context ctx, String btn1, String btn2, String btn3, String title, CharSequence message,
			Effectstype type, View.OnClickListener onClick1, View.OnClickListener onClick2,
			View.OnClickListener onClick3, int btnstyle, int btn1bg, int btn2bg, int btn3bg, int topBg) {
		if (dialogBuilder == null) {
			initDialog(ctx);
		}
		dialogBuilder.setBtnStyle(btnstyle);
		dialogBuilder.withTitle(title).withMessage(message).withEffect(type).withButton1Text(btn1)
				.withButton2Text(btn2).withButton3Text(btn3).withButtonDrawable(btn1bg, btn2bg, btn3bg)
				.withTopBg(topBg);
		if (onClick1 != null) {
			dialogBuilder.setButton1Click(onClick1);
		}
		if (onClick2 != null) {
			dialogBuilder.setButton2Click(onClick2);
		}
		if (onClick3 != null) {
			dialogBuilder.setButton3Click(onClick3);
		}
		if (!isFinishing()) {
			dialogBuilder.show();
			isDialogShow = true;
		}
	}

	/**
	 * 同 dialogShow，另给三个按钮的文字颜色（颜色资源，0 表示保持默认）
	 */
	public void dialogShowNew(Context ctx, String btn1, String btn2, String btn3, String title, CharSequence message,
			Effectstype type, View.OnClickListener onClick1, View.OnClickListener onClick2,
			View.OnClickListener onClick3, int btnstyle, int btn1bg, int btn2bg, int btn3bg, int topBg,
			int btn1Color, int btn2Color, int btn3Color) {
		dialogShow(ctx, btn1, btn2, btn3, title, message, type, onClick1, onClick2, onClick3, btnstyle, btn1bg,
				btn2bg, btn3bg, topBg);
		int[] ids = { R.id.button1, R.id.button2, R.id.button3 };
		int[] colors = { btn1Color, btn2Color, btn3Color };
		for (int i = 0; i < ids.length; i++) {
			View v = dialogBuilder.findViewById(ids[i]);
			if (colors[i] != 0 && v instanceof TextView) {
				((TextView) v).setTextColor(getResources().getColor(colors[i]));
			}
		}
	}

	public void dialogDismis() {
		if (dialogBuilder != null && dialogBuilder.isShowing()) {
			dialogBuilder.dismiss();
		}
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		if (dialogBuilder == null) {
			initDialog(this);
		}
		dialogBuilder.setOnKeyListener(onKeyListener);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_BIND_PHONE:
			return new AlertDialog.Builder(this).setTitle("绑定").setMessage("请先绑定手机号")
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent it = new Intent(BaseActivity.this, BindingActivity.class);
							it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(it);
						}
					}).create();
		case DIALOG_SESSION_EXPIRED:
			return new AlertDialog.Builder(this).setTitle("提示").setMessage("登录已过期，请重新登录")
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							doLogin();
						}
					}).create();
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == DIALOG_SESSION_EXPIRED) {
			// 服务端已判定会话失效，本地同样登出
			clearSession(this);
		}
	}

	/* ---------------- 登录 ---------------- */

	/**
	 * 判断是否已登录
	 */
	public boolean isLogon() {
		return AccountInfo.isLogon;
	}

	/**
	 * 打开登录页；返回 RESULT_CODE 时调用 changeActivity()，否则调用 onLoginCancel()
	 */
	public void doLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, REQUEST_LOGIN);
	}

	/**
	 * 先询问再打开登录页
	 */
	public void doLoginDialog() {
		dialogShow(this, getString(R.string.cancel), getString(R.string.confirm), null, "提示", "您还未登录，请先登录",
				null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
						onLoginCancel();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
						doLogin();
					}
				}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector,
				R.drawable.btn_version_selector, -1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOGIN) {
			if (resultCode == RESULT_CODE && AccountInfo.isLogon) {
				changeActivity();
			} else {
				onLoginCancel();
			}
		}
	}

	/**
	 * 登录成功后被调用，子类在此继续被登录打断的操作
	 */
	public void changeActivity() {
		if (loginSuccessListener != null) {
			loginSuccessListener.autoLoginSuccess();
		}
	}

	/**
	 * 取消登录时被调用
	 */
	public void onLoginCancel() {
		backActivity();
	}

	/**
	 * 取消登录时被调用（旧界面的名字）
	 */
	public void backActivity() {
	}

	/**
	 * 自动登录成功后被调用
	 */
	public void autoLoginBack() {
		if (loginSuccessListener != null) {
			loginSuccessListener.autoLoginSuccess();
		}
	}

	public void setLoginSuccessListener(LoginSuccessListener listener) {
		this.loginSuccessListener = listener;
	}

	/**
	 * 用保存的会话自动登录；没有会话时打开登录页
	 *
	 * @return true：已发起自动登录请求
	 */
	public boolean autologin() {
		if (autologin(0)) {
			return true;
		}
		if (!AccountInfo.isLogon) {
			doLogin();
		}
		return false;
	}

	/**
	 * 用保存的会话自动登录（不打开登录页）
	 *
	 * @return true：自动登录请求已发出或正在进行；false：已登录或没有保存的会话
	 */
	public boolean autologin(int flag) {
		if (AccountInfo.isLogon) {
			return false;
		}
		if (loginTask != null && loginTask.getStatus() != AsyncTask.Status.FINISHED) {
			// 自动登录已在进行中
			return true;
		}
		String session = PreferenceUtil.getValue(this, "store_alliance", "SESSION_LOGIN", "");
		if (Util.isEmpty(session)) {
			return false;
		}
		JSONObject data = new JSONObject();
		try {
			data.put("session", session);
			data.put("username", userCode == null ? "" : userCode);
			data.put("type", 1);
			data.put("source", 3);
			data.put("flag", flag);
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}
		startLoginTask(TASK_AUTO_LOGIN, data);
		return true;
	}

	/**
	 * 运营商用户用 IMSI 免密登录；用户用账号密码登录后（auto_by_imsi 为 false）不再使用
	 */
	public void autoLoginByIMSI() {
		if (AccountInfo.isLogon || autologin(1)) {
			return;
		}
		if (!PreferenceUtil.getValue(this, "store_alliance", "auto_by_imsi", true)) {
			return;
		}
		String imsi = AccountInfo.IMSI;
		if (Util.isEmpty(imsi)) {
			try {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				imsi = tm.getSubscriberId();
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e);
			}
		}
		// 只有运营商的号段（46000/46002/46004/46007）支持 IMSI 登录
		if (imsi == null || !(imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46004")
				|| imsi.startsWith("46007"))) {
			return;
		}
		JSONObject data = new JSONObject();
		try {
			data.put("IMSI", imsi);
			data.put("IMEI", AccountInfo.IMEI);
			data.put("type", 3);
			data.put("source", 3);
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}
		startLoginTask(TASK_LOGIN_BY_IMSI, data);
	}

	private void startLoginTask(int id, JSONObject data) {
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		loginTask = new HttpTask(id, new LoginTaskListener(this));
		loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LOGIN_URL, data.toString(), kw, sid);
	}

	/**
	 * 自动登录的结果不交给子类的 onSuccess/onException
	 */
	private static class LoginTaskListener implements HttpTaskListener {
		private final WeakReference<BaseActivity> ref;

		LoginTaskListener(BaseActivity activity) {
			ref = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void onSuccess(int requestId, JSONObject obj) {
			BaseActivity act = ref.get();
			if (act == null) {
				return;
			}
			act.hideInfoProgressDialog();
			if (obj.optBoolean("isLogin", false)) {
				act.readAccountInfo(obj);
				PreferenceUtil.saveValue(act, "store_alliance", "SESSION_LOGIN", AccountInfo.session);
				act.autoLoginBack();
			} else if (requestId == TASK_AUTO_LOGIN) {
				// 会话已失效，下次需要重新输入密码
				PreferenceUtil.removeValue(act, "store_alliance", "SESSION_LOGIN");
			}
		}

		@Override
		public void onException(int requestId) {
			BaseActivity act = ref.get();
			if (act != null) {
				act.hideInfoProgressDialog();
			}
		}
	}

	/**
	 * 读取登录接口返回的用户信息，置为已登录
	 */
	public void readAccountInfo(JSONObject json) {
		if (json == null) {
			return;
		}
		JSONObject user = json.optJSONObject("USERINFO");
		if (user == null) {
			user = json;
		}
		AccountInfo.isLogon = true;
		AccountInfo.logoutByUser = false;
		AccountInfo.terminalId = optString(user, "TERMINAL_ID", AccountInfo.terminalId);
		AccountInfo.userId = optString(user, "USER_ID", AccountInfo.userId);
		AccountInfo.uid = AccountInfo.userId;
		AccountInfo.userName = optString(user, "USER_NAME", AccountInfo.userName);
		AccountInfo.email = optString(user, "EMAIL", AccountInfo.email);
		AccountInfo.userPhoto = optString(user, "USER_PHOTO", AccountInfo.userPhoto);
		AccountInfo.userLevel = optString(user, "LEVEL", AccountInfo.userLevel);
		AccountInfo.score = optString(user, "SCORE", AccountInfo.score);
		AccountInfo.memberType = optString(user, "MEMBER_TYPE", AccountInfo.memberType);
		AccountInfo.mallUserId = optString(user, "MALL_USER_ID", AccountInfo.mallUserId);
		AccountInfo.session = optString(json, "SESSION", optString(user, "SESSION", AccountInfo.session));
		AccountInfo.sid = optString(json, "SID", optString(user, "SID", AccountInfo.sid));
		String area = optString(user, "AREA_CODE", null);
		if (area != null) {
			AccountInfo.AREA_CODE = area;
		}
		AccountInfo.brand = user.optInt("BRAND", AccountInfo.brand);
		AccountInfo.isVip = user.optBoolean("IS_VIP", AccountInfo.isVip);
		AccountInfo.sex = optString(user, "SEX", AccountInfo.sex);
		AccountInfo.birthday = optString(user, "BIRTHDAY", AccountInfo.birthday);
		AccountInfo.isBindQQ = user.optBoolean("IS_BIND_QQ", AccountInfo.isBindQQ);
		AccountInfo.isBindWeChat = user.optBoolean("IS_BIND_WECHAT", AccountInfo.isBindWeChat);
		if (AccountInfo.sid != null) {
			PreferenceUtil.saveValue(this, "store_alliance", "SID", AccountInfo.sid);
		}
	}

	private static String optString(JSONObject json, String key, String def) {
		if (json.has(key) && !json.isNull(key)) {
			return json.optString(key);
		}
		return def;
	}

	/**
	 * 本地保存过会话时，以保存的账号先显示为已知用户，再在后台自动登录
	 */
	public void getLoginInfoFromLocal() {
		userCode = setting.getString("account", userCode);
		loginType = setting.getString("logintype", loginType);
		autologin(1);
	}

	/**
	 * 退出登录：清除会话与本地用户信息
	 */
	public static void clearSession(Context context) {
		AccountInfo.clear();
		PreferenceUtil.removeValue(context, "store_alliance", "SESSION_LOGIN");
		PreferenceUtil.removeValue(context, "store_alliance", "SID");
		password = null;
	}

	/**
	 * 用户主动退出登录
	 */
	public void logout(Context context) {
		AccountInfo.logoutByUser = true;
		clearSession(context);
		PreferenceUtil.saveValue(context, "store_alliance", "auto_by_imsi", false);
		sendBroadcast(new Intent("logout_refresh_redbagIcon"));
	}

	/* ---------------- 任务 ---------------- */

	public void setHttpTask(HttpTask task) {
		this.httpTask = task;
	}

	/**
	 * 取消当前界面的请求（子类有自己的任务时覆盖）
	 */
	protected void cancelTask() {
		if (httpTask != null) {
			httpTask.cancel(true);
			httpTask = null;
		}
	}

	/**
	 * 网络错误页点击重试时调用，由列表界面覆盖
	 */
	public void refreshListData() {
	}

	@Override
	public void onSuccess(int requestId, JSONObject obj) {
		hideInfoProgressDialog();
	}

	@Override
	public void onException(int requestId) {
		hideInfoProgressDialog();
		if (!isFinishing()) {
			showToast(R.string.connect_server_failed);
		}
	}

	/**
	 * 查询彩票余额，结果写入 AccountInfo.ticket（支付页覆盖此方法以刷新界面）
	 */
	public void getTicket() {
		if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() < 10) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("type", "ticket");
			json.put("terminalId", AccountInfo.terminalId);
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		new HttpTask(TASK_GET_TICKET, new HttpTaskListener() {
			@Override
			public void onSuccess(int requestId, JSONObject obj) {
				JSONObject data = obj.optJSONObject("data");
				if (data != null) {
					AccountInfo.ticket = data.optDouble("ticket", 0.0);
				}
			}

			@Override
			public void onException(int requestId) {
				LogUtil.w(LOG_TAG, "getTicket failed");
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, TICKET_URL, json.toString(), Util.getVerifyString(), sid);
	}

	/**
	 * 查询未读推送消息数，结果在 msgNum
	 */
	public void queryMessage() {
		if (dbAdapter == null) {
			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
		}
		Cursor cursor = null;
		try {
			cursor = dbAdapter.queryAllMessageInfo();
			msgNum = cursor == null ? 0 : cursor.getCount();
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 返回式的切换动画（从左侧进入）
	 */
	public void setLeftStartTransition() {
		overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
	}

	/* ---------------- 主界面切换 ---------------- */

	/**
	 * 让主界面切换到指定的页（MainActivity.MAIN_FRAGMENT 等）
	 */
	public void setFragmentShow(int position) {
		Intent intent = new Intent(MainActivity.ACTION_CHANGE_FRAGMENT);
		intent.putExtra("CURRENT_FRAGMENT", position);
		sendBroadcast(intent);
	}

	/* ---------------- 定位 ---------------- */

	public void setIsChange(boolean change) {
		isChange = change;
	}

	public void startLocationService(BaiduLocationBackListener bdBackListener) {
		if (bdLocationService == null) {
			bdLocationService = new BaiduLocationService(this, bdBackListener);
		} else {
			bdLocationService.setBDBackListener(bdBackListener);
		}
		bdLocationService.startLocation();
	}

	public void startLocationService(BaiduLocationBackListener bdBackListener, LocationClientOption option) {
		if (bdLocationService == null) {
			bdLocationService = new BaiduLocationService(this, bdBackListener, option);
		} else {
			bdLocationService.setBDBackListener(bdBackListener);
		}
		bdLocationService.startLocation();
	}

	@Override
	public void baiduLocationBack(BDLocation bdLocation) {
	}

	/**
	 * 定位城市与保存的城市不同时提示切换
	 */
	public void ChangeCity() {
		BDLocation bdLocation = BaiduLocationService.bdLocation;
		if (bdLocation == null || TextUtils.isEmpty(bdLocation.getCity())) {
			return;
		}
		String saveCity = setting.getString("city", "南京");
		String nowCity = bdLocation.getCity();
		if (saveCity.length() < 2 || nowCity.length() < 2) {
			return;
		}
		if (saveCity.endsWith("市")) {
			saveCity = saveCity.substring(0, saveCity.length() - 1);
		}
		if (nowCity.endsWith("市")) {
			nowCity = nowCity.substring(0, nowCity.length() - 1);
		}
		CityModel model = new CityDbAdapter(this).getParentRegionCode(Util.getCityName(nowCity));
		if (!nowCity.equals(saveCity) && isChange && model != null) {
			final String city = nowCity;
			PreferenceUtil.saveValue(this, "store_alliance", "locatecity", bdLocation.getCity());
			setIsChange(false);
			dialogShow(this, getString(R.string.cancel), getString(R.string.change), null,
					getString(R.string.dlg_change_city_title),
					String.format(getString(R.string.dlg_change_city), nowCity), null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogDismis();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogDismis();
							Intent intent = new Intent(BaseActivity.this, ChangeCityActivity.class);
							intent.putExtra("city", city);
							startActivityForResult(intent, 12345);
						}
					}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector,
					R.drawable.btn_version_selector, -1);
		}
	}
}
