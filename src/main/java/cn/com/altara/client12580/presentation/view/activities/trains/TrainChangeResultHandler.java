package cn.com.altara.client12580.presentation.view.activities.trains;

import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.presentation.model.dto.TrainChangeStationsDto;
import cn.com.altara.client12580.util.JsonBeanParser;

import java.util.List;

/**
 * 1:列出中转方案(没有方案时显示无数据);3:显示查询失败
 */
class TrainChangeResultHandler extends Handler {

	private final TrainChangeListActivity activity;

	TrainChangeResultHandler(TrainChangeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<TrainChangeStationsDto> plans = JsonBeanParser.parseList(TrainChangeStationsDto.class,
					(String) msg.obj);
			activity.changes.clear();
			activity.changes.addAll(plans);
			if (plans.isEmpty()) {
				activity.showDataFailure();
			} else {
				activity.showResults();
			}
			break;
		case 3:
			activity.showTrainFailure();
			break;
		default:
			break;
		}
	}
}
