/*
 * Backs a grid RecyclerView for a car service screen: each BaseRecyclerModel in the list carries
 * its own viewType. getItemViewType reads that type, onCreateViewHolder turns it into the matching
 * holder, and onBindViewHolder hands the model at that position to the holder's bindView.
 * getSpanSize makes every listed type fill a whole row. The list is kept by reference, so changes
 * the caller makes to it appear only after the usual RecyclerView notify calls.
 */
package cn.com.altara.client12580.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.common.CommonHolder;
import cn.com.dravevio.service.home.holder.CarWashViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.CarServiceActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.holder.CarServiceCenterHolder;
import cn.com.altara.client12580.holder.CarServiceListEmptyHolder;
import cn.com.altara.client12580.holder.CarServiceListHolder;
import cn.com.altara.client12580.holder.CarServiceTipHolder;
import cn.com.altara.client12580.holder.CarWashNotOpenViewHolder;
import cn.com.altara.client12580.holder.CommonAlertHolder;

import java.util.List;

public class CarServiceRecycleViewAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {
    //最顶部的
    public static final int VIEW_TYPE_TOP = 1;
    //洗车商家列表
    public static final int VIEW_TYPE_WASH = 6;
    /**
     * Each constant must equal the viewType a model carries, so the values must stay distinct. 999
     * is not declared here; it is the fallback that getItemViewType returns.
     */
    public static final int VIEW_TYPE_CENTER = 3;
    public static final int VIEW_TYPE_LIST = 4;
    public static final int VIEW_TYPE_EMPTY = 5;
    //没有数据
    public static final int VIEW_TYPE_NODATA = 7;
    //请求错误
    public static final int VIEW_TYPE_ERROR = 8;
    //当前洗车没有商家
    public static final int VIEW_TYPE_WASH_NOOPEN = 9;
    public static final int VIEW_TYPE_CAR_TIP = 10;
    private CarServiceActivity context;
    private List<BaseRecyclerModel> homeIndexModelList;
    /**
     * Only the three-argument constructor sets this listener. With the two-argument constructor it
     * stays null and is passed into CarServiceTipHolder as null.
     */
    protected CarServiceTipHolder.TouchLis touchLis;

    public CarServiceRecycleViewAdapter(CarServiceActivity context, List<BaseRecyclerModel> homeIndexModelList) {
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
    }

    public CarServiceRecycleViewAdapter(CarServiceActivity context, List<BaseRecyclerModel> homeIndexModelList, CarServiceTipHolder.TouchLis touchLis) {
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
        this.touchLis = touchLis;
    }

    /**
     * 设置item的spansize
     */
    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, final int position) {
        int spansize;
        // Every declared type and the 999 fallback take the full span count, so each sits alone on
        // its row. Any other viewType gets one column. With a span count of 2, a type-4 item spans
        // 2 columns, while a model with viewType 2 spans 1.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
            case VIEW_TYPE_CENTER:
            case VIEW_TYPE_LIST:
            case VIEW_TYPE_EMPTY:
            case VIEW_TYPE_WASH:
            case VIEW_TYPE_NODATA:
            case VIEW_TYPE_ERROR:
            case VIEW_TYPE_WASH_NOOPEN:
            case VIEW_TYPE_CAR_TIP:
            case 999:
                spansize = layoutManager.getSpanCount();
                break;
            default:
                spansize = 1;
                break;
        }
        return spansize;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any viewType not listed below, including VIEW_TYPE_TOP and the 999
        // fallback.
        BaseRecyclerViewHolder baseRecyclerViewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_CENTER:
                CarServiceCenterHolder carCenterViewHolder = new CarServiceCenterHolder(context, CarServiceCenterHolder.getCurrentView(parent, context));
                baseRecyclerViewHolder = carCenterViewHolder;
                break;
            case VIEW_TYPE_LIST:
                CarServiceListHolder carListViewHolder = new CarServiceListHolder(context, CarServiceListHolder.getCurrentView(parent, context));
                baseRecyclerViewHolder = carListViewHolder;
                break;
            case VIEW_TYPE_EMPTY:
                baseRecyclerViewHolder = new CommonAlertHolder(context, CommonHolder.getCurrentView(parent, context, R.layout.activity_list_empty_alert));
                break;
            case VIEW_TYPE_WASH:
                baseRecyclerViewHolder = new CarWashViewHolder(context, CarWashViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_NODATA:
                baseRecyclerViewHolder = new CommonAlertHolder(context, CommonHolder.getCurrentView(parent, context, R.layout.activity_list_all_load));
                break;
            case VIEW_TYPE_ERROR:
                baseRecyclerViewHolder = new CarServiceListEmptyHolder(context, CarServiceListEmptyHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_WASH_NOOPEN:
                // The activity is passed for both of this holder's first two parameters.
                baseRecyclerViewHolder = new CarWashNotOpenViewHolder(context, context, CarWashNotOpenViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_CAR_TIP:
                // Hands the optional touch listener, possibly null, to the tip holder.
                baseRecyclerViewHolder = new CarServiceTipHolder(context, CarServiceTipHolder.getCurrentView(parent, context), touchLis);
                break;
        }
        return baseRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Positions map one-to-one onto the list, because getItemCount returns the list's size.
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel);
    }

    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 999 marks positions at or past the end of the data. With 5 models, positions 5 and 6
        // both give 999, and an empty list makes every position 999.
        int viewType = 999;
        try {
            if (position == homeIndexModelList.size() //数据的最后一条
                    || position == homeIndexModelList.size() + 1
                    || homeIndexModelList.size() == 0//数据为空
                    )
                viewType = 999;//说明是最后一个
            else {
                BaseRecyclerModel model = homeIndexModelList.get(position);
                viewType = model.viewType;
            }
        } catch (Exception e) {
            // Any failure is logged and leaves 999 as the result, for example a null list or a
            // null model at that position.
            LogUtil.getInstance().e(e);
        }
        return viewType;
    }

}
