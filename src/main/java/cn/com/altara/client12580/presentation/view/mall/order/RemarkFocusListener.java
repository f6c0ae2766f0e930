package cn.com.altara.client12580.presentation.view.mall.order;

import android.view.View;

/**
 * 备注框得到焦点且有字时显示它的清除按钮
 */
class RemarkFocusListener implements View.OnFocusChangeListener {

	private final MallCreateOrderActivity activity;

	RemarkFocusListener(MallCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		boolean show = hasFocus && activity.remarkEdit.getText().length() > 0;
		activity.remarkDeleteButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}
}
