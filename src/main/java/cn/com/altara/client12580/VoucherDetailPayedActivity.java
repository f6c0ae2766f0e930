/*
 * Shows a paid voucher order taken from the "VOUCHERORDER" intent extra, fills the fixed order
 * fields at once, then asks the server for the order's verification codes. onSuccess rebuilds
 * order.voucherCode from the reply's "DATA" array and fields such as END_TIME and CONT, then calls
 * setCode(false) to show a short preview. A later tap on the code view either calls setCode(true)
 * to list every code, or, when codes begin with the order id, opens UserCodeTabActivity.
 * mCodeFlag, endTime, mUnUseStr and mUsedStr are written by onSuccess and setCode and read by
 * onClick, so the click path relies on the reply having been handled first.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.VoucherOrder;
import cn.com.altara.client12580.model.VoucherVerfCode;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoucherDetailPayedActivity extends BaseActivity implements
		HttpTaskListener {

	private static final String LOG_TAG = "VoucherDetailPayedActivity";
	private static final int TASK_GET_CODE = 0;
	private TextView voucherName;
	private TextView payState;
	private TextView voucherId;

	private TextView amount;
	private TextView singlePrice;
	private TextView price;
	private TextView trafficPrice;
	private TextView voucherNames;
	private TextView verifCode;
	private TextView validDate;
	private TextView remainAmount;

	private VoucherOrder order;
	/**
	 * Days left before END_TIME as returned by Util.getDay; negative values are shown as expired,
	 * and the value is passed on to UserCodeTabActivity.
	 */
	private int endTime = 0;
	/**
	 * Set by setCode when it meets a code that starts with the order id; tapping the code view
	 * then opens a separate screen instead of expanding the list in place.
	 */
	private boolean mCodeFlag;
	/**
	 * Codes starting with the order id, split by their used flag and joined with "-", for example
	 * "A-C" for two used codes A and C.
	 */
	private String mUsedStr;
	private String mUnUseStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_my_detail_payed);
		// Both initUI and getOrderCode dereference order, so this extra must be present.
		order = (VoucherOrder) getIntent().getSerializableExtra("VOUCHERORDER");
		initUI();
		getOrderCode();
		mCodeFlag = false;
		setHeadTitle(R.string.my_voucher_detail);
	}

	/**
	 * 已支付的卡券获取
	 */
	private void getOrderCode() {
		HttpTask httpTask = new HttpTask(TASK_GET_CODE, this);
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
		// The parameters are URL, JSON body, kw and sid; the TASK_GET_CODE id routes the reply to
		// the matching branch of onSuccess.
		httpTask.execute(
				new String[] { "http://voucher.example:8080/client/voucherOrderCode", jso.toString(),
						kw, sid });
		showInfoProgressDialog();
	}

	/**
	 * 初始化控件变量
	 */
	private void initUI() {
		voucherName = (TextView) findViewById(R.id.voucher_name);
		voucherId = (TextView) findViewById(R.id.voucher_ser_num);
		payState = (TextView) findViewById(R.id.voucher_pay_state);

		amount = (TextView) findViewById(R.id.voucher_count);
		singlePrice = (TextView) findViewById(R.id.voucher_per_price);
		price = (TextView) findViewById(R.id.voucher_all_price);
		trafficPrice = (TextView) findViewById(R.id.voucher_traffic_price);
		voucherNames = (TextView) findViewById(R.id.voucher_name_s);
		verifCode = (TextView) findViewById(R.id.voucher_validate_code);
		validDate = (TextView) findViewById(R.id.voucher_valid_date);
		remainAmount = (TextView) findViewById(R.id.voucher_left_num);

		voucherName.setText(order.voucher.name);
		voucherNames.setText(order.voucher.name);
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
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.voucher_validate_code:

			// Order-id codes are not listed inline; the break inside this block ends the case, so
			// the expand step below is skipped.
			if (mCodeFlag) {
				Intent intent = new Intent();
				intent.putExtra("user_code_type", 2);
				intent.putExtra("Mode", "selectCodeMode");
				intent.putExtra("OrderId", order.orderId);
				intent.putExtra("endTime", endTime);
				intent.putExtra("unUseStr", mUnUseStr);
				intent.putExtra("useStr", mUsedStr);
				intent.setClass(this, UserCodeTabActivity.class);
				startActivity(intent);
				break;
			}
			// Expands the preview to every code, and the view is made unclickable so the expansion
			// happens only once.
			setCode(true);
			v.setClickable(false);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jso) {
		hideInfoProgressDialog();
		if (id == TASK_GET_CODE) {
			int remainCount = 0;
			try {
				JSONArray codes = jso.getJSONArray("DATA");
				int size = codes.length();
				// The code holder is replaced before parsing; if a later get throws, the catch
				// keeps whatever was added so far, and the checks below work on that partial data.
				order.voucherCode = new VoucherVerfCode();
				order.voucherCode.verifCode = new ArrayList<String>();
				order.voucherCode.isUsed = new ArrayList<Boolean>();
				String endTimeStr = jso.getString("END_TIME");
				endTime = Util.getDay(endTimeStr);
				order.voucherCode.validDate = endTime;
				remainCount = jso.getInt("CONT");
				order.voucherCode.remainAmount = remainCount;
				// The stored score is the reply's SCORE divided by 0.015, for example 1.5 gives
				// 100.
				order.voucher.mallScore = jso.getDouble("SCORE") / 0.015;
				order.payMethod = jso.getString("PAY_TYPE");
				order.payChannel = jso.getString("PAY_CHANNEL");
				for (int i = 0; i < size; i++) {
					JSONObject obj = codes.getJSONObject(i);
					order.voucherCode.verifCode.add(obj
							.getString("VALIDATE_CODE"));
					order.voucherCode.isUsed.add(obj.getBoolean("IS_USED"));
				}
			} catch (Exception ex) {
				LogUtil.w(LOG_TAG, ex.toString());
			}
			// With a single-code order the "more" indicator is hidden; otherwise the whole code
			// row forwards taps to onClick.
			if (null != order.voucherCode
					&& order.voucherCode.isOneCode) {
				findViewById(R.id.img_not_one_code).setVisibility(View.GONE);
			} else {
				findViewById(R.id.ll_code).setOnClickListener(this);
			}

			// With no codes, the code rows and verify layout are hidden; otherwise the preview is
			// drawn.
			if (null == order.voucherCode
					|| order.voucherCode.verifCode.size() == 0) {
				findViewById(R.id.ll_code).setVisibility(View.GONE);
				findViewById(R.id.ll_code_line).setVisibility(View.GONE);
				findViewById(R.id.verify_layout).setVisibility(View.GONE);
			} else {
				setCode(false);
			}

			// Zero still reads as "还剩0天"; only negative day counts show as expired.
			if (endTime >= 0) {
				validDate.setText("还剩" + endTime + "天");
			} else {
				validDate.setText("已过期");
			}
			// remainCount stays 0 when the reply failed before CONT was read.
			remainAmount.setText(String.valueOf(remainCount));
		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		Toast.makeText(this, R.string.connect_server_failed,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 卡券列表
	 */
	private void setCode(boolean type) {
		// type true lists all codes; false builds a preview of at most three lines.
		StringBuffer info = new StringBuffer();
		int size = order.voucherCode.verifCode.size();
		int showSize = 0;
		if (type) {
			showSize = size;
		} else {
			showSize = 3;
		}

		// With five codes in preview mode, codes 0 and 1 are appended, and at i == 2 the "more"
		// prompt replaces the third line; with exactly three codes all three are shown. The loop
		// also stops at the first code starting with the order id.
		for (int i = 0; i < size && i < showSize; i++) {
			if (!type && i == 2 && size > 3) {
				info.append("\n更多请点击");
				verifCode.setOnClickListener(this);
				findViewById(R.id.img_not_one_code).setVisibility(View.VISIBLE);
				break;
			} else {
				String tempStr = order.voucherCode.verifCode.get(i);
				// 以订单号开头的验证码需点击后查看
				if (tempStr.startsWith(order.orderId)) {
					mCodeFlag = true;
					break;
				}
				info.append("\n")
						.append(tempStr)
						.append("(")
						.append(order.voucherCode.isUsed.get(i) ? "已使用"
								: "未使用").append(")");
				findViewById(R.id.img_not_one_code).setVisibility(View.INVISIBLE);
			}
		}

		// This second pass scans every code regardless of the preview limit, so the joined strings
		// always cover the whole list.
		mUnUseStr = "";
		mUsedStr = "";
		for (int j = 0; j < size; j++) {
			String tp = order.voucherCode.verifCode.get(j);
			if (tp.startsWith(order.orderId)) {
				if (order.voucherCode.isUsed.get(j)) {
					if (mUsedStr.length() == 0) {
						mUsedStr += tp;
					} else {
						mUsedStr += "-" + tp;
					}
				} else {
					if (mUnUseStr.length() == 0) {
						mUnUseStr += tp;
					} else {
						mUnUseStr += "-" + tp;
					}
				}
			}
		}

		// The first loop pass either appends a line or sets mCodeFlag, so info is never empty in
		// the else branch, and substring(1) drops the leading newline.
		if (size > 0) {
			if (mCodeFlag) {
				verifCode.setText("点此查看");
				verifCode.setTextColor(getResources().getColor(
						R.color.main_blue));
				verifCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				findViewById(R.id.img_not_one_code).setVisibility(View.INVISIBLE);
				verifCode.setOnClickListener(this);
			} else {
				verifCode.setText(info.substring(1));
			}
		}
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

}
