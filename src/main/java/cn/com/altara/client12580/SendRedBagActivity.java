/*
 * Runs the red-packet sending screen: it admits only a logged-in user with a bound terminal id,
 * confirms with the server that the user may take part, then lets them pick contacts, enter an
 * amount, count and greeting, and send. Each server call is an HttpTask tagged with one of the
 * HTTPCODE constants; the reply comes back to onSuccess or onException, which branch on that code.
 * The balance is kept in fen in myBalance and cached under REDBAG_AMOUNT in setting, so it can be
 * shown before the network replies. Typing runs checkData through two TextWatchers to enable or
 * disable the send button. Pressing send runs checkSendData, which fills totalSendAmount, and then
 * requestSendRedBag reads that value.
 */
package cn.com.altara.client12580;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.dialog.SelectRedBagContactDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Contact;
import cn.com.altara.client12580.model.InSenderVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.OnTabSelectListener;
import cn.com.altara.client12580.task.SubmitContactListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SelectTab;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 红包首页
public class SendRedBagActivity extends BaseActivity implements OnTabSelectListener, SubmitContactListener, HttpTaskListener {

	/**
	 * Tab one selects TYPE_PINSHOUQI, where the amount field holds the total for all packets. Tab
	 * two selects TYPE_PUTONG, where the amount field is the amount of each packet.
	 */
	private static final int TYPE_PINSHOUQI = 1;
	private static final int TYPE_PUTONG = 2;

	/**
	 * Each request code is passed to its HttpTask and handed back to onSuccess or onException, so
	 * the replies to concurrent requests can be told apart.
	 */
	private static final int HTTPCODE_GETBALANCE = 0;
	private static final int HTTPCODE_RECHARGE = 1;
	private static final int HTTPCODE_SENDREDBAG = 2;
	private static final int HTTPCODE_CHECKUSER = 3;

	TextView tvAmoutText;
	TextView tvSelectCount;
	TextView tvMyMoney;
	Button btnSendRedBag;

	private TextView tvSelectPerson;
	private int currentType = TYPE_PINSHOUQI;
	/**
	 * Set while a user-started balance refresh is running. Both the success and the failure branch
	 * for the balance reply clear it.
	 */
	private boolean isLoadingAmount = false;
	private RotateAnimation animation;
	private ImageView ivAmountRefresh;
	private HttpTask getUserBalanceTask;
	private HttpTask sendRedBagTask;
	/**
	 * Replaced as a whole by the dialog's map in onSubmitContact, so it is the dialog's map and
	 * not a copy.
	 */
	private Map<String, Contact> selectContactMap;
	EditText etRedBagAmount, etRedBagCount, etRemark;
	private SelectRedBagContactDialog selectRedBagDialog;

	private View rechargeDialogView;
	private Dialog rechargeDialog;
	private EditText etRechargeAmount;
	private HttpTask rechargeTask;

	private TextView tvRight;
	// 是否有新领取的红包
	public static boolean hasNewRedBag = false;
	private SelectTab selectTab;
	/**
	 * The same watcher instances are kept so setRedBagShow can detach and reattach them.
	 */
	private RedBagAmountTextWatcher etRedBagAmountWatcher;
	private RedBagCountTextWatcher etRedBagCountWatcher;
	private TextView tvShowAllAmount;

