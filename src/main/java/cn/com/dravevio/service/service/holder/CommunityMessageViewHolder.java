/*
 * Fills one row of the home notice list from a CommunityMessageInfo and sends taps on the row to a
 * detail screen. bindView picks the title and publisher label from cType and type. It shows the
 * notice-type tag and the description block only when they have text. It then sets a click
 * listener that chooses the target activity with the same cType test. ButterKnife attaches the
 * views in the constructor, and getCurrentView inflates the row layout this holder expects.
 */
package cn.com.dravevio.service.service.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.service.activity.CommunityMessageDetailActivity;
import cn.com.dravevio.service.service.activity.SurveyActivity;
import cn.com.dravevio.service.service.model.entity.CommunityMessageInfo;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;

/**
 * Description 首页通知列表项
 */
public class CommunityMessageViewHolder extends MyRecyclerViewHolder {


    /**
     * 调查问卷
     */
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    /**
     * 名称
     */
    @Bind(R.id.tvName)
    TextView tvName;
    /**
     * 时间
     */
    @Bind(R.id.tvDate)
    TextView tvDate;
    /**
     * 通知类型
     */
    @Bind(R.id.tvNoticeType)
    TextView tvNoticeType;
    /**
     * 首页通知layout
     */
    @Bind(R.id.llHomeNotice)
    LinearLayout llHomeNotice;
    /**
     * 间隔线view
     */
    @Bind(R.id.viewContent)
    View viewContent;
    /**
     * 内容
     */
    @Bind(R.id.tvContent)
    TextView tvContent;
    /**
     * 描述布局
     */
    @Bind(R.id.llDes)
    LinearLayout llDes;

    private BaseRecycleViewAdapter adapter;

    private Activity activity;

    /**
     * Inflates the row layout without attaching it to parent, so the RecyclerView can attach it
     * itself.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.listitem_home_questionnaire, parent, false);
    }

    /**
     * 网路操作类
     */
    HttpPresenter httpPresenter;

    public CommunityMessageViewHolder(BaseRecycleViewAdapter adapter, Activity activity, Context context, View itemView) {
        super(context, itemView);
        this.adapter = adapter;
        this.activity = activity;
        // Binding here fills the @Bind fields once per holder, and bindView depends on them being
        // set.
        ButterKnife.bind(this, itemView);
        httpPresenter = new HttpPresenter<>();
    }

    @Override
    public void bindView(final BaseRecyclerModel mode, final int position) {
        final CommunityMessageInfo bean = (CommunityMessageInfo) mode;
        if (null != bean) {
            // When cType is 1, the title field is shown, type 0 or 1 gives the residents'
            // committee label and type 4 or 5 gives property management. For any other cType, name
            // is shown, with type 1 for the committee and type 2 for property management. Type
            // values not listed leave tvName as it was.
            if (1 == bean.cType) {
                tvTitle.setText(bean.title);
                if (0 == bean.type) {
                    tvName.setText("居委会");
                } else if (1 == bean.type) {
                    tvName.setText("居委会");
                } else if (4 == bean.type) {
                    tvName.setText("物业");
                } else if (5 == bean.type) {
                    tvName.setText("物业");
                }
            } else {
                tvTitle.setText(bean.name);
                if (1 == bean.type) {
                    tvName.setText("居委会");
                } else if (2 == bean.type) {
                    tvName.setText("物业");
                }
            }

            // A null or empty tname hides the tag with GONE, so it takes no space in the row.
            if (null == bean.tname || Util.isEmpty(bean.tname)) {
                tvNoticeType.setVisibility(View.GONE);
            } else {
                tvNoticeType.setVisibility(View.VISIBLE);
                tvNoticeType.setText(bean.tname);
            }


            tvDate.setText(Util.formatDateString(bean.createTime));
            // The description layout, its text and the divider are shown or hidden together, so a
            // row with no des collapses all three.
            if (!Util.isEmpty(bean.des)) {
                tvContent.setText(bean.des);
                llDes.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                viewContent.setVisibility(View.VISIBLE);
            } else {
                llDes.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                viewContent.setVisibility(View.GONE);
            }


            llHomeNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cn.com.altara.client12580.utils.Util.uMengLog(context, "跳详情", "CommunityMessageViewHolder");
                    // This repeats the cType test used for the title. A value of 1 opens the
                    // notice detail by id, and any other value opens the survey screen with id and
                    // type.
                    if (1 == bean.cType) {
                        context.startActivity(CommunityMessageDetailActivity.getIntent(context, bean.id));
                    } else {
                        context.startActivity(SurveyActivity.getIntent(context, bean.id,bean.type));
                    }
                }
            });
        }
    }





}
