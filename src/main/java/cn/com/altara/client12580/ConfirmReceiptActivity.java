/*
 * Confirms receipt of an order. The order comes from a MYORDERBEAN extra or, failing that, from a
 * MALLORDER extra converted to a MyOrderBean, and its price and name are shown. Submit posts the
 * order ID and AccountInfo.terminalId as JSON through HttpTask. The callbacks hide the progress
 * dialog, re-enable submit and pass the outcome to returnLastActivity, which sets a result
 * carrying orderId and msg and then finishes.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认收货页面
 */
public class ConfirmReceiptActivity extends BaseActivity implements
		HttpTaskListener {

	private static final String TAG = "ConfirmReceiptActivity";

	private static final int TASK_DO_CONFIRM_RECEIPT = 101;

	/**
	 * Stays null when neither extra is present; the screen then shows no data and submit does
	 * nothing.
	 */
	private MyOrderBean myOrderBean;

	// 计价的价格
	private TextView priceTv;
	// 商品名
	private TextView goodsNameTv;
	// 确定按钮
	private Button submit;
	// 取消按钮
	private Button cancel;

	private HttpTask confirmTask;

	private MallOrder mallOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_receipt);
		initUI();
	}

	private void initUI() {
		myOrderBean = (MyOrderBean) getIntent().getSerializableExtra(
				"MYORDERBEAN");

		if (myOrderBean == null) {
			mallOrder = (MallOrder)getIntent().getSerializableExtra("MALLORDER");
			if(mallOrder!= null) {
				myOrderBean = exchangeBean(mallOrder);
			}
		}
		priceTv = (TextView) findViewById(R.id.price);
		goodsNameTv = (TextView) findViewById(R.id.goods_name);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		setData();

	}

	/**
	 * Copies only the ID, price and name, the only fields this screen and the request read.
	 */
	private MyOrderBean exchangeBean(MallOrder mallOrder) {
		MyOrderBean bean = new MyOrderBean();
		bean.setOrderId(mallOrder.orderId);
		bean.setOrderPrice(String.valueOf((Util.getNumber(mallOrder.price))));
		bean.setOrderName(mallOrder.getGoodName());
		return bean;
	}

	private void setData() {
		if (myOrderBean != null) {
			priceTv.setText(getResources().getString(R.string.rmb)
					+ myOrderBean.getOrderPrice());
			goodsNameTv.setText(myOrderBean.getOrderName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			if (myOrderBean != null) { // 判空
				doComfirmReceipt();
			}
			break;
		case R.id.cancel:
			finish();
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	private void doComfirmReceipt() {
		// Submit stays unclickable until a callback or the JSON failure path re-enables it, which
		// blocks duplicate requests; any earlier task is cancelled before a new one replaces it.
		submit.setClickable(false);
		showInfoProgressDialog("确认收货中...");
		if (confirmTask != null) {
			confirmTask.cancel(true);
		}
		confirmTask = new HttpTask(TASK_DO_CONFIRM_RECEIPT, this);

		// Despite its name, this object is the request body.
		JSONObject responseJson = new JSONObject();
		try {
			responseJson.put("ACT_ORDER_ID", myOrderBean.getOrderId());
			responseJson.put("PHONE_NUM", AccountInfo.terminalId);
			String kw = Util.getVerifyString();
			// Gives an empty string when no SID is stored under store_alliance.
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			confirmTask.execute("http://store.example:8080/client_new/v1/order/getGoodsConfirm",
					responseJson.toString(), kw, sid);
		} catch (JSONException e) {
			submit.setClickable(true);
			hideInfoProgressDialog();
			returnLastActivity(false, "请求异常，请稍后重试!");
			LogUtil.e(TAG, "doComfirmReceipt()", e);
		}

	}

	@Override
	public void onSuccess(int taskId, JSONObject response) {
		// A callback that arrives after the screen has started closing is ignored.
		if (isFinishing()) {
			return;
		}
		hideInfoProgressDialog();
		submit.setClickable(true);
		switch (taskId) {
		case TASK_DO_CONFIRM_RECEIPT:
			// optString yields an empty string for a missing key, so a response without FLAG
			// counts as a failure.
			String flag = response.optString("FLAG");
			String msg = response.optString("MSG");
			if ("0".equals(flag)) {
				returnLastActivity(true, "收货成功");
			} else {
				if (!Util.isNotNull(msg)) {
					msg = "收货失败，稍后重试！";
				}
				returnLastActivity(false, msg);
			}
			break;
		}

	}
	
	/**
	 * Result 103 means success and -103 failure; myOrderBean must be non-null, which the submit
	 * check guarantees on every path that reaches here.
	 */
	private void returnLastActivity(boolean isSuccess, String msg) {
		Intent intent = new Intent();
		intent.putExtra("orderId", myOrderBean.getOrderId());
		intent.putExtra("msg", msg);
		
		if(isSuccess) {
			setResult(103, intent);
		} else {
			setResult(-103, intent);
		}
		finish();
	}

	@Override
	public void onException(int taskId) {
		if (isFinishing()) {
			return;
		}
		hideInfoProgressDialog();
		submit.setClickable(true);
		returnLastActivity(false, "网络异常，请稍后重试");
	}
}
