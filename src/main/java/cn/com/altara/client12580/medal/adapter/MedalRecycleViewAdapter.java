/*
 * Feeds one group's medals into the horizontal row built by MedalHorizontalViewHolder. Each medal
 * cell is a quarter of the width from Util.getWidth, so four cells fit across that width. Only
 * view type 0 produces a holder, and getItemViewType and getSpanSize follow the same 999-fallback
 * rules as MedalListAdapter.
 */
package cn.com.altara.client12580.medal.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.medal.holder.MedalRecycleViewHolder;
import cn.com.altara.client12580.medal.model.MedalModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class MedalRecycleViewAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_EMPTY = 1;
    /**
     * Holds the group's MedalModel list by reference; MedalHorizontalViewHolder sets each model's
     * viewType to 0 before passing the list in.
     */
    private List<MedalModel> list;
    private Context context;
    private Activity activity;

    public MedalRecycleViewAdapter(Activity activity,Context context, List<MedalModel> list) {
        this.activity = activity;
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MedalRecycleViewHolder mhv = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                mhv = new MedalRecycleViewHolder(activity,context, MedalRecycleViewHolder.getCurrentView(parent, context));
                // 适配单列
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(Util.getWidth(context)/4,
                        RecyclerView.LayoutParams.MATCH_PARENT);
                mhv.itemView.setLayoutParams(lp);
                break;
            default:
                break;

        }
        // Any type other than 0 leaves mhv null.
        return mhv;
    }

    /**
     * 填充数据
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // MedalModel is assignable to BaseRecyclerModel, so each medal is bound through the
        // generic bindView.
        BaseRecyclerModel homeIndexModel = list.get(position);
        holder.bindView(homeIndexModel);
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        int spansize = 1;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                spansize = 1;
                break;
            // Span sizes apply only under a GridLayoutManager; MedalHorizontalViewHolder gives
            // this adapter a LinearLayoutManager.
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
            // Uses the same guard as the outer adapter. For example, with three medals, position 3
            // or 4 returns 999 without indexing the list.
            if (position != list.size() && position != (list.size() + 1) && list.size() != 0) {
                BaseRecyclerModel model = list.get(position);
                viewType = model.viewType;
            }

        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return viewType;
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
