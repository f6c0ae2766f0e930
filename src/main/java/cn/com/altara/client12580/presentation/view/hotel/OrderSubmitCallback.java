package cn.com.altara.client12580.presentation.view.hotel;

import android.content.Intent;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 提交酒店订单的结果:打开结果页(body 的 code 为结果码,0 为成功,订单号在 orderId);请求失败时问要不要重试
 */
class OrderSubmitCallback implements ICodeMsgHandler<JSONObject> {

	private final HotelOrderConfirmActivity activity;

	OrderSubmitCallback(HotelOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.progressDialog.dismiss();
		activity.submitButton.setEnabled(true);
		if (result == null) {
			activity.showErrorDialog();
			return;
		}
		Intent intent = new Intent(activity, HotelOrderResultActivity.class);
		intent.putExtra("result", result.optInt("code", 0));
		intent.putExtra("error_message", result.optString("msg"));
		intent.putExtra("order_id", result.optString("orderId"));
		intent.putExtra("order_dto", activity.orderDto);
		activity.startActivityForResult(intent, 111);
	}
}
