package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;

/**
 * 收起心情框
 */
class MoodOutsideClickListener implements View.OnClickListener {

	private final MemberMainActivity activity;

	MoodOutsideClickListener(MemberMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.moodPopup.dismiss();
	}
}
