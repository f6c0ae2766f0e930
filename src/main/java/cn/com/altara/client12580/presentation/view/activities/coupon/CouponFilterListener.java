package cn.com.altara.client12580.presentation.view.activities.coupon;

import cn.com.altara.client12580.presentation.model.dto.SelectData;
import cn.com.altara.client12580.presentation.view.widgets.FilterSelectListener;
import cn.com.altara.client12580.util.StringUtil;

/**
 * 筛选面板里选了一项:0 距离,1 排序,2 分类,3 商圈;记下条件后从第一页重查
 */
class CouponFilterListener implements FilterSelectListener {

	private final CouponListActivity activity;

	CouponFilterListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectItem(int type, SelectData item) {
		switch (type) {
		case 0:
			activity.distanceParam = item.vlaue;
			activity.districtId = "";
			activity.districtName = item.name;
			activity.districtTextView.setText(item.name);
			break;
		case 1:
			activity.sortOrder = item.vlaue;
			activity.orderTextView.setText(item.key != null ? item.key : item.name);
			break;
		case 2:
			activity.categoryId = item.vlaue;
			activity.categoryTextView.setText(item.name);
			activity.catalogIndex2 = Math.max(0, StringUtil.getCategoryOptions().indexOf(item));
			break;
		case 3:
			activity.districtId = item.vlaue;
			activity.districtName = item.name;
			activity.districtTextView.setText(item.name);
			activity.distanceIndex = Math.max(0, StringUtil.getDistrictOptions().indexOf(item));
			break;
		default:
			break;
		}
		if (activity.filterPopup != null) {
			activity.filterPopup.dismiss();
		}
		activity.pageIndex = 1;
		activity.loadCoupons();
	}
}
