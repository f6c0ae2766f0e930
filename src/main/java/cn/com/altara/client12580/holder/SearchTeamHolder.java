/*
 * Renders a fixed search entry row that logs an analytics event and opens TeamSearchActivity when
 * tapped. The model passed to bindView is ignored; bindView only sets the click listener.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.TeamSearchActivity;
import cn.com.altara.client12580.utils.Util;

public class SearchTeamHolder extends BaseRecyclerViewHolder {
    @Bind(R.id.LlSearch)
    LinearLayout LlSearch;

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_search_team, parent, false);
    }

    public SearchTeamHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {

        // Both the log call and the screen launch use the context field held by the base holder,
        // not the clicked view's context.
        LlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.uMengLog(context, "搜索", "SearchTeamHolder");
                // A new Intent is built on each tap, so repeated taps can each start another
                // search screen.
                context.startActivity(new Intent(context, TeamSearchActivity.class));
            }
        });
    }

}
