package cn.com.altara.client12580.presentation.view.mall.order;

import android.view.View;
import android.widget.EditText;

/**
 * 输入框得到焦点且有字时显示它的清除按钮,失去焦点时收起
 */
class AddressFocusListener implements View.OnFocusChangeListener {

	private final MallAddAddressActivity activity;

	AddressFocusListener(MallAddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		View delete = AddressTextWatcher.deleteButtonOf(activity, v.getId());
		if (delete != null) {
			boolean show = hasFocus && ((EditText) v).getText().length() > 0;
			delete.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
