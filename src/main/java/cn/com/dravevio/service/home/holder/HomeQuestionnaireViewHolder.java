/*
 * Shows one questionnaire entry in the home list: its title, a type label and issuer name chosen
 * by the numeric type, and the formatted creation date. Tapping the row opens the survey screen.
 * getCurrentView inflates the row layout that the constructor then binds its fields from, and
 * bindView fills those fields from each model.
 */
package cn.com.dravevio.service.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.home.model.entity.HouTaiCommunityInfo;
import cn.com.dravevio.service.service.activity.SurveyActivity;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;

public class HomeQuestionnaireViewHolder extends MyRecyclerViewHolder {

    @Bind(R.id.tvTitle)

    TextView tvTitle;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvNoticeType)
    TextView tvNoticeType;
    @Bind(R.id.llHomeNotice)
    LinearLayout llHomeNotice;

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_home_questionnaire, parent, false);
    }

    public HomeQuestionnaireViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model, int position) {
        // A null model leaves all views as they were, so a recycled row keeps its earlier content
        // and click target.
        final HouTaiCommunityInfo houTaiCommunityInfo = (HouTaiCommunityInfo) model;
        if (houTaiCommunityInfo != null) {
            tvTitle.setText(houTaiCommunityInfo.getName());
            // Visibility is reset to VISIBLE on every bind because an earlier bind of the same
            // recycled row may have hidden the label.
            tvNoticeType.setVisibility(View.VISIBLE);

            //调查类型(1：社区 2：物业)
            if (houTaiCommunityInfo.getType() == 1) {
                tvNoticeType.setText("社区问卷");
                tvName.setText("居委会");
            } else if (houTaiCommunityInfo.getType() == 2) {
                tvNoticeType.setText("物业问卷");
                tvName.setText("物业");
            } else {
                // Any type other than 1 or 2 hides the label and clears the name.
                tvNoticeType.setVisibility(View.GONE);
                tvName.setText("");
            }
            tvDate.setText(Util.formatDateString(houTaiCommunityInfo.getCreateTime()));

            // The listener is replaced on each bind, so a tap always opens the survey with the id
            // and type of the item bound last.
            llHomeNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(SurveyActivity.getIntent(context, houTaiCommunityInfo.getId(), houTaiCommunityInfo.getType()));
                }
            });
        }
    }
}