	/**
	 * Request code used when startPay opens the payment page.
	 */
	private static final int REQUESTCODE_RECHARGE = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendredbag);
		// Calling finish() inside onCreate makes Android skip onResume. That matters because
		// onResume uses tvRight, which is never looked up on these early exits.
		if (!AccountInfo.isLogon) { // 当前用户未登录,先进行登录
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// Every request body carries the terminal id, so the screen closes without one.
		if (Util.isEmpty(AccountInfo.terminalId)) {
			Util.showToast(this, "请先绑定手机号码");
			finish();
			return;
		}
		etRedBagCountWatcher = new RedBagCountTextWatcher();
		etRedBagAmountWatcher = new RedBagAmountTextWatcher();
		selectContactMap = new HashMap<String, Contact>();
		// An auth success cached from an earlier run lets the gated buttons work before
		// checkUserAuthen replies. The server reply still overrides it.
		String isAuth = PreferenceUtil.getValue(this, "store_alliance", "REDBAG_AUTH", "false");
		if ("true".equals(isAuth)) {
			hasCheckedAuth = true;
			userName = PreferenceUtil.getValue(this, "store_alliance", "REDBAG_NAME", "");
		}
		initView();
		initDialog();
		initRechargeDialog();
		checkUserAuthen();
	}
	/**
	 * Nickname returned by the auth check and sent as nickName with each packet.
	 */
	private String userName;
	// 注册广播，更新金额
	private void setRegister() {
		// Listens for the refresh broadcast; mBroadcastReceiver then updates the balance label.
		LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.altara.client12580.RedbagPickUpActivity.ReceiveList.refresh");
		bManager.registerReceiver(mBroadcastReceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The balance is fetched again on every resume, including the return from the payment
		// page.
		requestBalance();
		if (hasNewRedBag) {
			tvRight.setBackgroundResource(R.drawable.rebag_new);
		} else {
			tvRight.setBackgroundResource(R.drawable.redbag_my);
		}
	}

	private void initAnimation() {
		// Rotates about the icon's own centre, one full turn per 500 ms, repeating until cancel()
		// is called in a balance reply.
		animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		animation.setRepeatCount(RotateAnimation.INFINITE);
	}

	private void initView() {
		setClickListener(R.id.llMyRedBag);
		setClickListener(R.id.btnRecharge);
		setClickListener(R.id.tvSelectPerson);
		setClickListener(R.id.tvSelectCount);
		setClickListener(R.id.btnPay);
		setClickListener(R.id.btnSendRedBag);
		setClickListener(R.id.llAmountRefresh);

		// Giving focus to a non-editable view keeps the edit fields unfocused when the screen
		// opens.
		TextView tvNotShowPan = (TextView) findViewById(R.id.tvMyMoney);
		tvNotShowPan.requestFocus();

		setHeadTitle("新年红包");
		tvMyMoney = (TextView) findViewById(R.id.tvMyMoney);
		ivAmountRefresh = (ImageView) findViewById(R.id.ivAmountRefresh);
		initAnimation();
		// setAnimation only attaches the animation; startNow() in the refresh click starts it.
		ivAmountRefresh.setAnimation(animation);
		
		// Shows the cached balance at once. It must run after tvMyMoney has been looked up.
		setMyMoney();
		tvSelectCount = (TextView) findViewById(R.id.tvSelectCount);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvSelectPerson = (TextView) findViewById(R.id.tvSelectPerson);
		tvAmoutText = (TextView) findViewById(R.id.tvAmoutText);
		etRedBagCount = (EditText) findViewById(R.id.etRedBagCount);
		etRedBagAmount = (EditText) findViewById(R.id.etRedBagAmount);
		etRemark = (EditText) findViewById(R.id.etRemark);
		btnSendRedBag = (Button) findViewById(R.id.btnSendRedBag);
		selectTab = (SelectTab) findViewById(R.id.selectTab);
		tvShowAllAmount = (TextView) findViewById(R.id.tvShowAllAmount);
		selectTab.setOnTabSelectListener(this);
		// Watchers go on last, because checkData reads every field found above.
		addTextChangedListener();
	}




	private void setMyMoney() {
		// The cache holds fen, and the Util helpers turn it into yuan text for display.
		myBalance = setting.getLong("REDBAG_AMOUNT", 0L);
		String money = Util.getNumber(Util.parseFenToYuan(myBalance));
		tvMyMoney.setText(money + "元");
	}

	private void initDialog() {
		// The dialog is built once and reused; the chosen contacts come back through
		// onSubmitContact.
		selectRedBagDialog = new SelectRedBagContactDialog(this);
		selectRedBagDialog.initDialog();
		selectRedBagDialog.setSubmitContactListener(this);
	}

	// 充值对话框
	private void initRechargeDialog() {
		rechargeDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recharge, null);
		rechargeDialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
		rechargeDialog.setContentView(rechargeDialogView);
		WindowManager.LayoutParams lp = rechargeDialog.getWindow().getAttributes();
		// The dialog is made 150 px narrower than the screen.
		lp.width = Util.getWidth(this) - 150;
		rechargeDialog.setCancelable(true);
		rechargeDialog.setCanceledOnTouchOutside(true);
		etRechargeAmount = (EditText) rechargeDialogView.findViewById(R.id.etRechargeAmount);
		rechargeDialogView.findViewById(R.id.btnCancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rechargeDialog.isShowing()) {
					rechargeDialog.dismiss();
				}
			}
		});
		rechargeDialogView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input, zero and anything above 2000 yuan are rejected. Text that is not a
				// number throws NumberFormatException and gets the same prompt as empty input. For
				// example, "12.5" is converted to fen and sent.
				String value = etRechargeAmount.getText().toString().trim();

				try {
					if (Util.isEmpty(value)) {
						showToast("请输入充值金额");
					} else if (Double.valueOf(value).doubleValue() == 0) {
						showToast("充值金额不能为0元");
					} else if (Double.valueOf(value) > 2000) {
						showToast("充值金额不能大于2000元");
					} else {
						requestRecharge(Util.parseYuanToFen(Double.valueOf(value)));
					}
				} catch (NumberFormatException e) {
					showToast("请输入充值金额");
				}
			}
		});
		// 自动弹出键盘
		rechargeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Opens the soft keyboard on the amount field once the dialog is visible.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(etRechargeAmount, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
	// 检查当前用户是否有权限参与抢红包
	private void checkUserAuthen() {
		// The reply is handled in onSuccess. "00-00" grants access and caches it, "11-11" revokes
		// it and closes the screen, and any other flag changes nothing.
		JSONObject obj = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			obj.put("terminalId", AccountInfo.terminalId);
			// A task still running from an earlier call is cancelled before a new one starts; the
			// other request methods follow the same pattern.
			if (checkUserAuthenTask != null) {
				checkUserAuthenTask.cancel(true);
			}
			checkUserAuthenTask = new HttpTask(HTTPCODE_CHECKUSER, this);
			// From Honeycomb on, AsyncTask.execute runs tasks one at a time. THREAD_POOL_EXECUTOR
			// lets this call run alongside the balance request started in onResume.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				checkUserAuthenTask.execute(new String[] { "http://hi.service.example:8080/client-luckymoney/v1/luckymoney/chktargetstore", obj.toString(), kw, sid });
			} else {
				checkUserAuthenTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "http://hi.service.example:8080/client-luckymoney/v1/luckymoney/chktargetstore", obj.toString(), kw, sid });
			}
		} catch (JSONException e) {
		}
	}

	// 获取余额
	private void requestBalance() {
		// Called from onResume and from the refresh tap. A successful reply updates myBalance, the
		// cache and the label.
		JSONObject obj = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			obj.put("terminalId", AccountInfo.terminalId);
			if (getUserBalanceTask != null) {
				getUserBalanceTask.cancel(true);
			}
			getUserBalanceTask = new HttpTask(HTTPCODE_GETBALANCE, this);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				getUserBalanceTask.execute(new String[] { "http://hi.service.example:8080/client-luckymoney/v1/luckymoney/balances", obj.toString(), kw, sid });
			} else {
				getUserBalanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "http://hi.service.example:8080/client-luckymoney/v1/luckymoney/balances", obj.toString(), kw, sid });
			}
		} catch (JSONException e) {
		}
	}

	private void requestRecharge(long rechargeAmount) {
		JSONObject obj = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// The body carries the user id, the amount in fen and a fixed source value of 3.
			obj.put("uid", AccountInfo.mallUserId);
			obj.put("count", rechargeAmount);
			obj.put("source", 3);
			if (rechargeTask != null) {
				rechargeTask.cancel(true);
			}
			rechargeTask = new HttpTask(HTTPCODE_RECHARGE, this);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				rechargeTask.execute(new String[] { "http://hi.service.example:8080/client-luckymoney/v1/luckymoney/recharge", obj.toString(), kw, sid });
			} else {
				rechargeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "http://hi.service.example:8080/client-luckymoney/v1/luckymoney/recharge", obj.toString(), kw, sid });
			}
			// onSuccess or onException hides this progress dialog again.
			showInfoProgressDialog();
		} catch (JSONException e) {
		}
	}

	@Override
	public void onClick(View view) {
		// Most actions are gated by checkUser, so they do nothing until the auth check has
		// succeeded.
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btnPay:
			if (checkUser()) {
				String url = "http://hi.service.example/h5-market-activity/happyspring/index.html?h=0&r=2&l=3";
				HandlerEventActivity.handlerEvent(this, 28, url);
			}
			break;
		case R.id.btnRecharge:
			if (checkUser()) {
				rechargeDialog.show();
			}
			break;
		case R.id.llAmountRefresh:
			// Taps are ignored while a refresh is already running.
			if (isLoadingAmount == false) {
				isLoadingAmount = true;
				animation.startNow();
				requestBalance();
			}
			break;
		case R.id.tvSelectCount:
		case R.id.tvSelectPerson:
			if (checkUser()) {
				selectRedBagDialog.showDialog();
			}
			break;
		case R.id.btnSendRedBag:
			// checkSendData must run first, because it computes totalSendAmount, which
			// requestSendRedBag sends.
			if (checkSendData() && checkUser()) {
				requestSendRedBag();
			}
			break;
		case R.id.llMyRedBag:
			if (checkUser()) {
				// Clearing the flag before opening the list makes onResume show the plain icon on
				// return.
				hasNewRedBag = false;
				Intent intent = new Intent(this, RedBagListActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Needs at least one contact and both fields filled; if either field is empty it returns false
	 * without a message. For example, an ordinary packet of 2.5 yuan with count 4 gives a total of
	 * 10 yuan, converted to fen. A random packet uses the field value as the total.
	 */
	private boolean checkSendData() {
		boolean isOk = false;
		if (selectContactMap.size() == 0) {
			showToast("请选择红包接收人");
		} else {
			String money = etRedBagAmount.getText().toString().trim();
			String number = etRedBagCount.getText().toString().trim();
			if (Util.isNotEmpty(money) && Util.isNotEmpty(number)) {
				BigDecimal moneyDecimal = new BigDecimal(money);
				BigDecimal countDecimal = new BigDecimal(number);
				if (currentType == TYPE_PINSHOUQI) {
					totalSendAmount = Util.parseYuanToFen(moneyDecimal.doubleValue());
				} else if (currentType == TYPE_PUTONG) {
					totalSendAmount = Util.parseYuanToFen(moneyDecimal.multiply(countDecimal).doubleValue());
				}
				// This compares fen with fen, because myBalance is in fen.
				if (totalSendAmount > myBalance) {
					showToast("您的余额不足，请先充值");
				} else if (countDecimal.compareTo(new BigDecimal(selectContactMap.size())) == 1) {
					showToast("红包数量不能超过选择的人数");
				} else {
					isOk = true;
				}
			}
		}
		return isOk;
	}

	private void requestSendRedBag() {
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		String money = etRedBagAmount.getText().toString().trim();
		String number = etRedBagCount.getText().toString().trim();
		String remark = etRemark.getText().toString().trim();

		BigDecimal total = new BigDecimal(money);
		BigDecimal count = new BigDecimal(number);
		if (Util.isEmpty(remark)) {
			// An empty greeting falls back to the field's hint text.
			remark = etRemark.getHint().toString();
		}
		InSenderVo inSenderVo = new InSenderVo();
		inSenderVo.setAvatar(AccountInfo.userPhoto);

		inSenderVo.setSenderCopies(count.intValue());
		inSenderVo.setGreetings(remark);
		inSenderVo.setTerminalId(AccountInfo.terminalId);
		// The amount sent is the fen total from checkSendData, not the raw field value.
		inSenderVo.setSenderMoney(new BigDecimal(totalSendAmount));
		inSenderVo.setNickName(userName);
		inSenderVo.setSenders(getSenders());
		// 设置红包类型
		if (currentType == TYPE_PUTONG) {
			inSenderVo.setLuckyMoneyType(new Byte("1"));
		} else if (currentType == TYPE_PINSHOUQI) {
			inSenderVo.setLuckyMoneyType(new Byte("2"));
			if (count.compareTo(new BigDecimal(1))==0) {// 如果个数为1，默认为普通红包
				inSenderVo.setLuckyMoneyType(new Byte("1"));
			}
		}
		showInfoProgressDialog();
		String params = com.alibaba.fastjson.JSONObject.toJSONString(inSenderVo);
		if (sendRedBagTask != null) {
			sendRedBagTask.cancel(true);
		}
		sendRedBagTask = new HttpTask(HTTPCODE_SENDREDBAG, this);
		sendRedBagTask.execute(new String[] { "http://hi.service.example:8080/client-luckymoney/v1/luckymoney/sender", params, kw, sid });
		// The button stays disabled until onSuccess or onException turns it back on, which blocks
		// a second send while one is in flight.
		btnSendRedBag.setEnabled(false);
	}

	@Override
	public void onTabOneSelect() {
		// Changing the type clears the amount and count, because the amount field means something
		// different for each type.
		currentType = TYPE_PINSHOUQI;
		setRedBagShow();
	}

	@Override
	public void onTabTwoSelect() {
		currentType = TYPE_PUTONG;
		setRedBagShow();
	}

	/**
	 * @Method: setRedBagShow
	 * @Description: 红包显示控制
	 */
	private void setRedBagShow() {
		String s = etRedBagAmount.getText().toString().trim();
		// The watchers are detached so that clearing the fields does not run checkData and its
		// toasts. They are reattached straight after.
		removeTextChangedListener();
		etRedBagCount.setText("");
		etRedBagAmount.setText("");
		tvShowAllAmount.setText("0");
		addTextChangedListener();
		// The fields are now empty, so sending stays off until checkData passes again.
		btnSendRedBag.setEnabled(false);
		if (currentType == TYPE_PINSHOUQI) {
			tvAmoutText.setText("总金额");
		} else if (currentType == TYPE_PUTONG) {
			tvAmoutText.setText("单个金额");
		}

	}

	/**
	 * @Method: checkData
	 * @return boolean
	 * @Description: 输入数据正确性检验
	 */
	private boolean checkData() {
		// Runs after every edit of the amount or count and also updates tvShowAllAmount. The count
		// must be between 1 and 100. An ordinary packet must be above 0 and at most 200 yuan. A
		// random total must be above 0 and at most 10000 yuan, with at least 0.01 yuan per packet.
		boolean flag = false;
		String money = etRedBagAmount.getText().toString().trim();// 输入金额
		String number = etRedBagCount.getText().toString().trim();// 红包数量

		if (Util.isNotEmpty(number)) {
			BigDecimal countDecimal = new BigDecimal(number);
			if (countDecimal.compareTo(new BigDecimal(0)) == 0) {
				Util.showToast(this, "至少需要设置一个红包");
				return flag;
			}
			if (countDecimal.compareTo(new BigDecimal(100)) == 1) {
				Util.showToast(this, "一次最多可发100个红包");
				return flag;
			}
		}
		if (Util.isNotEmpty(money)) {
			BigDecimal moneyDecimal;
			try {
				moneyDecimal = new BigDecimal(money);
			} catch (NumberFormatException e) {
				// Text that is not a valid number, such as ".", returns false without a toast.
				return flag;
			}
			if (currentType == TYPE_PUTONG) {
				if (moneyDecimal.compareTo(new BigDecimal(0)) == 0) {
					Util.showToast(this, "单个红包金额不能为0");
					return flag;
				} else if (moneyDecimal.compareTo(new BigDecimal(200)) == 1) {
					Util.showToast(this, "单个红包金额不可超过200元");
					return flag;
				}
			}else {
				// For a random packet the typed total is shown at once, even before a count is
				// entered.
				tvShowAllAmount.setText(""+moneyDecimal);
				if(moneyDecimal.compareTo(new BigDecimal(0)) == 0) {
					Util.showToast(this, "红包总金额不能为0");
					return flag;
				}
			}
		}
		// With both fields filled, the displayed total is the amount for random packets and amount
		// × count for ordinary ones; for example, 2.5 × 4 shows 10.0.
		if (Util.isNotEmpty(money) && Util.isNotEmpty(number)) {
			BigDecimal moneyDecimal = new BigDecimal(money);
			BigDecimal countDecimal = new BigDecimal(number);
			int singleInt = Util.parseYuanToFen(moneyDecimal.doubleValue());// 将元转换为分
			if (currentType == TYPE_PINSHOUQI) {
				tvShowAllAmount.setText(""+moneyDecimal);
			} else if (currentType == TYPE_PUTONG) {
				tvShowAllAmount.setText(moneyDecimal.multiply(countDecimal).toString());
			}
			if (currentType == TYPE_PINSHOUQI) {
				if (moneyDecimal.compareTo(new BigDecimal(10000)) == 1) {
					Util.showToast(this, "单次支付总额不可超过10000元");
					return flag;
				} else if (countDecimal.compareTo(new BigDecimal(singleInt)) == 1) {
					Util.showToast(this, "单个红包金额不可低于0.01元");
					return flag;
				}
			}
			// Returns true only when both fields are filled and every check above has passed.
			flag = true;
		}
		return flag;
	}

	@Override
	public void onSuccess(int code, JSONObject result) {
		// Runs for every reply, including balance replies, which never showed the progress dialog.
		hideInfoProgressDialog();
		if (code == HTTPCODE_CHECKUSER) {
			String flag = result.optString("flag");
			String msg = result.optString("msg");
			// "00-00" is the success flag that every reply handled here checks.
			if ("00-00".equals(flag)) {
				userName = result.optString("userName", "");
				hasCheckedAuth = true;
				PreferenceUtil.saveValue(this, "store_alliance", "REDBAG_NAME", userName);
				PreferenceUtil.saveValue(this, "store_alliance", "REDBAG_AUTH", "true");
			} else if ("11-11".equals(flag)) {
				hasCheckedAuth = false;
				// The cached grant is removed so the next launch does not skip the check.
				PreferenceUtil.removeValue(this, "store_alliance", "REDBAG_AUTH");
				showToast(msg);
				finish();
			}
		} else if (code == HTTPCODE_GETBALANCE) {
			// A balance reply can arrive after the screen is closing; the views are left alone in
			// that case.
			if(isFinishing()) {
				return;
			}
			animation.cancel();
			isLoadingAmount = false;
			String flag = result.optString("flag");
			String msg = result.optString("msg");
			if ("00-00".equals(flag)) {
				// The balance is in fen and is cached so setMyMoney can show it on the next
				// launch.
				myBalance = result.optLong("money");
				SharedPreferences.Editor editor = setting.edit();
				editor.putLong("REDBAG_AMOUNT", myBalance);
				editor.commit();
				String money = Util.getNumber(Util.parseFenToYuan(myBalance));
				tvMyMoney.setText(money + "元");
			} else {
				showToast(msg);
			}
		} else if (code == HTTPCODE_RECHARGE) {
			String flag = result.optString("flag");
			String msg = result.optString("msg");
			if ("00-00".equals(flag)) {
				if (rechargeDialog.isShowing()) {
					rechargeDialog.dismiss();
				}
				// A successful recharge returns a payment URL, which startPay opens.
				String url = result.optString("url");
				startPay(url);
			} else {
				showToast(msg);
			}
		} else if (code == HTTPCODE_SENDREDBAG) {
			String flag = result.optString("flag");
			String msg = result.optString("msg");
			// Sending is turned back on whether the reply succeeded or not.
			btnSendRedBag.setEnabled(true);
			if ("00-00".equals(flag)) {
				showToast("红包发送成功");
				// The send reply carries the remaining balance in fen.
				myBalance = result.optLong("money");
				SharedPreferences.Editor editor = setting.edit();
				editor.putLong("REDBAG_AMOUNT", myBalance);
				editor.commit();
				String money = Util.getNumber(Util.parseFenToYuan(myBalance));
				tvMyMoney.setText(money + "元");
				rechargeDialog.dismiss();
				resetPage();
			} else {
				showToast(msg);
			}
		}
	}

	// 发送成功后重置该页面
	private void resetPage() {
		// The activity map and the dialog's selection are cleared together. The watchers are still
		// attached, so emptying the fields runs checkData, which returns false without a toast and
		// disables the button.
		selectContactMap.clear();
		selectRedBagDialog.clearData();
		tvSelectCount.setText("已选中" + selectContactMap.size() + "人");
		tvSelectPerson.setText("选择");
		etRedBagCount.setText("");
		etRedBagAmount.setText("");
		etRemark.setText("");
		tvShowAllAmount.setText("0");
	}
	@Override
	public void onException(int code) {
		hideInfoProgressDialog();
		// Without a confirmed auth the screen cannot be used, so it closes. The toast differs
		// between no network and a server error.
		if(code == HTTPCODE_CHECKUSER) {
			boolean hasNet = Util.isNetworkAvailable(getApplicationContext());
			if(!hasNet) {
				showToast(R.string.connect_server_failed);
				finish();
			}else {
				showToast(R.string.error_msg_34);
				finish();
			}
		}else if (code == HTTPCODE_GETBALANCE) {
			// A failed balance fetch only stops the spinner; the previously shown balance stays.
			animation.cancel();
			isLoadingAmount = false;
		} else if(code == HTTPCODE_RECHARGE || code == HTTPCODE_SENDREDBAG) {
			boolean hasNet = Util.isNetworkAvailable(getApplicationContext());
			if(!hasNet) {
				showToast(R.string.connect_server_failed);
			}else {
				showToast(R.string.error_msg_34);
			}
			
		}
		if (code == HTTPCODE_SENDREDBAG) {
			btnSendRedBag.setEnabled(true);
		}
	}

	@Override
	public void onSubmitContact() {
		// If the dialog returns null, the labels are left unchanged.
		selectContactMap = selectRedBagDialog.getSelectContactMap();
		if (selectContactMap != null) {
			tvSelectCount.setText("已选中" + selectContactMap.size() + "人");
			tvSelectPerson.setText("重选");
		}
	}

	/**
	 * Updates myBalance and the label from the broadcast extras only when the flag is "00-00". The
	 * cache is not written here.
	 */
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("msg", "onReceive");
			String flag = intent.getStringExtra("flag");
			if ("00-00".equals(flag)) {
				myBalance = intent.getLongExtra("money", 0L);
				LogUtil.e("msg", "" + myBalance);
				String money = Util.getNumber(Util.parseFenToYuan(myBalance));
				tvMyMoney.setText(money + "元");
			}
		}
	};
	/**
	 * myBalance and totalSendAmount are in fen. totalSendAmount is set only by checkSendData.
	 */
	private long myBalance;
	private int totalSendAmount;
	private boolean hasCheckedAuth;
	private HttpTask checkUserAuthenTask;

	private void startPay(String url) {
		// Only URLs starting with "http", which includes https, open the payment page; any other
		// URL does nothing. The balance is fetched again in onResume when the user comes back.
		if (url.startsWith("http")) {
			Intent intent = new Intent(this, WapPayActivity.class);
			intent.putExtra("URL", url);
			intent.putExtra("from", "SendRedBagActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, REQUESTCODE_RECHARGE);
		}
	}

	private void setClickListener(int id) {
		// The activity is the click listener for every id passed here, and onClick branches on the
		// view id.
		findViewById(id).setOnClickListener(this);
	}

	/**
	 * Phone numbers come out in HashMap key order, which has no fixed order. An exception is
	 * printed and the numbers collected so far are returned.
	 */
	private List<String> getSenders() {
		List<String> list = new ArrayList<String>();
		Iterator<String> iter = selectContactMap.keySet().iterator();
		try {
			while (iter.hasNext()) {
				String key = iter.next();
				Contact contact = selectContactMap.get(key);
				list.add(contact.getPhoneno());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	
	private void addTextChangedListener() {
		etRedBagCount.addTextChangedListener(etRedBagCountWatcher);
		etRedBagAmount.addTextChangedListener(etRedBagAmountWatcher);
	}

	private void removeTextChangedListener() {
		etRedBagCount.removeTextChangedListener(etRedBagCountWatcher);
		etRedBagAmount.removeTextChangedListener(etRedBagAmountWatcher);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Both watchers do the same thing: after each edit they rerun checkData and enable the send
	 * button only when it passes.
	 */
	class RedBagAmountTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (checkData()) {
				btnSendRedBag.setEnabled(true);
			} else {
				btnSendRedBag.setEnabled(false);
			}
		}
		
	}
	
	class RedBagCountTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (checkData()) {
				btnSendRedBag.setEnabled(true);
			} else {
				btnSendRedBag.setEnabled(false);
			}
		}
		
	}
	/**
	 * Returns false and shows a toast until an auth check, cached or from the server, has
	 * succeeded.
	 */
	private boolean checkUser() {
		boolean flag = true;
		if(!hasCheckedAuth) {
			showToast(R.string.redbag_check);
			flag = false;
		}
		return flag;
	}
}
