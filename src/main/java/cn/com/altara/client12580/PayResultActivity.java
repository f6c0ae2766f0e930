/*
 * Shows whether a shop order was paid, starting from a ShopInfo passed in the Intent and letting
 * the user query the order's payment state again. setPayResult picks the first view from the flag
 * alone. A refresh sends the order ID to the server through shopTask, and onSuccess replaces
 * shopInfo with the parsed reply before setRefreshResult, which also checks the order's state.
 * shopInfo is shared by every step, and the refresh button is shown and given its listener only
 * when the failure view is shown. onSuccess and onException hide the progress dialog and re-enable
 * the button unless the screen is finishing.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.ShopInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public class PayResultActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener {

	private static final String TAG = "ShopInfoActivity";
	// task ID
	private static final int TASK_GET_SHOP_INFO = 100;

	private HttpTask shopTask;
	private TextView shopName;		// 商家名称
	private TextView payAmount;		// 支付金额
	private TextView cause;			// 下单失败原因
	private LinearLayout payFail;	// 支付失败提示
	private LinearLayout paySuccess;// 支付成功提示
	private Button resubmit;		// 再次刷新按钮
	/**
	 * Set from the Intent in setPayResult and replaced after each successful refresh; every later
	 * step reads it.
	 */
	private ShopInfo shopInfo = null;
	/**
	 * Kept across the request so that the freshly parsed ShopInfo in onSuccess gets the order ID
	 * back.
	 */
	private String orderIdString;	// 商户订单编号

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		initUi();
	}

	/**
	 * 初始化UI
	 */
	private void initUi() {
		shopName = (TextView) findViewById(R.id.shop_name);
		payAmount = (TextView) findViewById(R.id.pay_amount);
		cause = (TextView) findViewById(R.id.cause);
		payFail = (LinearLayout) findViewById(R.id.payFail);
		paySuccess = (LinearLayout) findViewById(R.id.paySuccess);
		resubmit = (Button) findViewById(R.id.find_success_invite);

		setHeadTitle(R.string.pay_result);
		findViewById(R.id.btn_return).setOnClickListener(this);
		setPayResult();
	}

	/**
	 * 下单成功显示支付结果
	 */
	private void setPayResult() {
		shopInfo = (ShopInfo) getIntent().getSerializableExtra("shopInfo");
		// With no shopInfo extra, no panel is switched and the refresh button gets no listener.
		if (shopInfo != null) {
			String flag = shopInfo.flag;
			String description = shopInfo.description;
			// Only flag "0" shows the success panel. Any other flag, null included, shows the
			// failure panel with the server's description, or with the default prompt when there
			// is none.
			if ("0".equals(flag)) {
				showPayResultView(true);
			} else {
				showPayResultView(false);
				if (description != null) {
					cause.setText(description);
				} else {
					cause.setText(R.string.pay_fail_prompt);
				}
			}
			setShopInfo();
		}
	}

	/**
	 * 显示支付结果
	 * 
	 * @param isPaySuccess
	 *            是否支付成功
	 */
	private void showPayResultView(boolean isPaySuccess) {
		if (isPaySuccess) {
			paySuccess.setVisibility(View.VISIBLE);
			payFail.setVisibility(View.GONE);
			resubmit.setVisibility(View.GONE);
		} else {
			paySuccess.setVisibility(View.GONE);
			payFail.setVisibility(View.VISIBLE);
			// 下单成功才能刷新
			resubmit.setVisibility(View.VISIBLE);
			// The listener is attached here rather than in initUi, so the refresh button reacts
			// only after a failure view has been shown.
			resubmit.setOnClickListener(this);
		}
	}

	/**
	 * 设置公共数据
	 */
	private void setShopInfo() {
		shopName.setText(Util.isNotNull(shopInfo.name) ? shopInfo.name : "无商户名");
		try {
			// The amount is normalised through a double, so "12" shows as "12.0" and "12.50" as
			// "12.5"; a non-numeric amount blanks the field.
			double priceDouble = Double.valueOf(shopInfo.payAmount);
			String priceString = String.valueOf(priceDouble);
			payAmount.setText(getResources().getString(R.string.rmb)
					+ priceString);
		} catch (NumberFormatException e) {
			payAmount.setText("");
		}
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.find_success_invite: // 再次刷新
			// The button stays disabled until onSuccess, onException or a failed request setup
			// enables it again, so repeated taps do not stack requests.
			setButtonEnable(false);
			getShopInfoData();
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * 获取商家信息状态数据
	 */
	private void getShopInfoData() {
		showInfoProgressDialog();
		// An earlier request that is still running is cancelled before a new one replaces it.
		if (shopTask != null) {
			shopTask.cancel(true);
		}
		shopTask = new HttpTask(TASK_GET_SHOP_INFO, this);
		JSONObject json = new JSONObject();
		try {
			orderIdString = shopInfo.orderId;
			json.put("ORDER_ID", orderIdString); // 下单时商家返回的订单号
			// HttpTask receives, in this order, the address, the JSON body, a verify string and
			// the SID value stored in the store_alliance preferences.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			shopTask.execute(new String[] { "http://hi.app.example:8080/SoftPos/shop/verifyQRCode",
					json.toString(), kw, sid });
		} catch (Exception e) {
			// Any failure while building or starting the request re-enables the button and tells
			// the user.
			setButtonEnable(true);
			showToast("商户信息数据获取失败，请返回重试！");
			LogUtil.w(TAG, "getShopInfoData()", e);
		}
	}

	/**
	 * 控制按钮是否可操作
	 * 
	 * @param isEnable
	 */
	private void setButtonEnable(boolean isEnable) {
		if (isEnable) {
			resubmit.setEnabled(true);
		} else {
			resubmit.setEnabled(false);
		}
	}

	@Override
	public final void onSuccess(final int id, final JSONObject jsonObject) {
		// Replies that arrive after the screen has started finishing are ignored, so no view is
		// touched.
		if (isFinishing()) {
			return;
		}
		hideInfoProgressDialog();

		switch (id) {
		case TASK_GET_SHOP_INFO: // 获取商家信息状态
			setButtonEnable(true);
			// The parsed ShopInfo takes the order ID from orderIdString so that a further refresh
			// can send it again.
			shopInfo = ModelUtil.readShopInfo(jsonObject);
			shopInfo.orderId = orderIdString;
			setRefreshResult();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置刷新的结果
	 */
	private void setRefreshResult() {
		if (shopInfo != null) {
			String flag = shopInfo.flag;
			String description = shopInfo.description;
			String state = shopInfo.state; // 订单状态：1:支付成功，0:未支付 3退款中
											// 4已退款
			if ("0".equals(flag)) { // 查询订单状态是否支付成功
				if ("1".equals(state)) {
					showPayResultView(true);
				} else {
					showPayResultView(false);
					String payStateString = getPayState();
					cause.setText(payStateString);
				}
			} else {
				showPayResultView(false);
				if (description != null) {
					cause.setText(description);
				} else {
					cause.setText(R.string.pay_fail_prompt);
				}
			}
			setShopInfo();
		}
	}

	/**
	 * 获取支付状态
	 * 
	 * @return 支付状态string
	 */
	private String getPayState() {
		// State codes "0", "3" and "4" map to fixed messages. Any other value, null or "1"
		// included, falls back to the default prompt.
		String state = shopInfo.state;
		String payStateString;
		if ("0".equals(state)) {
			payStateString = "订单未支付！";
		} else if ("3".equals(state)) {
			payStateString = "订单退款中！";
		} else if ("4".equals(state)) {
			payStateString = "订单已退款！";
		} else {
			payStateString = getResources().getString(R.string.pay_fail_prompt);
		}
		return payStateString;
	}

	@Override
	public final void onException(final int id) {
		if (isFinishing()) {
			return;
		}
		hideInfoProgressDialog();

		switch (id) {
		case TASK_GET_SHOP_INFO: // 获取商家信息状态
			setButtonEnable(true);
			showToast("系统忙，刷新失败。");
			break;
		default:
			break;
		}
	}

	@Override
	protected final void cancelTask() {
		if (shopTask != null) {
			shopTask.cancel(true);
		}
		super.cancelTask();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
