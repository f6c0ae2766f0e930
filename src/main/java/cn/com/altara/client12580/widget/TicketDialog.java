/*
 * Shows a full-screen payment confirmation for a bus ticket order, with a countdown, the ticket
 * count and the price. Passing an order to the constructor fills the view and starts the
 * countdown, which the handler advances once a second and which closes the dialog with a toast
 * when it reaches zero. Confirming sends the order to the pay server through an HttpTask. The task
 * reports back through onSuccess or onException, which open the web payment activity or the
 * booking result page. The context must be a BaseActivity, because the progress dialog and
 * startActivityForResult are called on it through a cast.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.TicketBookResultActivity;
import cn.com.altara.client12580.TicketMainActivity;
import cn.com.altara.client12580.WapPayActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.LeftTime;
import cn.com.altara.client12580.model.TicketOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public class TicketDialog extends Dialog implements View.OnClickListener, HttpTaskListener {
	private static final String LOG_TAG = "TicketDialog";
	public static final int MSG_UP_TIME = 10;
	public boolean isStartCutdown = true;
	private TextView tvLeftTime;
	private LinearLayout llCancel;
	private TextView tvPayBalance;
	private TextView tvOrderPrice;
	private Button btnConfirm;

	public double amount;
	public int selectPayType = 0;

	private View dialogView;
	/** 支付时间信息对象 */
	public LeftTime leftTime;

	private Intent intent;
	protected Context context;

	public static final int ALIPAY_REQUESTCODE = 0;
	/**
	 * Request id given to HttpTask and matched in onSuccess and onException to recognize the reply
	 * to the pay call.
	 */
	private final static int TASK_PAY = 1;

	private JSONObject jsonchild;

	private TicketOrder order;

	private final String payFail = "支付失败，请重新购买或者到我的车票中重新支付";

	/**
	 * Stretches the dialog window to the full screen width and height after the base setup has
	 * run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(params);
	}

	public TicketDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initView(context);
	}

	/**
	 * The object must be a TicketOrder, or the cast fails here. The order is stored before
	 * initView, so initView can fill the view from it.
	 */
	public TicketDialog(Context context, Object object) {
		super(context, R.style.dialog_untran);
		this.context = context;
		this.order = (TicketOrder) object;
		initView(context);
	}

	/**
	 * Inflates the layout and wires both buttons to onClick. It fills in data only when an order
	 * is already set, so the theme-only constructor leaves the view empty until setData is called.
	 */
	private void initView(Context context) {
		dialogView = View.inflate(context, R.layout.activity_confirm_payment, null);
		// 初始化页面数据控件
		tvLeftTime = (TextView) dialogView.findViewById(R.id.exchange_pay_left);
		llCancel = (LinearLayout) dialogView.findViewById(R.id.result_exit);
		tvPayBalance = (TextView) dialogView.findViewById(R.id.commit_pay_balance);
		tvOrderPrice = (TextView) dialogView.findViewById(R.id.commit_pay_price);
		btnConfirm = (Button) dialogView.findViewById(R.id.exchange_pay_submitBtn);
		// 设置确认支付按钮监听
		btnConfirm.setOnClickListener(this);
		// 设置取消支付按钮监听
		llCancel.setOnClickListener(this);

		setContentView(dialogView);
		if (order != null) {
			setData(order);
		}
	}

	/**
	 * 设置页面数据
	 */
	public void setData(final TicketOrder order) {

		// Replaces the order's time with a fixed ten minutes. The first tick is sent at once, so
		// the countdown shows immediately and then re-arms itself each second.
		isStartCutdown = false;
		order.orderTime = "0天0小时10分0秒";
		leftTime = new LeftTime();
		leftTime = Util.getLeftTime(order.orderTime, 0);
		handler.sendEmptyMessage(MSG_UP_TIME);

		tvOrderPrice.setText(Util.getCashStyle(Util.getNumber(order.orderPrice)));
		// pay() does not read selectPayType or amount; the request sends order.orderPrice
		// directly.
		selectPayType = 4;
		amount = order.orderPrice;

		// 设置支付信息
		tvPayBalance.setText(Html.fromHtml("合计<font color = #DD4327>"
		        + String.valueOf(order.adultNum + order.childNum)
		        + "张</font>汽车票，需要支付"));
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the dialog, so ticks
	 * and view updates run on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LogUtil.e(LOG_TAG, "dialog not finish");
			switch (msg.what) {
			case MSG_UP_TIME:// 更新剩余时间
				// Each tick shows the remaining time. While time is left it posts the next tick
				// one second later; at zero it shows the warning and closes the dialog.
				if (updateTimer()) {
					handler.sendEmptyMessageDelayed(MSG_UP_TIME, 1000);
				} else {
					Toast.makeText(context, "支付等待超时，请重新下单，请勿多次点击付款按钮", Toast.LENGTH_LONG)
					        .show();
					TicketDialog.this.dismiss();
				}
				break;
			}

		}
	};

	/**
	 * 按钮跳转
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.result_exit:
			toTicketList();
			break;
		case R.id.exchange_pay_submitBtn:// 确认支付
			// 开始支付流程
			pay();
			// Closing right away also stops the countdown. The request's result still arrives
			// through onSuccess or onException on this instance.
			TicketDialog.this.dismiss();
			break;
		}
	}

	/** 支付业务实现 */
	private void pay() {
		try {
			((BaseActivity) context).showInfoProgressDialog();
			HttpTask task = new HttpTask(TASK_PAY, this);
			// Stays disabled until one of the callbacks enables it again, so a second tap cannot
			// start a second request meanwhile.
			btnConfirm.setEnabled(false);
			jsonchild = new JSONObject();
			// The return address is a fixed prefix followed by the Base64 encoding of the order
			// id's decimal text.
			jsonchild.put("RETURN_URL",
			        "umsg://128_" + new String(Base64.encode(String.valueOf(order.orderId).getBytes())));
			jsonchild.put("orderno", order.orderId);
			jsonchild.put("mobile", AccountInfo.terminalId);
			jsonchild.put("money", Util.getNumber(order.orderPrice));
			jsonchild.put("startCity", order.ticket.startCity);
			jsonchild.put("startSite", order.ticket.startSite);
			// A verify string and the stored SID go along with the JSON body as further task
			// parameters. An unset SID is sent as an empty string.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
			task.execute(new String[] { "https://pay-server.example:8080/client_new/v1/ticket/pay",
			        jsonchild.toString(), kw, sid });
		} catch (Exception e) {
			// Any exception while building the request goes to onException, which shows the same
			// failure page as a failed server reply.
			LogUtil.e(LOG_TAG, "pay()", e);
			onException(TASK_PAY);
		}
	}

	/**
	 * Only a reply whose msg is exactly "success" and that carries a non-empty REDIRECT_URL opens
	 * the payment page. Any other reply, or an exception while reading one, is handled as a
	 * failure.
	 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// 恢复确认支付按钮
		btnConfirm.setEnabled(true);
		((BaseActivity) context).hideInfoProgressDialog();
		switch (id) {
		case TASK_PAY:
			try {
				if ("success".equals(jsonObject.optString("msg"))) {
					String url = jsonObject.optString("REDIRECT_URL");
					if (Util.isNotEmpty(url)) {
						startPay(url);
					} else {
						onException(id);
					}
				} else {
					onException(id);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onSuccess()", e);
				onException(id);
			}
			break;
		}
	}

	@Override
	public void onException(int id) {
		((BaseActivity) context).hideInfoProgressDialog();
		// 恢复确认支付按钮
		btnConfirm.setEnabled(true);
		// For the pay task, status "1" and the fixed failure text go to the result page. Other ids
		// only hide the progress and enable the button again.
		switch (id) {
		case TASK_PAY:
			startResult("1", payFail);
			break;
		}
	}

	/** 支付跳转 */
	private void startPay(String weburl) {
		// Stops the countdown before leaving for the web payment activity. Its result returns to
		// the hosting activity under ALIPAY_REQUESTCODE, not to this dialog.
		handler.removeMessages(MSG_UP_TIME);
		intent = new Intent(context, WapPayActivity.class);
		intent.putExtra("URL", weburl);
		intent.putExtra("TIME", 100);
		intent.putExtra("SECOND", 30);
		intent.putExtra("FROM", "bticket");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("show_bottom", true);
		((BaseActivity) context).startActivityForResult(intent, ALIPAY_REQUESTCODE);
	}

	// 跳转结果页
	private void startResult(String status, String info) {
		// Reads this.order, which only the order constructor sets.
		intent = new Intent(context, TicketBookResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("status", status);
		intent.putExtra("info", info);
		intent.putExtra("ticket", order.ticket);
		intent.putExtra("order_id", order.orderId);
		context.startActivity(intent);
	}

	private void toTicketList() {
		// Stops the countdown, then opens TicketMainActivity on tab 1 with CLEAR_TOP.
		handler.removeMessages(MSG_UP_TIME);
		intent = new Intent(context, TicketMainActivity.class);
		intent.putExtra("tabId", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 更新时间信息
	 */
	private boolean updateTimer() {
		// Worked case: if getLeftTime gives 10 minutes and 0 seconds, the first call shows
		// "10分00秒", borrows a minute and leaves 9 minutes 59 seconds, so the next call shows
		// "09分59秒". Only minute and second are read.
		StringBuffer timeBuffer = new StringBuffer();
		if (leftTime.minute < 10) {
			timeBuffer.append("0" + leftTime.minute);
		} else {
			timeBuffer.append(String.valueOf(leftTime.minute));
		}
		timeBuffer.append("分");
		if (leftTime.second < 10) {
			timeBuffer.append("0" + leftTime.second);
		} else {
			timeBuffer.append(String.valueOf(leftTime.second));
		}
		timeBuffer.append("秒");
		tvLeftTime.setText(timeBuffer.toString());
		// The zero check comes after the text update, so "00分00秒" is shown before the handler
		// closes the dialog.
		if (leftTime.second == 0 && leftTime.minute == 0) {
			return false;
		}
		if (leftTime.second == 0) {
			leftTime.second = 60;
			leftTime.minute--;
		}
		leftTime.second--;
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves for the ticket list, and the key still goes on to the default dialog
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toTicketList();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void show() {
		super.show();

	}

	@Override
	public void dismiss() {
		// Pending ticks are removed first, so no tick runs after closing. Every view is then
		// hidden, and setData does not make them visible again.
		handler.removeMessages(MSG_UP_TIME);
		super.dismiss();
		tvLeftTime.setVisibility(View.GONE);
		llCancel.setVisibility(View.GONE);
		tvPayBalance.setVisibility(View.GONE);
		tvOrderPrice.setVisibility(View.GONE);
		btnConfirm.setVisibility(View.GONE);

	}

}
