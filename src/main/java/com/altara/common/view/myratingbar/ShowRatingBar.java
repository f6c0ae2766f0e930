package com.altara.common.view.myratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 只读星级：共 countNum 颗星，前 countSelected 颗为亮色。
 */
public class ShowRatingBar extends LinearLayout {
	private int countNum = 5;
	private float countSelected;

	public ShowRatingBar(Context context) {
		super(context);
		setCountNum(5);
	}

	public ShowRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCountNum(5);
	}

	public void setCountNum(float countNum) {
		this.countNum = Math.max(0, Math.round(countNum));
		removeAllViews();
		for (int i = 0; i < this.countNum; i++) {
			TextView star = new TextView(getContext());
			star.setText("★");
			addView(star);
		}
		setCountSelected(countSelected);
	}

	public void setCountSelected(float countSelected) {
		this.countSelected = countSelected;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i < countSelected ? Color.rgb(0xFF, 0xA5, 0x00) : Color.LTGRAY);
		}
	}
}
