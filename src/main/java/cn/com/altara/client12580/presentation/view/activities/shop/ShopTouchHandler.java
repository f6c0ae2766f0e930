package cn.com.altara.client12580.presentation.view.activities.shop;

/**
 * 点标题:列表回到顶部
 */
class ShopTouchHandler implements ShopTouchCallback {

	private final ShopListActivity activity;

	ShopTouchHandler(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleTouched() {
		activity.resultsListView.setSelection(0);
	}
}
