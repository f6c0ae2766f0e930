package cn.com.altara.client12580.presentation.view.mall.order;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.logic.mall.order.CreateOrderRetryManager;

import org.json.JSONObject;

/**
 * 提交订单的结果:交给页面的 handler
 */
class SaveOrderCallback implements ICodeMsgHandler<JSONObject> {

	private final MallCreateOrderActivity activity;

	SaveOrderCallback(MallCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		CreateOrderRetryManager.sendResult(activity.handler, result);
	}
}
