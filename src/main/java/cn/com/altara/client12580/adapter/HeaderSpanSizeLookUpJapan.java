/*
 * Tells a GridLayoutManager how many columns each JapanMainListAdapter item takes, based on that
 * item's view type. Types 1, 4 and 999 span the full row, read from the manager's current span
 * count; type 9 and every other type take one column.
 */
package cn.com.altara.client12580.adapter;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookUpJapan extends GridLayoutManager.SpanSizeLookup {

	
	public static final String TAG = "HeaderSpanSizeLayoutJapan";
	
    private GridLayoutManager gridLayoutManager;
    private JapanMainListAdapter mAdapter;

    public HeaderSpanSizeLookUpJapan(GridLayoutManager gridLayoutManager, JapanMainListAdapter mAdapter) {
        this.gridLayoutManager=gridLayoutManager;
        this.mAdapter= mAdapter;
    }

    @Override
    public int getSpanSize(int viewtype_position) {

        // The adapter maps the position to a view type, so span sizes follow the adapter's type
        // ids. For example, with a span count of 3, three type-9 items share a row.
        int viewType=mAdapter.getItemViewType(viewtype_position);
        
        int spansize;
        switch (viewType){
	        case 1:
	        	spansize = gridLayoutManager.getSpanCount();
	        	break;
	        case 4:
	        	spansize = gridLayoutManager.getSpanCount();
	        	break;
	        case 9:
	        	spansize = 1;
	        	break;
	        case 999:
	        	spansize = gridLayoutManager.getSpanCount();
	        	break;
	        default:
	        	spansize = 1;
	        	break;
        }
        
        return spansize;
    }
}
