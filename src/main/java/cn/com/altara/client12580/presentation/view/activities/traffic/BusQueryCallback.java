package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.TrafficListAndDetailDto;

/**
 * 线路查询有了结果:打开线路列表或线路详情;失败时提示
 */
class BusQueryCallback implements ICodeMsgHandler<TrafficListAndDetailDto> {

	private final TrafficMainActivity activity;

	BusQueryCallback(TrafficMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(TrafficListAndDetailDto result) {
		activity.progressDialog.dismiss();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.showBusResult(result);
	}
}
