/*
 * Lets the adapter decide how many grid columns each position spans. getSpanSize passes the
 * position and the stored layout manager to the adapter's getSpanSize.
 */
package cn.com.dravevio.service.common;

import android.support.v7.widget.GridLayoutManager;

public class GridSpanSizeLookUp<T extends BaseRecycleViewAdapter> extends GridLayoutManager.SpanSizeLookup{
    private GridLayoutManager gridLayoutManager;
    private T adapter;

    public GridSpanSizeLookUp(GridLayoutManager gridLayoutManager, T adapter){
        this.gridLayoutManager = gridLayoutManager;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getSpanSize(gridLayoutManager,position);
    }
}
