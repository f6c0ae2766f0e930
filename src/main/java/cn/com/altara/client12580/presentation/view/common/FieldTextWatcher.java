package cn.com.altara.client12580.presentation.view.common;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 登录页的账号或密码框有内容时显示它的清除按钮(name_delete、password_delete)
 */
public class FieldTextWatcher implements TextWatcher {

	private final Activity activity;
	private final int editId;

	public FieldTextWatcher(Activity activity, int editId) {
		this.activity = activity;
		this.editId = editId;
	}

	static View deleteButtonOf(Activity activity, int editId) {
		return activity.findViewById(editId == R.id.lphonenum ? R.id.name_delete : R.id.password_delete);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		View delete = deleteButtonOf(activity, editId);
		if (delete != null) {
			delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
