package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.View;
import android.widget.EditText;

/**
 * 清除搜索框
 */
class CitySetClearClickListener implements View.OnClickListener {

	private final EditText searchInput;

	CitySetClearClickListener(CitySetActivity activity) {
		searchInput = activity.searchInput;
	}

	CitySetClearClickListener(CityCommonActivity activity) {
		searchInput = activity.searchInput;
	}

	@Override
	public void onClick(View v) {
		searchInput.setText("");
	}
}
