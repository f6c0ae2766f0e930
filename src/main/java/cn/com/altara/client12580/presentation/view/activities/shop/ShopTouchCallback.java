package cn.com.altara.client12580.presentation.view.activities.shop;

/**
 * 点了列表页的标题
 */
interface ShopTouchCallback {

	void onTitleTouched();
}
