package cn.com.altara.client12580.presentation.view.activities;

import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 搜索、清除与语音输入按钮
 */
class ClickListener implements View.OnClickListener {

	private final SearchActivity activity;

	ClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.search_search_button) {
			activity.performSearch();
		} else if (id == R.id.search_clear_button) {
			activity.searchEdit.setText("");
		} else if (id == R.id.voice_btn) {
			activity.voiceHelper.start();
		}
	}
}
