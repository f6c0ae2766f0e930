package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.View;

/**
 * 字母索引条被点:收起搜索框的输入法,回到列表
 */
class CitySetLetterClickListener implements View.OnClickListener {

	private final CitySetActivity activity;

	CitySetLetterClickListener(CitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isSearching = false;
		activity.searchInput.clearFocus();
	}
}
