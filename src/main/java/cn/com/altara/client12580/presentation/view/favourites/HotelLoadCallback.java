package cn.com.altara.client12580.presentation.view.favourites;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;

/**
 * 收藏的酒店读到了:列出;失败时显示失败页
 */
class HotelLoadCallback implements ICodeMsgHandler<CollectDto> {

	private final FavHotelActivity activity;

	HotelLoadCallback(FavHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(CollectDto result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(33333);
			return;
		}
		activity.progressDialog.dismiss();
		activity.handleCollectResult(result);
		activity.initList();
		activity.handler.sendEmptyMessage(11111);
	}
}
