/*
 * Lets the user bind or unbind a QQ or WeChat account through ShareSDK and a server bind request.
 * A tap on a row sets thirdType ("1" QQ, "2" WeChat) and opreateType ("1" bind, "2" unbind);
 * unbinding first asks in a CustomerDialog, while binding starts platform authorization.
 * ShareSDK's onComplete reads the platform user id and posts MSG_LOGIN to handlerA, which calls
 * bindUnBindAccount to send it through HttpTask. onSuccess and onException then update the static
 * AccountInfo flags, the row labels and the stored platform account. Both type fields must still
 * hold the tap's values when the reply arrives.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.dialog.CustomerDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ThirdAccountActivity extends BaseActivity implements
		HttpTaskListener, PlatformActionListener {

	public static final String TAG = "ThirdAccountActivity";
	private static final int TASK_THIRD_LOGIN = 8;
	private static final int BIND_PHONE_CODE = 0xc9;
	private HttpTask task;
	private HttpTask bindTask;
	private String opreateType;
	/**
	 * Request id for the bind or unbind call, checked in onSuccess.
	 */
	private final int BIND_TASK = 1;
	private TextView tvWeChat, tvQQ;
	private String thirdType, thirdId;
	/**
	 * Each flag blocks a second authorization for its platform once one has started, and onResume
	 * sets both back to true.
	 */
	private boolean isQQoncl = true, isWeichatoncl = true;
	private static final int MSG_USERID_FOUND = 4;
	private static final int MSG_LOGIN = 5;
	private static final int MSG_AUTH_COMPLETE = 6;
	private static final int MSG_AUTH_CANCEL = 7;
	private static final int MSG_AUTH_ERROR = 8;
	/**
	 * Created with the activity, so it runs on the main thread. ShareSDK callbacks post here, and
	 * every message hides the progress dialog. Only MSG_USERID_FOUND and MSG_LOGIN have a branch;
	 * other codes, such as MSG_AUTH_ERROR, do nothing more.
	 */
	private Handler handlerA = new Handler() {
		public void handleMessage(Message msg) {
			hideInfoProgressDialog();
			switch (msg.what) {
			case MSG_USERID_FOUND: {
				showToast("用户信息已存在，正在跳转登录操作…");
			}
				break;
			case MSG_LOGIN: {
				// Forces a bind request whatever opreateType held before.
				opreateType = "1";
				bindUnBindAccount();
			}
				break;
			}
		}
	};
	private CustomerDialog resultDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_account);

		// 设置标题
		setHeadTitle("第三方账户管理");
		tvWeChat = (TextView) findViewById(R.id.tvBindWeChat);
		tvQQ = (TextView) findViewById(R.id.tvBindQQ);

		tvWeChat.setOnClickListener(this);
		tvQQ.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isQQoncl = true;
		isWeichatoncl = true;
		// Labels follow the static AccountInfo flags and are refreshed each time the screen
		// returns to the front.
		if (AccountInfo.isBindQQ) {
			tvQQ.setText("解除绑定");
		} else {
			tvQQ.setText("立即绑定");
		}
		if (AccountInfo.isBindWeChat) {
			tvWeChat.setText("解除绑定");
		} else {
			tvWeChat.setText("立即绑定");
		}
	}
	
	/**
	 * The dialog is created once and reused. Its Cancel and Enter views route to the llCancel and
	 * llEnter cases in onClick, where Enter sends the request using the types set by the tap.
	 */
	private void unBind() {
		if (resultDialog == null) {
			resultDialog = new CustomerDialog(this);
		}
		
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_address_delete, null);
		((TextView) contentView.findViewById(R.id.tvContent)).setText("是否解除绑定？");
		contentView.findViewById(R.id.llCancel).setOnClickListener(this);
		contentView.findViewById(R.id.llEnter).setOnClickListener(this);

		resultDialog.setCustomerView(contentView);
		resultDialog.setRlBgWithColor(getResources()
				.getColor(R.color.transparent));
		resultDialog.show();
	}

	public void onClick(View v) {
		// BaseActivity handles every click before the cases below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvBindWeChat:
			if (AccountInfo.isBindWeChat) {
				// 取消绑定
				thirdType = "2";
				// Both types must be set before unBind, because llEnter reads them later.
				opreateType = "2";
				unBind();
				return;
			}
			opreateType = "1";
			if (isWeichatoncl) {
				showInfoProgressDialog();
				thirdType = "2";
				// 绑定
				if (isWeixinAvilible(this)) {
					Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
					// Drops any stored WeChat account before authorize asks for user info.
					wechat.removeAccount();
					authorize(wechat);
					isWeichatoncl = false;
				} else {
					showToast("您尚未安装微信客户端");
					hideInfoProgressDialog();
					isWeichatoncl = true;
				}

			}
			break;
		case R.id.tvBindQQ:
			if (AccountInfo.isBindQQ) {
				// 取消绑定
				thirdType = "1";
				opreateType = "2";
				unBind();
				return;
			}
			opreateType = "1";
			if (isQQoncl) {
				showInfoProgressDialog();
				thirdType = "1";
				// Devices whose Build.BRAND is "alps" use qqLoginSSO, which also turns SSO on; all
				// others use qqLogin.
				if ("alps".equals(android.os.Build.BRAND)) {
					qqLoginSSO();
				} else {
					qqLogin();
				}
				// Cleared on every QQ attempt, and only onResume sets it back.
				isQQoncl = false;
			}
			break;
		case R.id.llCancel:
			if (resultDialog != null) {
				resultDialog.dismiss();
			}
			break;
		case R.id.llEnter:
			// Reached only from the unbind dialog, so the request goes out with an empty thirdId.
			bindUnBindAccount();
			if (resultDialog != null) {
				resultDialog.dismiss();
			}
			break;

		default:
			break;
		}
	}

	private void bindUnBindAccount() {
		// A pending request is cancelled before a new one replaces it in bindTask.
		if (bindTask != null) {
			bindTask.cancel(true);
		}
		showInfoProgressDialog();
		bindTask = new HttpTask(BIND_TASK, this);

		try {
			JSONObject json = new JSONObject();
			// For a bind, thirdId is the user id ShareSDK stored for the chosen platform; for an
			// unbind, it is empty and thirdType alone names the account.
			if ("1".equals(opreateType)) {
				if ("2".equals(thirdType)) {
					json.put("thirdId",
							ShareSDK.getPlatform(Wechat.NAME).getDb()
									.getUserId());
				} else {
					json.put("thirdId", ShareSDK.getPlatform(QQ.NAME).getDb()
							.getUserId());
				}
			} else {
				json.put("thirdId", "");

			}
			json.put("thirdType", thirdType);
			// On Honeycomb and later, plain execute runs tasks one after another, so the thread
			// pool keeps this request from queuing behind other AsyncTasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				bindTask.execute("http://api.example:8080/client_new/v1/user/bindThirdAccount",
					json.toString(), "", "");
			}else{
				bindTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"http://api.example:8080/client_new/v1/user/bindThirdAccount",
					json.toString(), "", "");
				
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The reply body is not read, and arriving under BIND_TASK is enough to change the flags and
	 * labels.
	 */
	public void onSuccess(int id, JSONObject jsonObject) {
		hideInfoProgressDialog();
		if (id == BIND_TASK) {
			if ("1".equals(opreateType)) {
				if ("2".equals(thirdType)) {
					ShareSDK.getPlatform(Wechat.NAME);
					AccountInfo.isBindWeChat = true;
					tvWeChat.setText("解除绑定");

				} else {
					AccountInfo.isBindQQ = true;
					ShareSDK.getPlatform(QQ.NAME);
					tvQQ.setText("解除绑定");
				}
			} else {
				Util.showToast(this, "解绑成功");
				// An unbind also removes the local ShareSDK account, so the next bind starts
				// without it.
				if ("2".equals(thirdType)) {
					Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
					wechat.removeAccount();
					AccountInfo.isBindWeChat = false;
					tvWeChat.setText("立即绑定");
				} else {
					Platform qq = ShareSDK.getPlatform(QQ.NAME);
					qq.removeAccount();
					AccountInfo.isBindQQ = false;
					tvQQ.setText("立即绑定");
				}
			}

		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		// When there is no network it shows connect_server_failed, otherwise a generic failure
		// message.
		boolean isNetwork = Util
				.isNetworkAvailable(this.getApplicationContext());
		if (!isNetwork) {
			showToast(R.string.connect_server_failed);
		} else {
			showToast("操作失败，请稍后再试");
		}
		// A failed bind drops the authorized platform account and resets the label, while a failed
		// unbind changes nothing.
		if ("1".equals(opreateType)) {
			if ("2".equals(thirdType)) {
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.removeAccount();
				tvWeChat.setText("立即绑定");
			} else {
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.removeAccount();
				tvQQ.setText("立即绑定");
			}
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> userInfo) {
		LogUtil.d(TAG, "onComplete -- devuser");
		hideInfoProgressDialog();

		// 成功
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = new Object[] { platform.getName(), userInfo };
			handlerA.sendMessage(msg);
		}
		// Binding goes ahead only when the platform gives a non-empty user id, and MSG_LOGIN then
		// runs bindUnBindAccount on the main thread.
		thirdId = platform.getDb().getUserId();
		if (!Util.isEmpty(thirdId)) {
			Message msg = new Message();
			msg.what = MSG_LOGIN;
			msg.obj = new Object[] { platform.getName(), userInfo };
			handlerA.sendMessage(msg);
		} else {
			showToast("第三方登陆授权失败");
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		LogUtil.d(TAG, "onError -- devuser");
		hideInfoProgressDialog();
		// 失败
		if (action == Platform.ACTION_USER_INFOR) {
			handlerA.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		throwable.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		LogUtil.d(TAG, "onCancel -- devuser");
		hideInfoProgressDialog();
		// 取消
		if (action == Platform.ACTION_USER_INFOR) {
			handlerA.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	/**
	 * Walks every installed package looking for an exact name match; it returns false when the
	 * list is null or has no match.
	 */
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	private void authorize(Platform plat) {
		// The listener is set first, so showUser's result reaches onComplete, onError or onCancel,
		// with SSO enabled beforehand.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	private void qqLogin() {
		Platform qqq = ShareSDK.getPlatform(this, QQ.NAME);
		qqq.removeAccount();
		qqq.setPlatformActionListener(this);
		// After removeAccount, authorize is called only when isValid reports no valid session.
		if (!qqq.isValid()) {
			qqq.authorize();
		}
	}

	private void qqLoginSSO() {
		Platform qqq = ShareSDK.getPlatform(this, QQ.NAME);
		qqq.removeAccount();
		qqq.setPlatformActionListener(this);
		if (!qqq.isValid()) {
			qqq.authorize();
		}
		// Here SSO is enabled after authorize has been called, unlike authorize(plat), which
		// enables it before showUser.
		qqq.SSOSetting(true);
	}
}
