/*
 * Radio button that draws a red circular badge with a white count near the top-right of its top
 * compound drawable. set stores the count, radius and text size and calls invalidate so onDraw
 * repaints; a count of 0 draws no badge.
 */
package cn.com.altara.client12580.presentation.view.mall.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CartRadioButton extends RadioButton {

	Paint paint = new Paint();
	private int badgeCount = 0;
	private int badgeRadius =  16;
	private int textSize;

	public CartRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void set(int count, int radius,int size) {
		badgeCount = count;
		badgeRadius = radius;
		textSize = size;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (badgeCount != 0) {
			paint.setAntiAlias(true);
			paint.setColor(Color.RED);
			// Index 1 of getCompoundDrawables is the top drawable; the badge needs one, or
			// getIntrinsicWidth fails on null.
			Drawable topDrawable = this.getCompoundDrawables()[1];
			int width = topDrawable.getIntrinsicWidth();
			// Places the centre at the icon's right edge pulled in by half a radius, e.g. view
			// width 200, icon width 60 and radius 16 give 100 + 30 - 8 = 122; with top padding 20,
			// cy is 16 + 10 = 26.
			int cx = this.getWidth() / 2 + width / 2 - badgeRadius / 2;
			int cy = badgeRadius + this.getPaddingTop() / 2;
			canvas.drawCircle(cx, cy, badgeRadius, paint);
			paint.setTextSize(textSize);
			paint.setColor(Color.WHITE);
			float textWidth = paint.measureText(String.valueOf(badgeCount));
			FontMetrics fontMetrics = paint.getFontMetrics();
			// Half the font height minus its bottom is the offset from the circle centre to a
			// baseline that centres the digits vertically on cy.
			float baseLine = (fontMetrics.bottom - fontMetrics.top) / 2
					- fontMetrics.bottom;
			canvas.drawText(String.valueOf(badgeCount), cx - textWidth / 2,
					cy + baseLine, paint);
		}
	}
}
