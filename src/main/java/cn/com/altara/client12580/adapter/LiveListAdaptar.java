/*
 * Backs a live-content grid that mixes regular items with advert rows. getItemViewType turns each
 * model's stored viewType into a holder type, and getSpanSize gives advert and empty rows three
 * columns and items one. onCreateViewHolder builds the holder and passes the shared click listener
 * to both holder kinds. setData swaps the backing list.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.holder.LiveADSViewHolder;
import cn.com.altara.client12580.holder.LiveItemViewHolder;
import cn.com.altara.client12580.utils.RecyclerViewItemClickObjectListener;

import java.util.List;

public class LiveListAdaptar extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

    private static final String TAG = "LiveListAdaptar";

    public static final int VIEW_TYPE_EMPTY = 0;              //空ITEM
    public static final int VIEW_TYPE_ITEM = 1;              //ITEM
    public static final int VIEW_TYPE_ADS = 2;              //ADS


    private final Context context;
    private List<BaseRecyclerModel> liveList;


    private RecyclerViewItemClickObjectListener listener;


    public LiveListAdaptar(Context context, List<BaseRecyclerModel> liveList,
                           RecyclerViewItemClickObjectListener listener) {
        this.context = context;
        this.liveList = liveList;
        this.listener = listener;
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        // Spans assume a three-column grid: items take 1 column, while empty and advert rows take
        // 3, which is the full width only when the span count is 3.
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
        // The empty type builds no holder here and returns null.
        BaseRecyclerViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                break;
            case VIEW_TYPE_ITEM:
                viewHolder = new LiveItemViewHolder(context, LiveItemViewHolder.getCurrentView(parent, context), listener);
                break;
            case VIEW_TYPE_ADS:
                viewHolder = new LiveADSViewHolder(context, LiveADSViewHolder.getCurrentView(parent, context), listener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        BaseRecyclerModel homeIndexModel = liveList.get(position);
        holder.bindView(homeIndexModel);

    }


    @Override
    public int getItemViewType(int position) {
        BaseRecyclerModel homeIndexModel = liveList.get(position);
        int viewType = homeIndexModel.viewType;
        // The stored type is mapped, not passed through: a model stored with 1 gets the advert
        // type 2, and every other stored value, including 0 and 2, gets the item type 1.
        return viewType == LiveListAdaptar.VIEW_TYPE_ITEM ? VIEW_TYPE_ADS : VIEW_TYPE_ITEM;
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
     * Only the reference changes; later counts and binds read the new list, and the old one is no
     * longer touched.
     */
    public void setData(List<BaseRecyclerModel> list) {
        liveList = list;
    }


}
