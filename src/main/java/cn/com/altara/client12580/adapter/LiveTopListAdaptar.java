/*
 * Builds one-column grid cells with LiveTopItemViewHolder and hands each the shared click
 * listener. The fixed type from getItemViewType drives the other methods: it gives a span of 1 in
 * getSpanSize and selects the only holder kind onCreateViewHolder builds.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.holder.LiveTopItemViewHolder;
import cn.com.altara.client12580.model.LifeModel;
import cn.com.altara.client12580.utils.RecyclerItemClickListener;

import java.util.List;

/**
 * Uses the same span rules as LiveListAdaptar, backed by LifeModel entries; every entry is an item.
 */
public class LiveTopListAdaptar extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

    private static final String TAG = "LiveListAdaptar";

    public static final int VIEW_TYPE_EMPTY = 0;              //空ITEM
    public static final int VIEW_TYPE_ITEM = 1;              //ITEM
    public static final int VIEW_TYPE_ADS = 2;              //ADS


    private final Context context;
    private List<LifeModel> liveList;


    private RecyclerItemClickListener listener;


    public LiveTopListAdaptar(Context context, List<LifeModel> liveList,
                              RecyclerItemClickListener listener) {
        this.context = context;
        this.liveList = liveList;
        this.listener = listener;
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        // Because getItemViewType always returns VIEW_TYPE_ITEM, neither case below matches and
        // every cell gets a span of 1.
        int spanSize = 1;

        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                spanSize = 3;
                break;
            case VIEW_TYPE_ADS:
                spanSize = 3;
                break;
        }
        return spanSize;
    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the item type yields a holder; the empty type and the ads type, which has no case,
        // return null.
        BaseRecyclerViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                break;
            case VIEW_TYPE_ITEM:
                viewHolder = new LiveTopItemViewHolder(context, LiveTopItemViewHolder.getCurrentView(parent, context), listener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The LifeModel is bound through the BaseRecyclerModel type, so LifeModel must be a
        // subtype of it for this assignment to compile.
        BaseRecyclerModel homeIndexModel = liveList.get(position);
        holder.bindView(homeIndexModel);

    }


    @Override
    public int getItemViewType(int position) {
        // This grid has only the item holder, so every model reports ITEM.
        return VIEW_TYPE_ITEM;
    }


    /**
     * 获取RecyclerView长度
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return liveList.size();
    }


    /**
     * Replaces the list reference only; later counts and binds read the new list.
     */
    public void setData(List<LifeModel> list) {
        liveList = list;
    }


}
