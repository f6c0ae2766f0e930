package cn.com.altara.client12580.presentation.view.mall.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 固定电话只留数字与"-"
 */
class TelephoneTextWatcher implements TextWatcher {

	private final MallAddAddressActivity activity;

	TelephoneTextWatcher(MallAddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		String kept = text.replaceAll("[^0-9-]", "");
		if (!kept.equals(text)) {
			activity.etTelephone.setText(kept);
			activity.etTelephone.setSelection(kept.length());
		}
	}
}
