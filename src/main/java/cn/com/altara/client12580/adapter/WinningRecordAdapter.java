/*
 * Lists prize-winning records in a RecyclerView built on BaseRecycleViewAdapter, with an
 * empty-state row when there is nothing to show. Each BaseRecyclerModel carries its own viewType,
 * which selects the holder class created here. The holder fills itself through bindView, and the
 * adapter then stripes record rows by position.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.holder.ActionEmptyViewHolder;
import cn.com.altara.client12580.holder.WinningRecordViewHolder;

import java.util.List;

/**
 * 中奖记录列表Adapter
 */
public class WinningRecordAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ACTION = 1;//中奖记录
    public static final String TAG = "WinningRecordAdapter";
    private Context context;

    private List<BaseRecyclerModel> homeIndexModelList;

    public WinningRecordAdapter(Context context, List<BaseRecyclerModel> homeIndexModelList) {
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;

    }


    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        // Record rows, empty rows and the 999 fallback all span the full grid width, for example
        // all 3 columns when the span count is 3; any other type takes one column.
        int viewType = getItemViewType(position);
        int spansize = 1;
        switch (viewType) {
            case VIEW_TYPE_ACTION:
            case VIEW_TYPE_EMPTY:
            case 999:
                spansize = layoutManager.getSpanCount();
                break;
        }
        return spansize;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder baseRecyclerViewHolder = null;
        // Type 0 builds the empty-state holder and type 1 a record holder; for any other type the
        // method returns null.
        switch (viewType) {
            case VIEW_TYPE_EMPTY://空view
                baseRecyclerViewHolder = new ActionEmptyViewHolder(context, ActionEmptyViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_ACTION://中奖记录
                baseRecyclerViewHolder = new WinningRecordViewHolder(context,WinningRecordViewHolder.getCurView(context,parent));
                break;
        }
        return baseRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel);



        // Only layouts containing ll_winning_record are striped, so the empty-state row is left
        // alone. Odd positions get a light grey and even ones white, and both branches set a
        // colour because holders are recycled.
        LinearLayout llWinningRecord = (LinearLayout) holder.itemView.findViewById(R.id.ll_winning_record);
        if (llWinningRecord != null) {
            if (position % 2 == 1) {
                llWinningRecord.setBackgroundColor(Color.parseColor("#f9f9f9"));
            } else {
                llWinningRecord.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }


    }


    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 999;
        try {
            // Positions at size or size+1, or an empty list, return 999 without reading the list;
            // errors while reading an entry are logged and also give 999.
            if (position == homeIndexModelList.size() || position == homeIndexModelList.size() + 1 || homeIndexModelList.size() == 0) {
            } else {
                BaseRecyclerModel model = homeIndexModelList.get(position);
                viewType = model.viewType;
            }
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }

        return viewType;
    }



}
