package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 点弹出的大图时关掉它;候选列表收起时不再持有它
 */
class PopupDismissListener implements View.OnClickListener, PopupWindow.OnDismissListener {

	private final Activity activity;
	private final PopupWindow window;

	PopupDismissListener(Activity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	PopupDismissListener(Activity activity) {
		this(activity, null);
	}

	@Override
	public void onClick(View v) {
		if (window != null) {
			window.dismiss();
		}
	}

	@Override
	public void onDismiss() {
		if (activity instanceof MemberLoginActivity) {
			((MemberLoginActivity) activity).inputPopup = null;
		}
	}
}
