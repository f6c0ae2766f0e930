package cn.com.altara.client12580.presentation.view.activities.coach;

import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 搜索键返回输入的站名;清除键清空输入;语音键语音输入
 */
class SearchClickListener implements View.OnClickListener {

	private final CoachSearchActivity activity;

	SearchClickListener(CoachSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.search_search_button) {
			activity.dataStore.saveHistory(activity.searchType, activity.searchEditText.getText().toString());
			activity.returnResult();
		} else if (id == R.id.search_clear_button) {
			activity.searchEditText.setText("");
		} else if (id == R.id.voice_btn) {
			activity.voiceHelper.startListening();
		}
	}
}
