package cn.com.altara.client12580.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 与 ItemDivider 相同，但最后一行（加载更多的脚）下面不画分割线。
 */
public class ItemNoFootDivider extends ItemDivider {

    public ItemNoFootDivider(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected int dividerCount(RecyclerView parent) {
        int count = parent.getChildCount();
        if (count > 0) {
            View last = parent.getChildAt(count - 1);
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null && parent.getChildAdapterPosition(last) == adapter.getItemCount() - 1) {
                return count - 1;
            }
        }
        return count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
