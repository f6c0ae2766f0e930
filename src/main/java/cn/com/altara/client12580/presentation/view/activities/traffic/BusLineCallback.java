package cn.com.altara.client12580.presentation.view.activities.traffic;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.TrafficListAndDetailDto;

/**
 * 一页线路到了:接在列表后面(满一页时认为还有下一页);失败时交给 ListHandler 的 333
 */
class BusLineCallback implements ICodeMsgHandler<TrafficListAndDetailDto> {

	private static final int PAGE_SIZE = 10;
	private final TrafficBusListActivity activity;

	BusLineCallback(TrafficBusListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(TrafficListAndDetailDto result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(333);
			return;
		}
		int count = result.getList() == null ? 0 : result.getList().size();
		if (count > 0) {
			activity.busLines.addAll(result.getList());
		}
		activity.totalPages = count < PAGE_SIZE ? activity.pageIndex : activity.pageIndex + 1;
		activity.handler.sendEmptyMessage(activity.busLines.isEmpty() ? 222 : 111);
	}
}
