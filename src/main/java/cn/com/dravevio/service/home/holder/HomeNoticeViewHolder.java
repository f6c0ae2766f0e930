/*
 * Renders one community notice row. bindView sets the title, a type label with the publisher name,
 * and a formatted creation date, and makes the row open the notice's detail screen by id. Types 0
 * and 1 share one publisher label, and 4 and 5 share another. Any other type hides the label and
 * blanks the name.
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
import cn.com.dravevio.service.service.activity.CommunityMessageDetailActivity;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;

public class HomeNoticeViewHolder extends MyRecyclerViewHolder {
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
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.listitem_home_questionnaire, parent, false);
        return view;
    }

    public HomeNoticeViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model, int position) {
        final HouTaiCommunityInfo houTaiCommunityInfo = (HouTaiCommunityInfo) model;
        if (houTaiCommunityInfo != null) {
            tvTitle.setText(houTaiCommunityInfo.getTitle());
            // Made visible first because the last branch hides it. Without this, a recycled row
            // would keep a label hidden by an earlier notice.
            tvNoticeType.setVisibility(View.VISIBLE);
            if (houTaiCommunityInfo.getType() == 0) {
                tvNoticeType.setText("社区指南");
                tvName.setText("居委会");
            } else if (houTaiCommunityInfo.getType() == 1) {
                tvNoticeType.setText("社区公告");
                tvName.setText("居委会");
            } else if (houTaiCommunityInfo.getType() == 4) {
                tvNoticeType.setText("小区指南");
                tvName.setText("物业");
            } else if (houTaiCommunityInfo.getType() == 5) {
                tvNoticeType.setText("小区公告");
                tvName.setText("物业");
            } else {
                tvNoticeType.setVisibility(View.GONE);
                tvName.setText("");
            }
            tvDate.setText(Util.formatDateString(houTaiCommunityInfo.getCreateTime()));
            // A new listener replaces the old one on each bind, so a recycled row opens the notice
            // bound now. The final local captured here fixes which id is passed.
            llHomeNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(CommunityMessageDetailActivity.getIntent(context,houTaiCommunityInfo.getId()));
                }
            });
        }
    }
}
