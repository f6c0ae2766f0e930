package cn.com.altara.client12580.presentation.view.mall.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 地址页的一个输入框变了:它有字时显示它的清除按钮
 */
class AddressTextWatcher implements TextWatcher {

	private final MallAddAddressActivity activity;
	private final int fieldId;

	AddressTextWatcher(MallAddAddressActivity activity, int fieldId) {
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
		View delete = deleteButtonOf(activity, fieldId);
		if (delete != null) {
			delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** 输入框对应的清除按钮 */
	static View deleteButtonOf(MallAddAddressActivity activity, int fieldId) {
		switch (fieldId) {
		case R.id.et_name:
			return activity.nameDelete;
		case R.id.et_address:
			return activity.addressDelete;
		case R.id.et_postcode:
			return activity.postcodeDelete;
		case R.id.et_phone:
			return activity.phoneDelete;
		case R.id.et_telephone:
			return activity.telephoneDelete;
		case R.id.et_eMail:
			return activity.emailDelete;
		default:
			return null;
		}
	}
}
