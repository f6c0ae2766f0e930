/*
 * Shows an unpaid voucher order from the "VOUCHERORDER" extra, with an optional "CHANNEL" extra
 * that adjusts the shown price for gift-voucher deductions. It then requests the order's details;
 * onSuccess reads the pay type and channel, creation time and optional TIME_LIMIT, works out the
 * remaining pay time with getLeftTime, and maps the pay method to a type code. That code controls
 * the buy button: -1 hides it and shows a cannot-repay notice, and any other value sends the order
 * and type to VoucherPayConfirmActivity. type is written only in onSuccess and read in onClick.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.VoucherOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class VoucherDetailUnpayActivity extends BaseActivity implements
		HttpTaskListener {

	private static final String LOG_TAG = "VoucherDetailUnpayActivity";
	private static final int TASK_GET_ORDER_DETAIL = 0;

	private TextView voucherName;
	private TextView payState;
	private TextView voucherId;

	private TextView amount;
	private TextView singlePrice;
	private TextView price;
	private TextView trafficPrice;
	private TextView discount;

	/**
	 * 1 for unclientpay with channel up2, 0 for cmpay, 2 for alipay, -1 for anything else; before
	 * a reply it keeps Java's default 0.
	 */
	private int type;
	/**
	 * When null, the gift-voucher price adjustment in initUI is skipped.
	 */
	private String channel;

	private VoucherOrder order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_my_detail_unpay);
		order = (VoucherOrder) getIntent().getSerializableExtra("VOUCHERORDER");
		channel = getIntent().getStringExtra("CHANNEL");
		initUI();
		setHeadTitle(R.string.my_voucher_detail);
		// Runs after initUI, so the fixed fields are already shown while the request is pending.
		getOrderDetail();
	}

	/**
	 * 获取订单详情
	 */
	private void getOrderDetail() {
		HttpTask httpTask = new HttpTask(TASK_GET_ORDER_DETAIL, this);
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		JSONObject jso = new JSONObject();
		try {
			jso.put("VERSION", version);
			jso.put("KW", kw);
			jso.put("SID", sid);
			jso.put("ORDER_ID", order.orderId);
		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, ex.toString());
		}
		httpTask.execute(
				new String[] { "http://voucher.example:8080/client/voucherOrderCode", jso.toString(),
						kw, sid });
		showInfoProgressDialog();
	}

	private void initUI() {
		voucherName = (TextView) findViewById(R.id.voucher_name);
		voucherId = (TextView) findViewById(R.id.voucher_ser_num);
		payState = (TextView) findViewById(R.id.voucher_pay_state);

		amount = (TextView) findViewById(R.id.voucher_count);
		singlePrice = (TextView) findViewById(R.id.voucher_per_price);
		price = (TextView) findViewById(R.id.voucher_all_price);
		trafficPrice = (TextView) findViewById(R.id.voucher_traffic_price);
		discount = (TextView) findViewById(R.id.discount);

		voucherName.setText(order.voucher.name);
		voucherId.setText(order.orderId);
		payState.setText(order.getStatus());
		amount.setText(order.amount + "份");
		singlePrice.setText(getResources().getString(R.string.rmb)
				+ order.voucher.mallPrice);
		price.setText(getResources().getString(R.string.rmb) + order.price);
		if (order.transPrice == 0.0) {
			trafficPrice.setVisibility(View.GONE);
		} else {
			trafficPrice.setVisibility(View.VISIBLE);
			trafficPrice.setText("(含运费" + order.transPrice + "元)");
		}

		// 处理使用礼金券购买卡券的情况
		if (null != channel) {
			// order.discount is parsed as a number and is subtracted only for the "gift" channel,
			// for example price 50 with discount "10" shows 40. The reduced price stays in order
			// and travels with it to the pay screen.
			double giftAmount = Double.parseDouble(order.discount);
			if ("gift".equals(channel)) {
				order.price = order.price - giftAmount;
			}
			price.setText(getResources().getString(R.string.rmb) + order.price);
			if (giftAmount > 0) {
				discount.setVisibility(View.VISIBLE);
				discount.setText("已使用礼金券抵用" + giftAmount + "元");
			}
		}

		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.buy_now).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.buy_now:
			// 立即购买，跳到确认支付页面
			if (type == -1) {
				Toast.makeText(this,
						"暂不支持该操作，请到登录12580和生活网站处理此订单。",
						Toast.LENGTH_SHORT).show();
				findViewById(R.id.buy_now).setVisibility(View.GONE);
				break;
			} else {
				Intent intent = new Intent(VoucherDetailUnpayActivity.this,
						VoucherPayConfirmActivity.class);
				// CLEAR_TOP together with finish means going back from the pay screen does not
				// return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("VOUCHERORDER", order);
				intent.putExtra("TYPE", type);
				intent.putExtra("DISCOUNT", order.discount);
				intent.putExtra("EXCHANGE", false);
				startActivity(intent);
				finish();
				break;
			}
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jso) {
		hideInfoProgressDialog();
		try {
			if (id == TASK_GET_ORDER_DETAIL) {
				order.voucher.mallScore = jso.getDouble("SCORE") / 0.015;
				order.payMethod = jso.getString("PAY_TYPE");
				order.payChannel = jso.getString("PAY_CHANNEL");
				order.createTime = jso.getString("CREATETIME");

				// Sixty minutes is kept when TIME_LIMIT is missing, empty or not a whole number.
				int time_limit = 60;
				if (jso.has("TIME_LIMIT")) {
					String str = jso.getString("TIME_LIMIT");
					if (null != str) {
						try {
							if (str.length() > 0) {
								time_limit = Integer.parseInt(str);
							}
						} catch (Exception ex) {
							LogUtil.w(LOG_TAG, ex.toString());
						}
					}
				}
				// leftTime is stored on order, which is later passed to the pay screen.
				order.leftTime = getLeftTime(order.createTime, time_limit);

				if ("unclientpay".equals(order.payMethod)
						&& "up2".equals(order.payChannel)) {
					type = 1;
				} else if ("cmpay".equals(order.payMethod)) {
					type = 0;
				} else if ("alipay".equals(order.payMethod)) {
					type = 2;
				} else {
					type = -1;
				}

				// The buy button and the cannot-repay notice are shown as opposites, so exactly
				// one of them is visible after a reply.
				if (type == -1) {
					findViewById(R.id.buy_now).setVisibility(View.GONE);
					findViewById(R.id.voucher_order_cannot_repay).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.buy_now).setVisibility(View.VISIBLE);
					findViewById(R.id.voucher_order_cannot_repay).setVisibility(View.GONE);
				}

			}
		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, ex.toString(), ex);
		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		if (id == TASK_GET_ORDER_DETAIL) {
			Toast.makeText(this, R.string.connect_server_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 计算剩余支付时间
	 */
	private String getLeftTime(String createTime, int time_limit) {

		// Returned unchanged when createTime is null, shorter than 12 characters, or fails to
		// parse.
		String time = "0天0小时0分1秒";
		if (null != createTime && createTime.length() >= 12) {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyyMMddHHmmss", Locale.CHINA);
				Date start = formatter.parse(createTime);
				// Elapsed whole minutes since creation are taken from the limit and clamped to the
				// range 0 to time_limit. For example, created 20 minutes ago with a limit of 60
				// gives "0天0小时40分0秒", while a creation time in the future is capped at 60.
				long minutes = (System.currentTimeMillis() - start.getTime()) / (60 * 1000);
				minutes = time_limit - minutes;
				if (minutes > time_limit) {
					minutes = time_limit;
				} else if (minutes < 0) {
					minutes = 0;
				}
				time = "0天0小时" + minutes + "分0秒";
			} catch (Exception ex) {
				LogUtil.w(LOG_TAG, ex.toString());
			}

			LogUtil.v(LOG_TAG, "time = " + time);
		}
		return time;
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

}
