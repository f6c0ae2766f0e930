package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 点大图:关掉大图
 */
class PopupClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;

	PopupClickListener(MyCommentImageActivity activity, PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
