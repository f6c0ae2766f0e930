package cn.com.altara.client12580.presentation.view.flight;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 订单页的一个输入框变了:有字时显示它的清除按钮;有效期的月份填满 2 位时跳到年份
 */
class FieldTextWatcher implements TextWatcher {

	private final FlightOrderActivity activity;
	private final int fieldId;

	FieldTextWatcher(FlightOrderActivity activity, int fieldId) {
		this.activity = activity;
		this.fieldId = fieldId;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		View delete = null;
		switch (fieldId) {
		case R.id.check_edittext:
			delete = activity.endDeleteButton;
			break;
		case R.id.phone_num:
			delete = activity.phoneDeleteButton;
			break;
		case R.id.num_edittext:
			delete = activity.idDeleteButton;
			break;
		case R.id.other_num_edittext:
			delete = activity.otherIdDeleteButton;
			break;
		case R.id.et_vouchersCode:
			delete = activity.voucherDeleteButton;
			break;
		case R.id.month:
			if (s.length() == 2) {
				activity.yearInput.requestFocus();
			}
			break;
		default:
			break;
		}
		if (delete != null) {
			delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
