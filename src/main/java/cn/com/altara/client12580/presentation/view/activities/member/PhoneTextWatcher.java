package cn.com.altara.client12580.presentation.view.activities.member;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱输入到 @ 时,在下方列出常用邮箱的后缀供选择
 */
class PhoneTextWatcher implements TextWatcher {

	static final String[] DOMAINS = { "139.com", "qq.com", "163.com", "126.com", "sina.com", "gmail.com" };
	private final MemberRegistActivity activity;

	PhoneTextWatcher(MemberRegistActivity activity) {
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
		int at = text.indexOf('@');
		if (at <= 0) {
			if (activity.dropDownPopup != null) {
				activity.dropDownPopup.dismiss();
			}
			return;
		}
		List<String> items = new ArrayList<String>();
		for (String domain : DOMAINS) {
			String candidate = text.substring(0, at + 1) + domain;
			if (candidate.startsWith(text) && !candidate.equals(text)) {
				items.add(candidate);
			}
		}
		if (activity.dropDownPopup == null) {
			activity.showDropDown();
		}
		activity.dropDownPopup.show(activity.emailEdit, items);
	}
}
