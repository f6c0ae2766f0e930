package cn.com.altara.client12580.presentation.view.activities.traffic;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;

/**
 * 收藏的线路到了:列出本城的;失败时显示失败视图
 */
class LineLoadCallback implements ICodeMsgHandler<CollectDto> {

	private final TrafficFavLineListActivity activity;

	LineLoadCallback(TrafficFavLineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(CollectDto result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(101);
			return;
		}
		activity.progressDialog.dismiss();
		activity.loadFromDto(result);
		activity.adapter.notifyDataSetChanged();
		activity.handler.sendEmptyMessage(100);
	}
}
