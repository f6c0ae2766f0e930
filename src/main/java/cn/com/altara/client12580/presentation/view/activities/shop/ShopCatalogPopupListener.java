package cn.com.altara.client12580.presentation.view.activities.shop;

import android.widget.PopupWindow;

/**
 * 分类弹窗关上:不再需要时把下拉框一并关掉
 */
class ShopCatalogPopupListener implements PopupWindow.OnDismissListener {

	private final ShopNearListActivity activity;

	ShopCatalogPopupListener(ShopNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
	}
}
