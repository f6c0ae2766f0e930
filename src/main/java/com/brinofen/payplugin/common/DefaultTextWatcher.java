package com.brinofen.payplugin.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 空实现的TextWatcher，子类只覆盖需要的方法。
 */
public class DefaultTextWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
