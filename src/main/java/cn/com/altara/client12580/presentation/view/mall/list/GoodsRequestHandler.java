package cn.com.altara.client12580.presentation.view.mall.list;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.mall.MallListDto;

/**
 * 商品列表请求的结果:交给页面的 handler(MSG_LOADED 带列表,失败时 MSG_FAILED)
 */
class GoodsRequestHandler implements ICodeMsgHandler<MallListDto> {

	private final MallListActivity activity;

	GoodsRequestHandler(MallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(MallListDto result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(MallListHandler.MSG_FAILED);
		} else {
			activity.handler.obtainMessage(MallListHandler.MSG_LOADED, result).sendToTarget();
		}
	}
}
