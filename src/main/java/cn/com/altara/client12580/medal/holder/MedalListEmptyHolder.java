/*
 * Row holder shown when the medal list has nothing to display. It inflates the empty-state layout,
 * binds its button and text through ButterKnife, and passes a tap on the restart button back to
 * the owning list activity, which runs its search again. bindView does nothing because this row
 * carries no model content.
 */
package cn.com.altara.client12580.medal.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.medal.activity.MedalListActivity;

public class MedalListEmptyHolder extends BaseRecyclerViewHolder {


    @Bind(R.id.btnRestart)
    Button btnRestart;
    @Bind(R.id.tv_sayinfo)
    TextView tvSayinfo;
    private MedalListActivity activity;

    public MedalListEmptyHolder(MedalListActivity activity, Context context, View itemView) {
        super(context, itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel businessModel) {

    }


    public static View getCurrentView(ViewGroup parent, Context context) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.activity_medal_list_empty, parent, false);
        return v;
    }

    @OnClick(R.id.btnRestart)
    public void onClick() {
        activity.research();
    }
}
