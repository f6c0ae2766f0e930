package cn.com.altara.client12580.presentation.view.mall.search;

import android.view.View;

/**
 * 搜索按钮:提交搜索
 */
class SearchButtonListener implements View.OnClickListener {

	private final MallSearchTempActivity activity;

	SearchButtonListener(MallSearchTempActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitSearch();
	}
}
