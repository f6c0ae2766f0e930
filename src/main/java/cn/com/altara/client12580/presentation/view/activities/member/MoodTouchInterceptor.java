package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点到心情框外面:收起心情框
 */
class MoodTouchInterceptor implements View.OnTouchListener {

	private final MemberMainActivity activity;

	MoodTouchInterceptor(MemberMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.moodPopup.dismiss();
			return true;
		}
		return false;
	}
}
