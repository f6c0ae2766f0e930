package cn.com.altara.client12580.presentation.view.hotel;

import android.view.View;

/**
 * 清空关键字
 */
class DeleteKeywordListener implements View.OnClickListener {

	private final HotelMainActivity activity;

	DeleteKeywordListener(HotelMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keywordEdit.setText("");
	}
}
