/*
 * Shows a grid-backed RecyclerView list that mixes order rows, an empty-state row, a hot-goods
 * title and hot-goods cells, all from one BaseRecyclerModel list. getItemViewType turns each
 * model's viewType field into one of four constants, and returns 999 for footer positions.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder hands the model at that
 * position to holder.bindView. getSpanSize makes every type except hot goods span the full grid
 * width.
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
import cn.com.altara.client12580.holder.HotGoodsTitleViewHolder;
import cn.com.altara.client12580.holder.HotGoodsViewHolder;
import cn.com.altara.client12580.holder.OrderEmptyViewHolder;
import cn.com.altara.client12580.holder.OrderStateListViewHolder;

import java.util.List;

public class OrderAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

    private Context context;
    public static final int VIEW_TYPE_GOODS = 1;//商品
    public static final int VIEW_TYPE_EMPTY = 2;
    public static final int VIEW_TYPE_HOT_TITLE = 3;
    public static final int VIEW_TYPE_HOT = 4;
    public static final String TAG = "SearchOrderDetailAdapter";
    private List<BaseRecyclerModel> modelList;
    private BaseActivity mActivity;
    public OrderAdapter(BaseActivity activity, Context context, List<BaseRecyclerModel> modelList) {
        mActivity = activity;
        this.context = context;
        this.modelList = modelList;
    }



    @Override
    protected int getSpanSize(GridLayoutManager gridLayoutManager, int item) {
        // Example: with a span count of 2, order, empty, title and footer rows take both columns,
        // while hot goods take 1, so they sit two per row.
        int viewType = getItemViewType(item);
        switch (viewType) {
            case VIEW_TYPE_GOODS:
            case VIEW_TYPE_EMPTY:
            case VIEW_TYPE_HOT_TITLE:
            case 999: // footer
                return gridLayoutManager.getSpanCount();
            case VIEW_TYPE_HOT:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // No holder is built here for 999 or unknown types; those reach the null return below.
        switch (viewType) {
            case VIEW_TYPE_GOODS: {
                OrderStateListViewHolder orderStateListViewHolder = new OrderStateListViewHolder(mActivity, context, OrderStateListViewHolder.getCurrentView(parent, context));
                return orderStateListViewHolder;
            }
            case VIEW_TYPE_EMPTY:{
                OrderEmptyViewHolder orderEmptyViewHolder = new OrderEmptyViewHolder(context, OrderEmptyViewHolder.getCurrentView(parent, context));
                return orderEmptyViewHolder;
            }
            case VIEW_TYPE_HOT_TITLE:{
                HotGoodsTitleViewHolder hotGoodsTitleViewHolder = new HotGoodsTitleViewHolder(context, HotGoodsTitleViewHolder.getCurrentView(parent, context));
                return hotGoodsTitleViewHolder;
            }
            case VIEW_TYPE_HOT:{
                HotGoodsViewHolder hotGoodsViewHolder = new HotGoodsViewHolder(context, HotGoodsViewHolder.getCurrentView(parent, context));
                return hotGoodsViewHolder;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, int position) {

            // The position indexes modelList directly, so only positions below the list size can
            // be bound.
            BaseRecyclerModel homeIndexModel = modelList.get(position);
            holder.bindView(homeIndexModel);

    }

   @Override
    public int getItemViewType(int position) {

        try{
            // With 5 models, positions 5 and 6 are footers; an empty list makes every position a
            // footer.
            if(position == modelList.size() || position == modelList.size()+1 || modelList.size() == 0){
                return  999; // footer
            }

            // Model viewType values 2, 3 and 4 map to the constants with the same values; any
            // other value, 1 included, is treated as an order row.
            if(modelList.get(position).viewType == 2){
                return  VIEW_TYPE_EMPTY;
            }else if(modelList.get(position).viewType == 4){
                return  VIEW_TYPE_HOT;
            }else if(modelList.get(position).viewType == 3){
                return  VIEW_TYPE_HOT_TITLE;
            }

            return VIEW_TYPE_GOODS;


        }catch (Exception e){
            LogUtil.getInstance().e(e);
            return 999; // footer
        }



    }



    @Override
    public int getItemCount() {
        // The count is the list size alone; the footer positions checked in getItemViewType lie
        // past it.
        return modelList.size();
    }
}
