package cn.com.altara.client12580.presentation.view.flight;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 改签的结果:打开结果页;请求失败时问要不要重试
 */
class SubmitCallback implements ICodeMsgHandler<JSONObject> {

	private final FlightTicketChangeActivity activity;

	SubmitCallback(FlightTicketChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.progressDialog.dismiss();
		if (result == null) {
			activity.errorDialog.show();
		} else {
			FlightOrderSubmit.showResult(activity, result, activity.mark, activity.goFlight, activity.backFlight);
		}
	}
}
