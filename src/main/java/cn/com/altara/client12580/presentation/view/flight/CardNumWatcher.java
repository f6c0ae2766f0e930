package cn.com.altara.client12580.presentation.view.flight;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 信用卡号:每 4 位空一格,有字时显示清除按钮
 */
class CardNumWatcher implements TextWatcher {

	private final FlightOrderActivity activity;

	CardNumWatcher(FlightOrderActivity activity) {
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
		activity.cardDeleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		String digits = s.toString().replace(" ", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				grouped.append(' ');
			}
			grouped.append(digits.charAt(i));
		}
		if (!grouped.toString().equals(s.toString())) {
			activity.cardNumInput.setText(grouped);
			activity.cardNumInput.setSelection(grouped.length());
		}
	}
}
