package cn.com.altara.client12580.presentation.view.flight;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 提交订单的结果:打开结果页;请求失败时问要不要重试
 */
class OrderConfirmSubmitCallback implements ICodeMsgHandler<JSONObject> {

	private final FlightOrderConfirmActivity activity;

	OrderConfirmSubmitCallback(FlightOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.submitDialog.dismiss();
		if (result == null) {
			activity.networkErrorDialog.show();
		} else {
			FlightOrderSubmit.showResult(activity, result, activity.getIntent().getStringExtra("mark"),
					activity.goFlight, activity.backFlight);
		}
	}
}
