/*
 * Adapts the inherited order-detail screen to phone-fare recharge orders. doSearch fetches the
 * detail with goods type "1", a click on the goods name opens the recharge screen, and setPhone
 * shows the recharged number in the preferences row.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneFareOrderDetailActivity extends UserMallDetailActivity {

	final private static String TAG = "PhoneFareOrderDetailActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void doSearch() {
		// Hides all action buttons and shows the progress dialog before the request starts.
		setAllBtnGone();
		showInfoProgressDialog();
		// 获得订单详情
		HttpTask task = new HttpTask(1, this);
		JSONObject json = new JSONObject();
		try {
			json.put("ORDER_ID", orderId);
			json.put("GOOD_TYPE", "1");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			task.execute(new String[] { "http://hi.app.example:8080/client_new/v1/gprscard/getOrderDetail",
					json.toString(), kw, sid });
		} catch (JSONException e) {
			onException(1);
			LogUtil.e(TAG, "getFlowDetailData()", e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderGoodsName:// 进入充值页面
			Intent buy = new Intent(this, PayAndRechargeActivity.class);
			// CLEAR_TOP reuses a recharge screen already in the task by closing the screens above
			// it.
			buy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(buy);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void setPhone() {
		// 在优惠栏显示充值账号
		if (Util.isNotEmpty(order.phoneNum)) {
			od_preferences.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.od_preferencesIndex)).setText("充值账号：");
			od_preferencesTxV.setText(order.phoneNum);
		} else {
			od_preferences.setVisibility(View.GONE);
		}
	}
}
