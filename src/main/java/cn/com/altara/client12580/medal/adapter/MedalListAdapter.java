/*
 * Adapts the activity's flat list of rows and picks a holder by each model's viewType: 0 for a
 * medal group row, 1 for an empty message, 2 for an error row. The list is the activity's own
 * instance, so the activity mutates it and then notifies the adapter. getItemViewType falls back
 * to 999 for an empty list or certain out-of-range positions, and getSpanSize gives that type the
 * full span count.
 */
package cn.com.altara.client12580.medal.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseEmptyViewViewHolder;
import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.medal.activity.MedalListActivity;
import cn.com.altara.client12580.medal.holder.MedalListEmptyHolder;

import java.util.Iterator;
import java.util.List;

public class MedalListAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_EMPTY = 1;
    public static final int VIEW_TYPE_ERROR = 2;
    private List<BaseRecyclerModel> list;
    private Context context;
    private MedalListActivity activity;

    /**
     * The list is kept by reference, not copied.
     */
    public MedalListAdapter(MedalListActivity activity,Context context, List<BaseRecyclerModel> list) {
        this.activity = activity;
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                MedalHorizontalViewHolder medalRecycleViewHolder = new MedalHorizontalViewHolder(activity,context, MedalHorizontalViewHolder.getCurrentView(parent, context));
                // 适配单列
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        (int) context.getResources().getDimension(R.dimen.px_home235));
                // Each group row fills the width and takes its height from the px_home235
                // dimension, truncated to whole pixels by the int cast.
                medalRecycleViewHolder.itemView.setLayoutParams(lp);
                holder = medalRecycleViewHolder;
                break;
            case VIEW_TYPE_EMPTY:
                holder = new BaseEmptyViewViewHolder(context, BaseEmptyViewViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_ERROR:
                MedalListEmptyHolder medalListEmptyHolder = new MedalListEmptyHolder(activity,context, MedalListEmptyHolder.getCurrentView(parent, context));
                holder = medalListEmptyHolder;
                break;
        }
        // Any viewType outside 0 to 2, including the 999 fallback, returns null here.
        return holder;
    }

    /**
     * 填充数据
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        BaseRecyclerModel homeIndexModel = list.get(position);
        // Each holder casts the model to the class it expects, so a model's viewType must match
        // its class.
        holder.bindView(homeIndexModel);
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        int spansize = 1;
        // For example, a group row (type 0) gets span 1, a 999 fallback gets the whole span count,
        // and types 1 and 2 keep the default of 1.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                spansize = 1;
                break;
            case 999:
                spansize = layoutManager.getSpanCount();
                break;
            default:
                break;
        }
        return spansize;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 999;
        try {
            // Positions equal to size or size+1, and any position in an empty list, keep 999
            // without touching the list. Other out-of-range positions throw inside get; the
            // exception is logged and 999 is returned.
            if (position != list.size() && position != (list.size() + 1) && list.size() != 0) {
                BaseRecyclerModel model = list.get(position);
                viewType = model.viewType;
            }

        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return viewType;
    }

    @Override
    public void removeByViewType(int viewType) {
        // Removing through the iterator avoids ConcurrentModificationException during the scan.
        // Nothing is signalled to the view, so callers must notify the adapter themselves.
        Iterator<BaseRecyclerModel> iter = list.iterator();
        while (iter.hasNext()) {
            BaseRecyclerModel baseRecyclerModel = iter.next();
            if (baseRecyclerModel.viewType == viewType) {
                iter.remove();
            }
        }
    }

    /**
     * 返回Item数量
     *
     */
    @Override
    public int getItemCount() {
        return list.size() ;
    }
}
