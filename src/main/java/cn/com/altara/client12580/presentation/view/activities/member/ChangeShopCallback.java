package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.GetShopChangeDto;

import java.util.Arrays;

/**
 * 一页的结果:加到列表后面(第一页时先清空);不满一页时已是最后一页
 */
class ChangeShopCallback implements ICodeMsgHandler<GetShopChangeDto[]> {

	private final MemberChangeShopActivity activity;

	ChangeShopCallback(MemberChangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(GetShopChangeDto[] result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(0);
			return;
		}
		if (activity.page == 1) {
			activity.shops.clear();
		}
		activity.shops.addAll(Arrays.asList(result));
		activity.totalPages = result.length == 0 ? activity.page : activity.page + 1;
		activity.handler.sendEmptyMessage(1);
	}
}
