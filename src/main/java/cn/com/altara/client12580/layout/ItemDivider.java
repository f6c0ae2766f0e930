package cn.com.altara.client12580.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向 RecyclerView 的分割线：每一行下面画一次 drawable，左边可留 dp 边距。
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    protected Drawable mDivider;

    protected int mLeftMargin;

    protected final float mDensity;

    public ItemDivider(Context context, int resId) {
        mDivider = context.getResources().getDrawable(resId);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /** 左边距，单位 dp */
    public void setDividerLeftMargin(int leftMarginDp) {
        mLeftMargin = (int) (leftMarginDp * mDensity + 0.5f);
    }

    /** 要画分割线的行数（子类可少画最后一行） */
    protected int dividerCount(RecyclerView parent) {
        return parent.getChildCount();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLeftMargin;
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = dividerCount(parent);
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        outRect.set(0, 0, 0, Math.max(mDivider.getIntrinsicHeight(), 0));
    }
}
