/*
 * Shows a section heading in the team list by inflating the title row and copying the title of a
 * TeamTitleModel into tvTitle.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.entity.TeamTitleModel;

public class TeamTitleHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_team_title, parent, false);
    }

    public TeamTitleHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // The cast assumes every model given to this holder is a TeamTitleModel.
        TeamTitleModel entity = (TeamTitleModel) model;
        // A null model skips setText, so a recycled row keeps the title it showed before.
        if (entity != null) {
            tvTitle.setText(entity.title);
        }
    }
}
