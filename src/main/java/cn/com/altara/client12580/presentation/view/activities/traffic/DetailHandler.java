package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.traffic.CollectSender;
import cn.com.altara.client12580.presentation.model.dto.TrafficStationDto;
import cn.com.altara.client12580.util.LoadingDialogHelper;

/**
 * 1:列出线路各站;3:查询失败;4:没有这条线路的站;CollectSender 的结果:收藏线路成功或失败
 */
class DetailHandler extends Handler {

	private final TrafficBusDetailActivity activity;

	DetailHandler(TrafficBusDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.progressDialog.dismiss();
			activity.dataLayout.setVisibility(View.VISIBLE);
			activity.emptyTipsLayout.setVisibility(View.GONE);
			activity.failureLayout.setVisibility(View.GONE);
			if (!activity.stationsForMap.isEmpty()) {
				TrafficStationDto first = activity.stationsForMap.get(0);
				TrafficStationDto last = activity.stationsForMap.get(activity.stationsForMap.size() - 1);
				activity.startStationText.setText(first.getStationName());
				activity.endStationText.setText(last.getStationName());
			}
			activity.stationTotalText.setText(String.valueOf(activity.stationsForMap.size()));
			activity.adapter.notifyDataSetChanged();
			break;
		case 3:
			activity.progressDialog.dismiss();
			activity.dataLayout.setVisibility(View.GONE);
			activity.failureLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			activity.progressDialog.dismiss();
			activity.dataLayout.setVisibility(View.GONE);
			activity.emptyTipsLayout.setVisibility(View.VISIBLE);
			break;
		case CollectSender.MSG_DONE:
		case CollectSender.MSG_FAILED:
			LoadingDialogHelper.getInstance().dismiss();
			activity.favLineButton.setEnabled(true);
			Toast.makeText(activity, msg.what == CollectSender.MSG_DONE ? R.string.presentation_fav_added
					: R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
