/*
 * Shows the confirmation screen for paying an order by phone bill, mall coins, points or
 * e-vouchers: onCreate registers the activity with OrderPayProcess, binds the views in init and
 * then fills them in setDatas. setDatas turns createTime and expireTime into a remaining-payment
 * window. That window is either a fixed hint or a live countdown driven by TimeHandler, which
 * calls updateTimer once a second and finishes the activity when the countdown reaches zero. A
 * second Handler runs the verification-code resend countdown from timeToResend. setSubmitButton
 * compares AccountInfo balances with amount and, when a balance is too low, sets canBuy false and
 * turns the screen into a change-payment-method prompt.
 */
package cn.com.altara.client12580;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.LeftTime;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Util;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * @ClassName: ConfirmPaymentActivity
 * @Description: 差补 、积分 、手机/电子券 兑换商品
 */
public class ConfirmPaymentActivity extends BaseActivity implements
		HttpTaskListener {
	public static final int RESULT_CODE = 10;
	public static final int RESULTCODE_THREE_CATEGARY = 60;
	public static final int RESULTCODE_ALIPAY_PAYED = 5;
	public static final int ALIPAY_REQUESTCODE = 0;
	public static final int RESULTCODE_EXCHANGEPAYTYPE = 2;
	public static final int ALIPAY_SELECTED = 4;
	public static final String LOG_TAG = "ConfirmPaymentActivity";
	// 剩余付款时间的提示
	public LinearLayout llPay;
	// 付款剩余时间
	public TextView payLeftTxV;
	public TextView timebg;
	// 券码证码或短信验证码
	public EditText validEdV;
	// 获取验证码按钮
	public TextView mGetVerifyTxV;

	// 我的余额标签和价格
	public TextView balanceTxV, balPriceTxV;
	// 支付金额
	public double amount;
	// 商品价格
	public TextView tvPrice;
	// 提交按钮
	public Button submitBtn;
	public String createTime;
	public int expireTime;
	// 时间监听器
	public Handler mHandler = new TimeHandler(this);// 订单过期handler;
	// 是否继续往下执行购买请求
	public boolean canBuy = true;
	public LeftTime leftTime;

	/**
	 * Seconds left before a new verification code may be requested; the resend handler counts it
	 * down to zero.
	 */
	public int timeToResend = 0;
	public boolean isStartCutdown = true;
	public int payTime;
	/**
	 * Values 1, 4, 5, 6 and 8 show amount as cash, 3 as points and 2 as a count; any other value,
	 * including the default 0, makes setDatas finish the activity.
	 */
	public int selectPayType = 0;
	public int payType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OrderPayProcess.getInstance().addActivity(this);
		init();
		setDatas();
	}

	// 界面初始化
	public void init() {
		setContentView(R.layout.activity_confirm_payment);
		payLeftTxV = (TextView) findViewById(R.id.exchange_pay_left);
		llPay = (LinearLayout) findViewById(R.id.llPay);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		balanceTxV = (TextView) findViewById(R.id.commit_pay_balance);
		balPriceTxV = (TextView) findViewById(R.id.commit_pay_price);
		timebg = (TextView) findViewById(R.id.exchange_pay_timetag);
		submitBtn = (Button) findViewById(R.id.exchange_pay_submitBtn);
		mGetVerifyTxV = (TextView) findViewById(R.id.reSend);
		validEdV = (EditText) findViewById(R.id.exchange_pay_validateEdV);
		mGetVerifyTxV.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		findViewById(R.id.result_exit).setOnClickListener(this);
	}

	// 给界面设置数据
	public void setDatas() {
		// When isStartCutdown is false the whole time area keeps its layout defaults.
		if (isStartCutdown) {
			if (!TextUtils.isEmpty(createTime) && !"null".equals(createTime)) // 由创建的时间和过期的时间来获得剩余的时间
			{
				try {
					// createTime is parsed as yyyyMMddHHmmss and expireTime is scaled from seconds
					// to milliseconds so the elapsed time can be subtracted; e.g. expireTime 1800
					// for an order 10 minutes old leaves 1,800,000 − 600,000 ms, which is 20
					// minutes.
					expireTime = expireTime * 1000;
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					Date orderTime = formatter.parse(createTime);
					Date curTime = new Date();
					long delaTime = curTime.getTime() - orderTime.getTime();
					long leftDate = expireTime - delaTime;
					int minute = (int) (leftDate / 1000 / 60);
					// Integer division drops partial minutes, so less than one minute left counts
					// as expired and the pay controls are hidden.
					if (minute <= 0) {
						findViewById(R.id.exchange_pay_timebg).setVisibility(
								View.GONE);
						timebg.setText("订单已过期");
						timebg.setTextColor(Color.parseColor("#c1272D"));
						findViewById(R.id.exchange_pay_submitBtn)
								.setVisibility(View.GONE);
						findViewById(R.id.exchange_pay_validateView)
								.setVisibility(View.GONE);
					} else if (minute <= 60) {
						timebg.setVisibility(View.GONE);
						startLeftTime("0" + "天" + "0" + "小时" + minute + "分" + "0"
								+ "秒");
						payTime = minute;
					} else {
						int hour = minute / 60;
						// From 61 to 119 minutes hour is 1 and is raised to 2, so the hint never
						// says one hour; 150 minutes gives 2.
						if (hour == 1) {
							hour++;
						}
						setLeftView("请在" + hour + "小时内完成支付！");
						payTime = minute;
					}
				} catch (Exception e) {
					setLeftView("请尽快完成支付！");
					payTime = 2880;
				}
			} else if (expireTime <= 0) {
				setLeftView("请在48小时内完成支付！");
				payTime = 2880;
			} else {
				// Here expireTime is read as seconds from now, with no elapsed time subtracted;
				// the minute and hour rules match the branch above.
				int minute = expireTime / 60;
				if (minute <= 60) {
					timebg.setVisibility(View.GONE);
					startLeftTime("0" + "天" + "0" + "小时" + minute + "分" + "0" + "秒");
				} else {
					int hour = minute / 60;
					if (hour == 1) {
						hour++;
					}
					setLeftView("请在" + hour + "小时内完成支付！");
				}
				payTime = minute;
			}
		}
		switch (selectPayType) {
		case 1:
		case 4:
		case 5:
		case 6:
		case 8:
			balPriceTxV.setText(Util
					.getCashStyle(Util.getNumber(amount)));
			break;
		case 3:
			balPriceTxV.setText(Util.getScoreStyle(Util.getScorePrice(amount)));
			break;
		case 2:
			balPriceTxV.setText(Util.getNumber(amount) + "个");
			break;
		default:
			finish();
			break;

		}
	}

	public void startLeftTime(String startString) {
		leftTime = new LeftTime();
		// Util.getLeftTime builds the LeftTime from the string; posting MSG_UP_TIME at once starts
		// the one-second tick.
		leftTime = Util.getLeftTime(startString, 0);
		mHandler.sendEmptyMessage(MSG_UP_TIME);
	}

	/**
	 * Hides the countdown block and shows a fixed red hint in its place.
	 */
	public final void setLeftView(String left) {
		findViewById(R.id.exchange_pay_timebg).setVisibility(View.GONE);
		timebg.setText(left);
		timebg.setTextColor(Color.parseColor("#c1272D"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onSuccess(int taskId, JSONObject response) {
	}

	@Override
	public void onException(int taskId) {
	}

	// 设置按钮显示状态
	public void setSubmitButton(int payType) {
		String left = "";
		if (payType == 3)// 积分兑换
		{
			// The points needed are amount divided by 0.015, truncated to an int.
			if (AccountInfo.mScore != -9999
					&& AccountInfo.mScore < (int) (amount / 0.015)) {
				left = "积分余额不足，建议您更换";
			}
		} else if (payType == 2) {
			if (AccountInfo.money != -9999 && AccountInfo.money < amount) {
				left = "商城币余额不足，建议您更换";
			}
		} else if (payType == 1) {
			if (AccountInfo.payFee != -9999 && AccountInfo.payFee < amount) {
				left = "话费可支付余额不足，建议您更换";
			}
		} else if (payType == 6) {
			if (AccountInfo.ticket != -9999 && AccountInfo.ticket < amount) {
				left = "电子券余额不足，建议您更换";
			}
		}
		// Any shortfall sets canBuy false, relabels the submit button and replaces the time and
		// validation areas with the warning.
		if (!TextUtils.isEmpty(left)) {
			canBuy = false;
			submitBtn.setText("请更换支付方式");
			timebg.setTextColor(Color.parseColor("#C1272D"));
			timebg.setText(left);
			timebg.setVisibility(View.VISIBLE);
			findViewById(R.id.exchange_pay_validateView).setVisibility(
					View.GONE);
			findViewById(R.id.exchange_pay_timebg).setVisibility(View.GONE);
		}
	}

	public static final int MSG_UP_TIME = 10;

	/**
	 * Holds the activity only through a WeakReference so queued delayed messages do not keep it
	 * alive, and ignores messages once the activity is gone or finishing.
	 */
	private static class TimeHandler extends Handler {
		private WeakReference<ConfirmPaymentActivity> activity;

		public TimeHandler(ConfirmPaymentActivity nActivity) {
			activity = new WeakReference<ConfirmPaymentActivity>(nActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_UP_TIME && activity.get() != null
					&& !activity.get().isFinishing()) {
				if (activity.get().updateTimer()) {
					activity.get().mHandler.sendEmptyMessageDelayed(MSG_UP_TIME,
							1000);
				} else {
					Toast.makeText(activity.get(), "支付等待超时，请重新下单，请勿多次点击付款按钮",
							Toast.LENGTH_LONG).show();
					activity.get().finish();
				}
			}
		}
	};

	/**
	 * Renders the current LeftTime as mm分ss秒, then steps it back one second, returning false only
	 * when both fields were already zero; e.g. 5:00 shows 05分00秒, then second becomes 60 and
	 * minute 4, and second drops to 59.
	 */
	private boolean updateTimer() {
		StringBuffer timerString = new StringBuffer();
		if (leftTime.minute < 10) {
			timerString.append("0" + leftTime.minute);
		} else {
			timerString.append(String.valueOf(leftTime.minute));
		}
		timerString.append("分");
		if (leftTime.second < 10) {
			timerString.append("0" + leftTime.second);
		} else {
			timerString.append(String.valueOf(leftTime.second));
		}
		timerString.append("秒");
		payLeftTxV.setText(timerString.toString());
		if (leftTime.second != 0 || leftTime.minute != 0) {
			if (leftTime.second == 0) {
				leftTime.second = 60;
				leftTime.minute--;
			}
			leftTime.second--;
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// 获取验证码重新发送倒计时
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// At zero the label offers a resend and no further message is posted, which ends the
			// loop.
			if (timeToResend == 0) {
				mGetVerifyTxV.setTextColor(Color.parseColor("#ffffff"));
				mGetVerifyTxV.setText("再次发送");
				mGetVerifyTxV
						.setBackgroundResource(R.drawable.btn_gray_disable);
			} else {
				mGetVerifyTxV.setTextColor(Color.parseColor("#111111"));
				mGetVerifyTxV.setText(Html.fromHtml("<font color = #DD4327>"
						+ timeToResend + "</font>" + "秒后重新获取验证码"));
				mGetVerifyTxV.setBackgroundResource(0);
				timeToResend--;
				handler.sendEmptyMessageDelayed(timeToResend, 1000);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Drops pending resend messages; TimeHandler stops by itself through its isFinishing and
		// weak-reference checks.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
