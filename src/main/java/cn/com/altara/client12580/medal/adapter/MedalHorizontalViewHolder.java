/*
 * Renders one medal group as a horizontally scrolling row. bindView copies the group's finshNum,
 * tip and type onto each MedalModel in the group and marks each one as an item. It then gives the
 * inner RecyclerView a new horizontal LinearLayoutManager and a new MedalRecycleViewAdapter over
 * those same models.
 */
package cn.com.altara.client12580.medal.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.medal.model.MedalModel;
import cn.com.altara.client12580.medal.model.medalHorListModel;

import java.util.List;

public class MedalHorizontalViewHolder extends BaseRecyclerViewHolder {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    Context context;
    Activity activity;
    private List<BaseRecyclerModel> list;
    protected GridLayoutManager mLayoutManager;
    public MedalHorizontalViewHolder(Activity activity, Context context, View view) {
        super(context, view);
        // Binding uses the item view as the root, so recyclerview is the list nested inside this
        // row.
        ButterKnife.bind(this, view);
        this.context = context;
        this.activity = activity;
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_medal_recyclerview, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // The cast requires the row model to be a medalHorListModel. MedalListAdapter creates this
        // holder only for view type 0.
        medalHorListModel meList = (medalHorListModel) model;
        List<MedalModel> list = meList.data;
        for (MedalModel mode : list) {
            mode.finshNum = meList.finshNum;
            mode.tip = meList.tip;
            mode.type = meList.type;
            // MedalRecycleViewAdapter builds a holder only for view type 0, so each child model
            // must carry it.
            mode.viewType = 0;
        }

        // A new layout manager and adapter are made on every bind, because a recycled holder may
        // be showing a different group.
        LinearLayoutManager layoutManagers = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(layoutManagers);
        MedalRecycleViewAdapter MedalRecycleViewAdapter = new MedalRecycleViewAdapter(activity, context, list);
        recyclerview.setAdapter(MedalRecycleViewAdapter);
        MedalRecycleViewAdapter.notifyDataSetChanged();
    }
}
