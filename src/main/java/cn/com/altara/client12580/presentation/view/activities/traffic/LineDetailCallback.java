package cn.com.altara.client12580.presentation.view.activities.traffic;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.NewBusLineDto;

/**
 * 线路详情到了:显示各站;失败时显示失败视图
 */
class LineDetailCallback implements ICodeMsgHandler<NewBusLineDto> {

	private final TrafficBusDetailActivity activity;

	LineDetailCallback(TrafficBusDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(NewBusLineDto result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(3);
			return;
		}
		activity.lineDetail = result;
		activity.showLineDetail();
	}
}
