package cn.com.altara.client12580.presentation.view.mall.search;

import android.view.View;

/**
 * 语音按钮:开始语音输入,识别出的文字填进搜索框
 */
class VoiceButtonListener implements View.OnClickListener {

	private final MallSearchTempActivity activity;

	VoiceButtonListener(MallSearchTempActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchHelper.startVoiceInput();
	}
}
