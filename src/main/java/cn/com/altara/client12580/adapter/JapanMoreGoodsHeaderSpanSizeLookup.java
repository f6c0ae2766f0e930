/*
 * Tells a GridLayoutManager how many columns each position of a JapanGoodsMoreListAdapter takes.
 */
package cn.com.altara.client12580.adapter;

import android.support.v7.widget.GridLayoutManager;

public class JapanMoreGoodsHeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public static final String TAG = "HeaderSpanSizeLookup";

    private GridLayoutManager gridLayoutManager;
    private JapanGoodsMoreListAdapter mAdapter;

    public JapanMoreGoodsHeaderSpanSizeLookup(GridLayoutManager layoutManager, JapanGoodsMoreListAdapter adapter) {
        this.gridLayoutManager = layoutManager;
        this.mAdapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        final int size;
        //如果是头 或者底部
        int viewType = mAdapter.getItemViewType(position);
        // Positions the adapter marks 999 fill the whole row and every other type takes one
        // column, so with a span count of 2 goods sit two per row.
        switch (viewType) {
            case 999:
                size = gridLayoutManager.getSpanCount();
                break;
            default:
                size = 1;
                break;
        }
        return size;
    }
}
