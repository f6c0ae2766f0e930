package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.KeyEvent;
import android.view.View;

/**
 * 心情框上按返回键:收起心情框
 */
class MoodKeyListener implements View.OnKeyListener {

	private final MemberMainActivity activity;

	MoodKeyListener(MemberMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			activity.moodPopup.dismiss();
			return true;
		}
		return false;
	}
}
