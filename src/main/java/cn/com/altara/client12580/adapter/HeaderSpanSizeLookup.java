/*
 * Sets how many grid columns each IndexListAdapter item takes, keyed by its view type. Only type 9
 * gets 1; every listed type and the default get 2.
 */
package cn.com.altara.client12580.adapter;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	public static final String TAG = "HeaderSpanSizeLookup";
	
    private GridLayoutManager gridLayoutManager;
    private IndexListAdapter mAdapter;

    public HeaderSpanSizeLookup(GridLayoutManager gridLayoutManager, IndexListAdapter mAdapter) {
        this.gridLayoutManager=gridLayoutManager;
        this.mAdapter= mAdapter;
    }

    @Override
    public int getSpanSize(int viewtype_position) {

        int viewType=mAdapter.getItemViewType(viewtype_position);
        
        int spansize;
        switch (viewType){
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 18:
        case 19:
        case 999:
            // The width is a fixed 2, not the manager's span count, so these items fill a row only
            // when the grid has two columns; with a span count of 4, two of them would share a
            // row.
            spansize = 2;
            break;
            
        case 9:
        	// Type 9 takes one column, so on a two-column grid two consecutive type-9 items sit
        	// side by side.
        	spansize = 1;
        	break;
        
        default:
        	spansize = 2;
        	break;

        }
        
        return spansize;
    }
}
