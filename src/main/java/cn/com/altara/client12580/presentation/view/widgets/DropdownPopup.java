package cn.com.altara.client12580.presentation.view.widgets;

import android.view.View;

/**
 * 筛选条下方弹出的面板:与 FilterPopup 相同,show 给出要显示的内容
 */
public class DropdownPopup extends FilterPopup {

	public DropdownPopup(View anchor) {
		super(anchor);
	}

	public void show(View content) {
		setContentView(content);
	}

	public void showContent(View content) {
		setContentView(content);
	}

	public void setPopupListener(OnDismissListener listener) {
		setOnDismissListener(listener);
	}
}
