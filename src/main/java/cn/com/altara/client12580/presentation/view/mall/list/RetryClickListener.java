package cn.com.altara.client12580.presentation.view.mall.list;

import android.view.View;

/**
 * 失败页的刷新按钮:从第一页重新取
 */
class RetryClickListener implements View.OnClickListener {

	private final MallListActivity activity;

	RetryClickListener(MallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetPaging();
	}
}
