package cn.com.altara.client12580.presentation.view.widgets;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 筛选条下方弹出的面板:setContentView 后在锚点下方显示
 */
public class FilterPopup extends PopupWindow {

	private final View anchor;
	private final OnCatalogSelectListener listener;

	public FilterPopup(View anchor) {
		this(anchor, null);
	}

	public FilterPopup(View anchor, OnCatalogSelectListener listener) {
		super(anchor.getContext());
		this.anchor = anchor;
		this.listener = listener;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	public OnCatalogSelectListener getListener() {
		return listener;
	}

	@Override
	public void setContentView(View contentView) {
		ViewGroup parent = contentView == null ? null : (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		super.setContentView(contentView);
		if (contentView != null && !isShowing()) {
			showAsDropDown(anchor);
		}
	}
}
