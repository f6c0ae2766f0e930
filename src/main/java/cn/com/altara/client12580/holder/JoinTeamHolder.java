/*
 * Shows one recommended team as a row with its name, a circular avatar and a member count whose
 * wording depends on viewType. Tapping the row logs the team name and opens the corps list for
 * that team through the host Activity, so the result comes back to that Activity.
 */
package cn.com.altara.client12580.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.CorpsListActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.entity.TeamRemmendModel;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

public class JoinTeamHolder extends BaseRecyclerViewHolder{

    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvNum)
    TextView tvNum;
    @Bind(R.id.tvApply)
    TextView tvApply;
    @Bind(R.id.llRecommendTeam)
    LinearLayout llRecommendTeam;
    @Bind(R.id.ivImg)
    ImageView ivImg;
    @Bind(R.id.imgArrowRight)
    ImageView imgArrowRight;

    /**
     * startActivityForResult needs an Activity, so it is kept apart from the plain context handed
     * to the base class.
     */
    private Activity activity;
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_join_team, parent, false);
    }

    public JoinTeamHolder(Activity activity, Context context, View view) {
        super(context, view);
        this.activity = activity;
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindView(final BaseRecyclerModel data) {
        final TeamRemmendModel teamModel = (TeamRemmendModel)data;
        if(teamModel == null){
            return;
        }
        tvName.setText(teamModel.teamName);
        Glide.with(context)
                .load(teamModel.teamAvatar)
                .placeholder(R.drawable.userphoto_round_defaul)
                .transform(new GlideCircleTransform(context))
                .into(ivImg);
        // viewType 4 labels the count as common contacts and 5 as a member count; any other
        // viewType leaves tvNum with its previous text.
        if(teamModel.viewType == 4){
            tvNum.setText("("+teamModel.teamNum+"位共同联系人)");
        }else if(teamModel.viewType == 5){
            tvNum.setText("("+teamModel.teamNum+"人)");
        }
        tvApply.setVisibility(View.GONE);
        llRecommendTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The log entry uses the name currently shown in tvName and the tag
                // JoinTeamHolder.
                Util.uMengLog(context, tvName.getText().toString(), "JoinTeamHolder");
                Intent intent = new Intent(context, CorpsListActivity.class);
                intent.putExtra("corps_teamId", teamModel.teamId);
                // Request code 101 is what the Activity's onActivityResult sees when the corps
                // list returns.
                activity.startActivityForResult(intent, 101);

            }
        });

    }

}
