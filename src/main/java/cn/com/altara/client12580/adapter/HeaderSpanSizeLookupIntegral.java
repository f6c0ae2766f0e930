/*
 * Gives each IntegralListAdapter item a grid width by view type. Type 999 takes the full row,
 * equal to the manager's span count, and every other type takes one column.
 */
package cn.com.altara.client12580.adapter;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookupIntegral extends GridLayoutManager.SpanSizeLookup {

	public static final String TAG = "HeaderSpanSizeLookupIntegral";
	
    private GridLayoutManager gridLayoutManager;
    private IntegralListAdapter mAdapter;

    public HeaderSpanSizeLookupIntegral(GridLayoutManager gridLayoutManager, IntegralListAdapter mAdapter) {
        this.gridLayoutManager = gridLayoutManager;
        this.mAdapter = mAdapter;
    }

    @Override
    public int getSpanSize(int viewtype_position) {

        int viewType = mAdapter.getItemViewType(viewtype_position);
        
        int spansize;
        switch (viewType){
            case 999:
                spansize = gridLayoutManager.getSpanCount();
                break;
            
            default:
            	// With a span count of 2, ordinary items pair up two per row, while a 999 item
            	// cannot fit beside another and so fills its own row.
            	spansize = 1;
            	break;

        }
        
        return spansize;
    }
}
