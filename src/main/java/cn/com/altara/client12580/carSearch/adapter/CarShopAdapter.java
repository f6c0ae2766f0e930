/*
 * Feeds a RecyclerView from a list of BaseRecyclerModel items, where each item's viewType picks
 * one of five row holders: a shops row, a no-shops message, the history title, a history entry and
 * a no-history message. onCreateViewHolder inflates the layout and builds the holder for a type,
 * onBindViewHolder hands the model at a position to that holder's bindView, and getSpanSize makes
 * every row span the full grid width. The list is held by reference and shared with the
 * history-title holder, which edits it and then calls notifyDataSetChanged on this adapter.
 */
package cn.com.altara.client12580.carSearch.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.carSearch.holder.ShopEmptyViewHolder;
import cn.com.altara.client12580.carSearch.holder.ShopHistoryEmptyViewHolder;
import cn.com.altara.client12580.carSearch.holder.ShopHistoryViewHolder;
import cn.com.altara.client12580.carSearch.holder.ShopHistorytitlViewHolder;
import cn.com.altara.client12580.carSearch.holder.ShopsViewHolder;

import java.util.List;

public class CarShopAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {
    private Context context;
    /**
     * The history-title holder gets this same list instance, clears it and appends to it.
     * getItemCount and onBindViewHolder read it directly, so those edits appear after
     * notifyDataSetChanged.
     */
    private List<BaseRecyclerModel> homeIndexModelList;

    BaseActivity washCarSearchActivity;
    /**
     * These are the values matched against BaseRecyclerModel.viewType. Each one selects a holder
     * class in onCreateViewHolder.
     */
    public static final int VIEW_TYPE_CAR_SHOPS = 1;
    public static final int VIEW_TYPE_SHOPS_EMPTY = 2;
    public static final int VIEW_TYPE_SHOPS_HISTORYTITLE = 3;
    public static final int VIEW_TYPE_SHOPS_HISTORY = 4;
    public static final int VIEW_TYPE_SHOPS_HISTORYEMPTY = 5;
    public CarShopAdapter(BaseActivity washCarSearchActivity, Context context, List<BaseRecyclerModel> homeIndexModelList) {
        this.washCarSearchActivity=washCarSearchActivity;
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the five type constants build a holder, and holder stays null for any other
        // viewType.
        BaseRecyclerViewHolder holder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_CAR_SHOPS:
                view = ShopsViewHolder.getCurrentView(parent, context);
                holder = new ShopsViewHolder(washCarSearchActivity,context,view);
                break;
            case VIEW_TYPE_SHOPS_EMPTY:
                view = ShopEmptyViewHolder.getCurrentView(parent, context);
                holder = new ShopEmptyViewHolder(context,view);
                break;
            case VIEW_TYPE_SHOPS_HISTORYTITLE:
                view = ShopHistorytitlViewHolder.getCurrentView(parent, context);
                // The title holder receives the list and this adapter so that its clear action can
                // empty the rows and refresh them.
                holder = new ShopHistorytitlViewHolder(homeIndexModelList,washCarSearchActivity,context,view, this);
                break;
            case VIEW_TYPE_SHOPS_HISTORY:
                view = ShopHistoryViewHolder.getCurrentView(parent, context);
                holder = new ShopHistoryViewHolder(washCarSearchActivity,context,view);
                break;
            case VIEW_TYPE_SHOPS_HISTORYEMPTY:
                view = ShopHistoryEmptyViewHolder.getCurrentView(parent, context);
                holder = new ShopHistoryEmptyViewHolder(context,view);
                break;
        }
        return holder;
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {

        // Every branch returns the full span count, so each item fills a whole row. For example,
        // with a span count of 2 every item takes both spans and sits alone on its row.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_CAR_SHOPS:
                return layoutManager.getSpanCount();
            case VIEW_TYPE_SHOPS_EMPTY:
                return layoutManager.getSpanCount();
            case VIEW_TYPE_SHOPS_HISTORYTITLE:
                return layoutManager.getSpanCount();
            case VIEW_TYPE_SHOPS_HISTORY:
                return layoutManager.getSpanCount();
            case VIEW_TYPE_SHOPS_HISTORYEMPTY:
                return layoutManager.getSpanCount();
            default:
                return layoutManager.getSpanCount();
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The model at this position is passed unchanged to the holder, which reads the fields it
        // needs from it.
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel);
    }

    @Override
    public int getItemViewType(int position) {
        int myViewType = 999;
        try {
            // A position equal to the size or one past it, and any position when the list is
            // empty, maps to 999 without reading the list.
            if (position == homeIndexModelList.size() || position == homeIndexModelList.size() + 1) {
                myViewType = 999;
            } else if (homeIndexModelList.size() == 0) {
                myViewType = 999;
            } else {
                BaseRecyclerModel model = homeIndexModelList.get(position);
                myViewType = model.viewType;
            }
        }catch(Exception e){
            // Any exception from the lookup is logged, and 999 is returned.
            LogUtil.getInstance().e(e);
        }
        return myViewType;
    }

    @Override
    public int getItemCount() {
        // The count covers only the models, so there are no extra header or footer rows.
        return homeIndexModelList.size();
    }

}
