/*
 * Lays out search order results in a grid RecyclerView, one cell per BaseRecyclerModel, where each
 * model's viewType picks both the holder and the column span. Goods state and goods type both use
 * SearchOrderListViewHolder and take one column, while empty and divider rows use their own
 * holders and span the full width. Binding hands the model at each position to the holder's
 * bindView.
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
import cn.com.altara.client12580.holder.OrderTypeDividerViewHolder;
import cn.com.altara.client12580.holder.SearchOrderListViewHolder;

import java.util.List;

public class SearchOrderAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

    public static final String TAG = "SearchOrderAdapter";
    private BaseActivity mActivity;
    private Context context;
    private List<BaseRecyclerModel> modelList;
    /**
     * 商品状态
     */
    public static final int VIEW_TYPE_GOODS_STATE = 1;

    /**
     * 商品类型
     */
    public static final int VIEW_TYPE_GOODS_TYPE = 2;

    /**
     * 空view
     */
    public static final int VIEW_TYPE_EMPTY = 3;
    /**
     * 分隔
     */
    public static final int VIEW_TYPE_DIVIDER = 4;

    public SearchOrderAdapter(BaseActivity activity, Context context, List<BaseRecyclerModel> modelList) {
        super();
        this.mActivity = activity;
        this.context = context;
        this.modelList = modelList;
    }

    /**
     * Overrides a hook from BaseRecycleViewAdapter. State and type cells take 1 span so several
     * sit side by side, while empty, divider, 999 and any unknown type take getSpanCount and fill
     * a whole line; with 3 spans, a divider uses 3.
     */
    @Override
    protected int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int viewType = getItemViewType(position);
        int spansize = 1;
        switch (viewType) {
            case VIEW_TYPE_GOODS_STATE:
                spansize = 1;
                break;

            case VIEW_TYPE_GOODS_TYPE:

                spansize = 1;
                break;

            case VIEW_TYPE_EMPTY:

                spansize = gridLayoutManager.getSpanCount();
                break;

            case VIEW_TYPE_DIVIDER:

                spansize = gridLayoutManager.getSpanCount();
                break;
            case 999:

                spansize = gridLayoutManager.getSpanCount();
                break;

            default:

                spansize = gridLayoutManager.getSpanCount();
                break;
        }
        return spansize;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the four known types build a holder; 999 and any other type return null.
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_GOODS_STATE:
                holder = new SearchOrderListViewHolder(mActivity, context, SearchOrderListViewHolder
                        .getCurrentView(parent, context));
                break;

            case VIEW_TYPE_GOODS_TYPE:
                SearchOrderListViewHolder orderTypesViewHolder = new SearchOrderListViewHolder(mActivity, context,
                        SearchOrderListViewHolder.getCurrentView(parent, context));
                holder = orderTypesViewHolder;
                break;

            case VIEW_TYPE_EMPTY:
                EmptyViewHolder emptyViewHolder = new EmptyViewHolder(context, EmptyViewHolder
                        .getCurrentView(parent, context));
                holder = emptyViewHolder;
                break;
            case VIEW_TYPE_DIVIDER:
                OrderTypeDividerViewHolder orderTypeDividerViewHolder = new OrderTypeDividerViewHolder(context,
                        OrderTypeDividerViewHolder.getCurrentView(parent, context));
                holder = orderTypeDividerViewHolder;
                break;

            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // position must lie inside modelList; getItemCount returns modelList.size(), so
        // RecyclerView's positions stay within it.
        BaseRecyclerModel homeIndexModel = modelList.get(position);
        holder.bindView(homeIndexModel);
    }

    /**
     * Returns 999 when the list is empty, for the two positions just past its end, or when reading
     * the model throws, in which case the error is logged. Otherwise the model's viewType is
     * mapped, and any value other than 3, 1 or 4 is treated as VIEW_TYPE_GOODS_TYPE, so a model
     * with viewType 0 gets a one-column goods cell.
     */
    @Override
    public int getItemViewType(int position) {
        int i = 999;
        try {
            if (position == modelList.size() || position == modelList.size() + 1 || modelList.size() == 0) {
                i = 999;
            } else {
                if (modelList.get(position).viewType == VIEW_TYPE_EMPTY) {
                    i = VIEW_TYPE_EMPTY;
                } else if (modelList.get(position).viewType == VIEW_TYPE_GOODS_STATE) {
                    i = VIEW_TYPE_GOODS_STATE;
                } else if (modelList.get(position).viewType == VIEW_TYPE_DIVIDER) {
                    i = VIEW_TYPE_DIVIDER;
                } else {
                    i = VIEW_TYPE_GOODS_TYPE;
                }

            }
        } catch (Exception e) {
            i = 999;
           LogUtil.getInstance().e(e);
        }

        return i;

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }
}
