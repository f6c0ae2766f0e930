package cn.com.altara.client12580.presentation.view.activities.coupon;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 优惠券详情的页面包下载好了:显示它;下载失败时显示失败视图
 */
class CouponDetailCallback implements ICodeMsgHandler<String> {

	private final CouponsDetailActivity activity;

	CouponDetailCallback(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String dir) {
		if (dir == null) {
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.obtainMessage(1, dir).sendToTarget();
		}
	}
}
