package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.SignWallDto;

import java.util.Arrays;

/**
 * 一页签到:加到列表后面(第一页先清空);失败时 handler 收到 0
 */
class SignWallCallback implements ICodeMsgHandler<SignWallDto[]> {

	private final ShopSignWallActivity activity;

	SignWallCallback(ShopSignWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(SignWallDto[] result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(0);
			return;
		}
		if (activity.page == 1) {
			activity.signs.clear();
		}
		activity.signs.addAll(Arrays.asList(result));
		activity.totalCount = result.length < 10 ? activity.page : activity.page + 1;
		activity.handler.sendEmptyMessage(1);
	}
}
