package com.altara.common.view.myratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星级评分条：5 颗星，前 countSelected 颗为亮色。
 */
public class XLHRatingBar extends LinearLayout {
	private static final int COUNT = 5;
	private int countSelected;

	public XLHRatingBar(Context context) {
		super(context);
		init(context);
	}

	public XLHRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		for (int i = 0; i < COUNT; i++) {
			TextView star = new TextView(context);
			star.setText("★");
			star.setTextSize(16);
			addView(star);
		}
		setCountSelected(0);
	}

	public int getCountSelected() {
		return countSelected;
	}

	public void setCountSelected(int countSelected) {
		this.countSelected = Math.max(0, Math.min(COUNT, countSelected));
		for (int i = 0; i < COUNT; i++) {
			((TextView) getChildAt(i)).setTextColor(i < this.countSelected ? Color.rgb(0xFF, 0xA5, 0x00) : Color.LTGRAY);
		}
	}
}
