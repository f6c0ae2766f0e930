package cn.com.altara.client12580.presentation.view.mall.search;

import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 搜索页的按钮:语音输入、清除输入、搜索
 */
class ButtonClickListener implements View.OnClickListener {

	private final MallSearchActivity activity;

	ButtonClickListener(MallSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voice_btn:
			activity.searchHelper.startVoiceInput();
			break;
		case R.id.search_clear_button:
			activity.searchEdit.setText("");
			break;
		case R.id.search_search_button:
			activity.submitSearch();
			break;
		default:
			break;
		}
	}
}
