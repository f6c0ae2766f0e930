package cn.com.altara.client12580.presentation.view.myloginmember;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.GetShopChangeDto;

import java.util.Arrays;

/**
 * 一页商户取到了:第一页时先清空,加在列表后面,记下条数。失败时交 handler 0
 */
class ShopRequestCallback implements ICodeMsgHandler<GetShopChangeDto[]> {

	private final MyChangeShopActivity activity;

	ShopRequestCallback(MyChangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(GetShopChangeDto[] result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(0);
			return;
		}
		if (activity.pageNo == 1) {
			activity.shops.clear();
		}
		activity.shops.addAll(Arrays.asList(result));
		activity.itemCount = result.length;
		activity.handler.sendEmptyMessage(1);
	}
}
