package cn.com.altara.client12580.presentation.view.activities.map;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.GetBusStationTipsDto;

/**
 * 周边的公交站到了:标在地图上;失败时提示
 */
class BusStationSearchCallback implements ICodeMsgHandler<GetBusStationTipsDto> {

	private final MapBusStationActivity activity;

	BusStationSearchCallback(MapBusStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(GetBusStationTipsDto result) {
		activity.progressDialog.dismiss();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.stationTips = result;
		activity.fillStationItems();
		activity.refreshOverlays();
	}
}
