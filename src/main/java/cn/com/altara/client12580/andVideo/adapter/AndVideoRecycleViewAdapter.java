/*
 * Feeds a grid RecyclerView whose rows mix an ad pager, a filter bar and video items, with each
 * row's type taken from the viewType field of its BaseRecyclerModel. onCreateViewHolder maps that
 * type to a holder: it gives the touch callback to the ad holder and the item-click listener to
 * the filter and item holders. onBindViewHolder passes the model at the same position to the
 * holder's bindView. getSpanSize reuses getItemViewType, so item rows share a grid row while every
 * other type spans the full width.
 */
package cn.com.altara.client12580.andVideo.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseEmptyViewViewHolder;
import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.andVideo.holder.AndVideoAdHolder;
import cn.com.altara.client12580.andVideo.holder.AndVideoFilterHolder;
import cn.com.altara.client12580.andVideo.holder.AndVideoItemHolder;
import cn.com.altara.client12580.andVideo.view.AndVideoAdViewPager;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;

import java.util.List;

public class AndVideoRecycleViewAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {
    private Context context = null;
    private List<BaseRecyclerModel> homeIndexModelList = null;
    public static final int VIEW_TYPE_AD = 1;
    public static final int VIEW_TYPE_FILTER = 2;
    public static final int VIEW_TYPE_ITEM = 3;
    public static final int VIEW_TYPE_EMPTY = 0;
    private RecyclerViewItemClickListener listener;
    /**
     * Used only when building ad holders; the adapter does not call it itself.
     */
    private AndVideoAdViewPager.TouchLis touchLis;

    public AndVideoRecycleViewAdapter(Context context,
                                      List<BaseRecyclerModel> homeIndexModelList,
                                      RecyclerViewItemClickListener listener,
                                      AndVideoAdViewPager.TouchLis touchLis) {
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
        this.listener = listener;
        this.touchLis = touchLis;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY: {
                // Type 0 builds the empty-state holder from the common library.
                holder = new BaseEmptyViewViewHolder(context, BaseEmptyViewViewHolder.getCurrentView(parent, context));
                break;
            }
            case VIEW_TYPE_AD:
                holder = new AndVideoAdHolder(context, AndVideoAdHolder.getCurrentView(parent, context), touchLis);
                break;
            case AndVideoRecycleViewAdapter.VIEW_TYPE_FILTER:
                holder = new AndVideoFilterHolder(context, AndVideoFilterHolder.getCurrentView(parent, context), listener);
                break;
            case AndVideoRecycleViewAdapter.VIEW_TYPE_ITEM:
                holder = new AndVideoItemHolder(context, AndVideoItemHolder.getCurrentView(parent, context), listener);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The holder binds the model at the same index in the list given to the constructor. That
        // list is kept by reference, not copied.
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel);
    }

    @Override
    public int getItemViewType(int position) {
        // 999 is the fallback type. It is returned for an empty list, for positions at or one past
        // the list's end, and when reading the model throws. getSpanSize gives it the full width.
        int viewType = 999;
        try {

            if (position == homeIndexModelList.size() || position == homeIndexModelList.size() + 1
                    || homeIndexModelList.size() == 0) {
                return viewType;
            } else {
                BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
                viewType = homeIndexModel.viewType;
            }
        } catch (Exception e) {
            // The exception is only logged, and the method still returns 999.
            LogUtil.getInstance().e(e);
        }
        return viewType;
    }


    @Override
    public int getItemCount() {
        // Only the list's entries are counted, with no extra header or footer rows.
        return (homeIndexModelList.size());
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int viewType = getItemViewType(position);

        int spansize = 1;

        // Example: with a span count of 2, each item row takes 1 of the 2 cells, so two items sit
        // side by side. Ad, filter, empty and any other type take both cells and fill a row alone.
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
            case VIEW_TYPE_AD:
            case VIEW_TYPE_FILTER:
            case 999:
                spansize = gridLayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_ITEM:
                spansize = 1;
                break;
            default:
                spansize = gridLayoutManager.getSpanCount();
                break;
        }

        return spansize;
    }
}
