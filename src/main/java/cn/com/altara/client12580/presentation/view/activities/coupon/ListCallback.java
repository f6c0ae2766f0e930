package cn.com.altara.client12580.presentation.view.activities.coupon;

import cn.com.altara.client12580.presentation.model.dto.RebateListDto;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 一页优惠券到了:第一页替换列表,后面的页接在后面;请求失败时显示失败
 */
class ListCallback implements ICodeMsgHandler<RebateListDto> {

	private final CouponListActivity activity;

	ListCallback(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(RebateListDto result) {
		if (result == null) {
			activity.showLoadError();
			return;
		}
		if (activity.pageIndex == 1) {
			activity.rebates.clear();
		}
		if (result.list != null) {
			activity.rebates.addAll(result.list);
		}
		activity.totalPages = Math.max(1, result.pagecount);
		if (result.distancerange != null) {
			activity.distanceRanges = result.distancerange;
		}
		if (activity.rebates.isEmpty()) {
			activity.showEmptyState();
		} else {
			activity.showLoadSuccess();
		}
	}
}
