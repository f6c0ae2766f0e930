package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.traffic.CollectSender;
import cn.com.altara.client12580.presentation.logic.traffic.TrafficQueryHelper;

/**
 * 换乘查询的结果:显示方案页面或失败视图;1000:还没有可收藏的站;收藏地点成功时提示
 */
class RouteHandler extends Handler {

	private final TrafficListActivity activity;

	RouteHandler(TrafficListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case TrafficQueryHelper.MSG_PAGE:
			activity.progressDialog.dismiss();
			activity.stationInfoLayout.setVisibility(View.VISIBLE);
			activity.failureLayout.setVisibility(View.GONE);
			activity.loadResultPage((String) msg.obj);
			break;
		case TrafficQueryHelper.MSG_FAILED:
			activity.progressDialog.dismiss();
			activity.stationInfoLayout.setVisibility(View.GONE);
			activity.failureLayout.setVisibility(View.VISIBLE);
			break;
		case 1000:
			Toast.makeText(activity, R.string.presentation_no_station, Toast.LENGTH_SHORT).show();
			break;
		case CollectSender.MSG_DONE:
			Toast.makeText(activity, R.string.presentation_fav_added, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
