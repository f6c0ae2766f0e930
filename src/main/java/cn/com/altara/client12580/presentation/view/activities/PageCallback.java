package cn.com.altara.client12580.presentation.view.activities;

/**
 * 列表要下一页时通知
 */
public interface PageCallback {

	void onNextPage();
}
