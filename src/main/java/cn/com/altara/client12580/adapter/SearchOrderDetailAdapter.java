/*
 * Feeds a grid RecyclerView with order-detail rows. getItemViewType classifies each
 * BaseRecyclerModel in the list, and that type picks both the holder built in onCreateViewHolder
 * and the column span in getSpanSize. onBindViewHolder then hands the model at the same position
 * to the holder's bindView. Models whose viewType field is 2 become full-width empty rows, and the
 * others become single-column goods cells. The list is kept by reference, so getItemCount and
 * binding always read the caller's current contents.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.holder.EmptyViewHolder;
import cn.com.altara.client12580.holder.SearchOrderDetailListViewHolder;

import java.util.List;

/**
 * 
 * 订单详情适配器
 *
 */
public class SearchOrderDetailAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {
    public static final String TAG = "SearchOrderDetailAdapter";

    /**
     * These are the two holder types built here; getItemViewType can also return 999, which
     * getSpanSize treats as full width.
     */
    public static final int VIEW_TYPE_GOODS = 0x01;
    public static final int VIEW_TYPE_EMPTY = 0x02;

    private BaseActivity mActivity;
    private Context context;
    private List<BaseRecyclerModel> modelList;

    public SearchOrderDetailAdapter(BaseActivity activity, Context context, List<BaseRecyclerModel> modelList) {
        super();
        this.mActivity = activity;
        this.context = context;
        this.modelList = modelList;
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        // Goods cells take one column, and every other type, 999 included, takes the full span
        // count; e.g. with a span count of 2, goods sit two per row while an empty row fills both
        // columns.
        switch (getItemViewType(position)) {
        case VIEW_TYPE_GOODS:
            return 1;
        case 999:
        case VIEW_TYPE_EMPTY:
            return layoutManager.getSpanCount();
        default:
            return layoutManager.getSpanCount();
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
        case VIEW_TYPE_GOODS:
            holder = new SearchOrderDetailListViewHolder(mActivity, context, SearchOrderDetailListViewHolder.getCurrentView(
                    parent, context));
            break;
        case VIEW_TYPE_EMPTY:
            holder = new EmptyViewHolder(context, EmptyViewHolder.getCurrentView(parent, context));
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Positions run from 0 to size minus 1 because getItemCount equals the list size.
        BaseRecyclerModel model = modelList.get(position);
        holder.bindView(model);
    }

    @Override
    public int getItemViewType(int position) {
        int type = VIEW_TYPE_GOODS;
        try {
            // Type 999 is chosen for the position just past the end, the one after it, and every
            // position when the list is empty; in-range positions fall through to the model's own
            // viewType.
            if (position == modelList.size() || position == modelList.size() + 1 || modelList.size() == 0) {
                type = 999;
            }else if (modelList.get(position).viewType == 2) {
                type = VIEW_TYPE_EMPTY;
            }else {
                type = VIEW_TYPE_GOODS;
            }
        } catch (Exception e) {
            // Any failure while reading the list, such as a null model at this position, is logged
            // and reported as type 999.
            LogUtil.getInstance().e(e);
            type = 999;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

}
