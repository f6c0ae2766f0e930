package cn.com.altara.client12580.presentation.view.mall.order;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.utils.LogUtil;

import org.json.JSONObject;

/**
 * 预取商品图的结果:只记进日志,页面的图由图片加载器自己取
 */
class ImageFetchCallback implements ICodeMsgHandler<JSONObject> {

	private final MallCreateOrderActivity activity;

	ImageFetchCallback(MallCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		LogUtil.d(MallCreateOrderActivity.logTag, "images fetched: " + (result != null));
	}
}
