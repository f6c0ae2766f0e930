package cn.com.altara.client12580.presentation.view.mall.home;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.mall.MallHomeDto;

/**
 * 商城首页的数据到了:有商品时展示,失败或没有商品时显示失败图
 */
class HomeCallback implements ICodeMsgHandler<MallHomeDto> {

	private final MallMainFragment fragment;

	HomeCallback(MallMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleResult(MallHomeDto result) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (result == null || result.goodsList == null || result.goodsList.isEmpty()) {
			fragment.showFailure();
		} else {
			fragment.homeData = result;
			fragment.showHome();
		}
	}
}
