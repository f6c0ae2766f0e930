/*
 * A ListView that can size itself from its adapter's rows. If isWidth is set, the width becomes
 * exactly the widest row plus horizontal padding. If isHeight is set, the height is unbounded, so
 * all rows show, or, when there are more rows than countNum, exactly countNum times the height of
 * the first row. Both paths call getAdapter(), so an adapter must be set before the first measure
 * while either flag is true.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SelfAdaptionListView extends ListView {
	private boolean isWidth = true;
	private boolean isHeight = true;
	/**
	 * May be fractional; 3.5 shows three and a half rows. At the default 0, any non-empty list is
	 * given a height of padding only.
	 */
	private float countNum;

	public SelfAdaptionListView(Context context) {
		super(context);
	}

	public SelfAdaptionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelfAdaptionListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SelfAdaptionListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public boolean isWidth() {
		return isWidth;
	}

	public void setIsWidth(boolean isWidth) {
		this.isWidth = isWidth;
	}

	public boolean isHeight() {
		return isHeight;
	}

	public void setIsHeight(boolean isHeight) {
		this.isHeight = isHeight;
	}

	public float getCountNum() {
		return countNum;
	}

	public void setCountNum(float countNum) {
		this.countNum = countNum;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = widthMeasureSpec;
		if (isWidth) {
			maxWidth = meathureWidthByChilds();
		}
		int expandSpec = heightMeasureSpec;
		if (isHeight) {
			expandSpec = meathureHeightByChilds();
		}
		super.onMeasure(maxWidth, expandSpec);
	}

	public int meathureWidthByChilds() {
		View view = null;
		int maxWidth = 0;
		// Each row is built and measured with unspecified specs (0, 0), reusing the previous row
		// as convertView, so the widest natural width is kept.
		for (int i = 0; i < getAdapter().getCount(); i++) {
			view = getAdapter().getView(i, view, this);
			view.measure(0, 0);
			if (view.getMeasuredWidth() > maxWidth)
				maxWidth = view.getMeasuredWidth();
		}
		return MeasureSpec.makeMeasureSpec(getPaddingLeft() + maxWidth + getPaddingRight(), MeasureSpec.EXACTLY);
	}

	public int meathureHeightByChilds() {
		// An AT_MOST spec with a very large size lets the list take the full height of all its
		// rows; the shift keeps that size within the bits MeasureSpec has for size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		if (getAdapter().getCount() > countNum) {
			View view = getAdapter().getView(0, null, this);
			view.measure(0, 0);
			// Only row 0 is measured, so rows of other heights are not taken into account; for
			// example, a 100 px row and countNum 3.5 give 350 px plus padding.
			expandSpec = (int) (view.getMeasuredHeight() * countNum);
			expandSpec = MeasureSpec.makeMeasureSpec(getPaddingTop() + expandSpec + getPaddingBottom(), MeasureSpec.EXACTLY);
		}
		return expandSpec;
	}
}
