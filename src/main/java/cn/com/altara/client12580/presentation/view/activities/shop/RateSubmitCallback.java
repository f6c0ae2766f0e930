package cn.com.altara.client12580.presentation.view.activities.shop;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 提交的结果:成功时致谢并关闭页面,失败时提示并留在本页
 */
class RateSubmitCallback implements ICodeMsgHandler<JSONObject> {

	private final ShopRateActivity activity;

	RateSubmitCallback(ShopRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.presentation_submitted, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
