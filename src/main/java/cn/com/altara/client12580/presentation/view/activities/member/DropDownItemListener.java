package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选了一个邮箱:填入并收起候选
 */
class DropDownItemListener implements AdapterView.OnItemClickListener {

	private final MemberRegistActivity activity;

	DropDownItemListener(MemberRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String email = (String) parent.getItemAtPosition(position);
		activity.emailEdit.setText(email);
		activity.emailEdit.setSelection(email.length());
		activity.dropDownPopup.dismiss();
	}
}
