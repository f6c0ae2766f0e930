package cn.com.altara.client12580.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格 RecyclerView 的分割线：每格右边画竖线（宽 dividerWidth）、下边画横线（高 dividerHeight）。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

	private final Paint paint = new Paint();

	private final int dividerWidth;

	private final int dividerHeight;

	public DividerGridItemDecoration(Context context, int color, int dividerWidth, int dividerHeight) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		this.dividerWidth = dividerWidth;
		this.dividerHeight = dividerHeight;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, dividerWidth, dividerHeight);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int right = child.getRight() + params.rightMargin;
			int bottom = child.getBottom() + params.bottomMargin;
			c.drawRect(child.getLeft() - params.leftMargin, bottom, right + dividerWidth, bottom + dividerHeight, paint);
			c.drawRect(right, child.getTop() - params.topMargin, right + dividerWidth, bottom, paint);
		}
	}
}
