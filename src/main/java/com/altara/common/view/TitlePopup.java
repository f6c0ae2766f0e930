package com.altara.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altara.canyin.item.ActionItem;

/**
 * 标题栏右上角的菜单弹窗：一列带图标的操作项，显示在按钮下方，点击某项后关闭。
 */
public class TitlePopup extends PopupWindow {

	private Context mContext;
	private LinearLayout mList;

	public TitlePopup(Context context, int width, int height) {
		super(context);
		mContext = context;
		mList = new LinearLayout(context);
		mList.setOrientation(LinearLayout.VERTICAL);
		mList.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
		setContentView(mList);
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void addAction(ActionItem action) {
		TextView item = new TextView(mContext);
		int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		item.setPadding(pad, pad, pad * 2, pad);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setTextColor(Color.WHITE);
		item.setText(action.mTitle);
		if (action.mDrawable != null) {
			int size = (int) (20 * mContext.getResources().getDisplayMetrics().density);
			action.mDrawable.setBounds(0, 0, size, size);
			item.setCompoundDrawables(action.mDrawable, null, null, null);
			item.setCompoundDrawablePadding(pad / 2);
		}
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mList.addView(item);
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
