/*
 * Sets the grid width of each ShoppingMallListAdapter item from its view type. Types 1 to 7, 9 and
 * 999 fill the row by taking the manager's span count; type 8 and all others take one column.
 */
package cn.com.altara.client12580.adapter;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookupShoppingMall extends GridLayoutManager.SpanSizeLookup {

	public static final String TAG = "HeaderSpanSizeLookup";
	
    private GridLayoutManager gridLayoutManager;
    private ShoppingMallListAdapter mAdapter;

    public HeaderSpanSizeLookupShoppingMall(GridLayoutManager gridLayoutManager, ShoppingMallListAdapter mAdapter) {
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
	        case 9:
	        case 999:
	        	// The span count is read on each call, so these items stay full-width even if the
	        	// manager's column count changes.
	        	spansize = gridLayoutManager.getSpanCount();
	        	break;
	        	
	        default:
	        	spansize = 1;
	        	break;
        }
        
        return spansize;
    }
}
