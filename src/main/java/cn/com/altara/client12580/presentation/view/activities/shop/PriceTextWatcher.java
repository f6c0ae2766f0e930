package cn.com.altara.client12580.presentation.view.activities.shop;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 人均价格:只收 0 或不以 0 开头的五位以内整数,不合的输入删掉最后一个字
 */
class PriceTextWatcher implements TextWatcher {

	private final ShopRateActivity activity;

	PriceTextWatcher(ShopRateActivity activity) {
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
		if (s.length() > 0 && !s.toString().matches(activity.pricePattern)) {
			s.delete(s.length() - 1, s.length());
			return;
		}
		activity.priceText = s.toString();
	}
}
