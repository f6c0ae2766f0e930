package cn.com.altara.client12580.presentation.view.widgets;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 筛选条下方弹出的面板:setContentView 后在锚点下方显示
 */
public class FilterPopup extends PopupWindow {

	private final View anchor;
	private final OnCatalogSelectListener listener;
	/** 多选面板的"确定"按钮:showConfirm(或 showActionButton)时放在内容下面 */
	public boolean showConfirm;
	public boolean showActionButton;
	public final Button confirmButton;
	public final Button actionButton;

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
		confirmButton = new Button(anchor.getContext());
		confirmButton.setText(android.R.string.ok);
		actionButton = confirmButton;
	}

	/** 显示内容,要"确定"按钮时加在下面 */
	public void show(View content) {
		if (!showConfirm && !showActionButton) {
			setContentView(content);
			return;
		}
		LinearLayout box = new LinearLayout(anchor.getContext());
		box.setOrientation(LinearLayout.VERTICAL);
		box.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ViewGroup oldParent = (ViewGroup) confirmButton.getParent();
		if (oldParent != null) {
			oldParent.removeView(confirmButton);
		}
		box.addView(confirmButton);
		setContentView(box);
	}

	public void showContent(View content) {
		show(content);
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
