package cn.com.altara.client12580.presentation.view.activities.shop;

import android.widget.PopupWindow;

/**
 * 筛选弹层收起:筛选面板一并关闭
 */
class ShopCatalogPopupDismissListener implements PopupWindow.OnDismissListener {

	private final ShopListActivity activity;

	ShopCatalogPopupDismissListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if (activity.filterPopup != null && activity.filterPopup.isShowing()) {
			activity.filterPopup.dismiss();
		}
	}
}
