package cn.com.altara.client12580.presentation.view.common;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 输入框有内容时显示它的清除按钮:登录页的账号、密码,修改资料页的昵称、原密码、新密码与确认密码
 */
public class FieldTextWatcher implements TextWatcher {

	private final Activity activity;
	private final int editId;

	public FieldTextWatcher(Activity activity, int editId) {
		this.activity = activity;
		this.editId = editId;
	}

	static View deleteButtonOf(Activity activity, int editId) {
		switch (editId) {
		case R.id.lphonenum:
			return activity.findViewById(R.id.name_delete);
		case R.id.rename_edit:
			return activity.findViewById(R.id.cleanmsg);
		case R.id.oldpassword:
			return activity.findViewById(R.id.old_delete);
		case R.id.newpassword:
			return activity.findViewById(R.id.new_delete);
		case R.id.newagain:
			return activity.findViewById(R.id.affirm_delete);
		default:
			return activity.findViewById(R.id.password_delete);
		}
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
