/*
 * Feeds a RecyclerView grid of saved stations or saved lines, together with empty and error rows,
 * from a list of BaseRecyclerModel entries. Each entry's viewType field picks the holder class
 * built in onCreateViewHolder, and onBindViewHolder hands the entry to that holder's bindView.
 * Each constructor stores either the station fragment or the line fragment and leaves the other
 * null, so an adapter serves one of the two screens. getSpanSize gives every row the full span
 * count, so each entry fills a whole grid row.
 */
package cn.com.altara.client12580.traffic.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.traffic.fragment.CollectLineFragment;
import cn.com.altara.client12580.traffic.fragment.CollectStationFragment;
import cn.com.altara.client12580.traffic.holder.CollectEmptyViewHolder;
import cn.com.altara.client12580.traffic.holder.CollectErrorViewHolder;
import cn.com.altara.client12580.traffic.holder.CollectLineViewHolder;
import cn.com.altara.client12580.traffic.holder.CollectStationViewHolder;

import java.util.List;

public class CollectStationAndLineAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {
	/**
	 * getItemViewType reads these values 1 to 8 from each model's viewType, and onCreateViewHolder
	 * and getSpanSize branch on them.
	 */
	public static final int VIEW_TYPE_STATION_LIST = 1;
	public static final int VIEW_TYPE_STATION_EMPTY = 2;
	public static final int VIEW_TYPE_LINE_LIST = 3;
	public static final int VIEW_TYPE_LINE_EMPTY = 4;
    public static final int VIEW_TYPE_STATION_ERROR = 5;
    public static final int VIEW_TYPE_LINE_ERROR = 6;
    public static final int VIEW_TYPE_STATION_INTE_ERROR = 7;
    public static final int VIEW_TYPE_LINE_INTE_ERROR = 8;
	private List<BaseRecyclerModel> homeIndexModelList;
	private Context context;
	private CollectStationFragment collectStationFragment;
	private CollectLineFragment collectLineFragment;
    private String city;
    /**
     * Builds the adapter for the station list. collectLineFragment stays null, so any line list or
     * line error holder this adapter creates receives a null fragment.
     */
    public CollectStationAndLineAdapter(CollectStationFragment collectStationFragment, Context context, List<BaseRecyclerModel> homeIndexModelList, String city) {
		this.context = context;
        this.collectStationFragment = collectStationFragment;
		this.homeIndexModelList = homeIndexModelList;
        this.city = city;
	}
    /**
     * Builds the adapter for the line list. collectStationFragment stays null, so any station list
     * or station error holder created here gets a null fragment.
     */
    public CollectStationAndLineAdapter(CollectLineFragment collectLineFragment, Context context, List<BaseRecyclerModel> homeIndexModelList, String city){
        this.context = context;
        this.collectLineFragment = collectLineFragment;
        this.homeIndexModelList = homeIndexModelList;
        this.city = city;
    }
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // List holders receive the city, this adapter, the shared model list and their fragment;
        // empty holders receive only the context. A type not matched below, such as 999, returns
        // null.
        BaseRecyclerViewHolder baseRecyclerViewHolder = null;
        switch (type) {
            case VIEW_TYPE_STATION_LIST:
                baseRecyclerViewHolder = new CollectStationViewHolder(city, this, homeIndexModelList, collectStationFragment, context, CollectStationViewHolder.getCurrentView(viewGroup, context));
                break;
            case VIEW_TYPE_LINE_LIST:
                baseRecyclerViewHolder = new CollectLineViewHolder(city, this,homeIndexModelList,collectLineFragment,context,CollectLineViewHolder.getCurrentView(viewGroup, context));
                break;
            case VIEW_TYPE_STATION_EMPTY:
                baseRecyclerViewHolder = new CollectEmptyViewHolder(context,CollectEmptyViewHolder.getCurrentView(viewGroup, context));
                break;
            case VIEW_TYPE_LINE_EMPTY:
                baseRecyclerViewHolder = new CollectEmptyViewHolder(context,CollectEmptyViewHolder.getCurrentView(viewGroup, context));
                break;
            case VIEW_TYPE_STATION_ERROR:
                // The last argument tells an error holder which screen it serves: 2 goes with the
                // station fragment and 1 with the line fragment. The plain and INTE error types
                // are built the same way.
                baseRecyclerViewHolder = new CollectErrorViewHolder(collectStationFragment,context,CollectErrorViewHolder.getCurrentView(viewGroup, context),2);
                break;
            case VIEW_TYPE_LINE_ERROR:
                baseRecyclerViewHolder = new CollectErrorViewHolder(collectLineFragment,context,CollectErrorViewHolder.getCurrentView(viewGroup, context),1);
                break;
            case VIEW_TYPE_STATION_INTE_ERROR:
                baseRecyclerViewHolder = new CollectErrorViewHolder(collectStationFragment,context,CollectErrorViewHolder.getCurrentView(viewGroup, context),2);
                break;
            case VIEW_TYPE_LINE_INTE_ERROR:
                baseRecyclerViewHolder = new CollectErrorViewHolder(collectLineFragment,context,CollectErrorViewHolder.getCurrentView(viewGroup, context),1);
                break;
        }
        return baseRecyclerViewHolder;
    }

    @Override
    protected int getSpanSize(GridLayoutManager gridlayoutManager, int i) {
        int spanSize;
        // Every branch, default included, returns the full span count. With a span count of 3, a
        // row of any type spans all 3 columns.
        int viewType = getItemViewType(i);
        switch (viewType) {
            case VIEW_TYPE_STATION_LIST:
                spanSize = gridlayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_LINE_LIST:
                spanSize = gridlayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_STATION_EMPTY:
                spanSize = gridlayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_LINE_EMPTY:
                spanSize = gridlayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_STATION_ERROR:
                spanSize = gridlayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_LINE_ERROR:
                spanSize = gridlayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_STATION_INTE_ERROR:
                spanSize = gridlayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_LINE_INTE_ERROR:
                spanSize = gridlayoutManager.getSpanCount();
                break;
            case 999:
                spanSize = gridlayoutManager.getSpanCount();
                break;
            default:
                spanSize = gridlayoutManager.getSpanCount();
                break;
        }
        return spanSize;
    }



    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder baseRecyclerViewHolder, int i) {
        // The whole entry at position i goes to the holder, which draws itself. i must be below
        // the list size, or get throws.
        final BaseRecyclerModel baseRecyclerModel = homeIndexModelList.get(i);
        baseRecyclerViewHolder.bindView(baseRecyclerModel);
    }




    @Override
	public int getItemViewType(int position) {
		// 999 marks a blank (footer) row
		int LIST_VIEW_TYPE = 999;
		try {
			BaseRecyclerModel baseRecyclerModel;
			// An empty list, or a position equal to the size or one past it, yields 999 without
			// reading the list. With 4 entries, positions 4 and 5 give 999, and positions 0 to 3
			// give each entry's viewType.
			if ((position==homeIndexModelList.size())||(position==homeIndexModelList.size()+1)||homeIndexModelList.size()==0) {
				LIST_VIEW_TYPE = 999;
			}else {
 				baseRecyclerModel = homeIndexModelList.get(position);
				LIST_VIEW_TYPE = baseRecyclerModel.viewType;
			}
		} catch (Exception e) {
			// Any exception, such as an out-of-range position, is logged, and the preset 999 is
			// returned.
			LogUtil.getInstance().e(e);
		}
		return LIST_VIEW_TYPE;
	}



    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

}
