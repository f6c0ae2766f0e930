/*
 * Feeds a list of community messages, where each row shows a title, a sender, a notice type and a
 * date, and a tap opens a detail screen. getView reuses rows through a ViewHolder bound with
 * Butter Knife and stored in the view tag. It then picks labels by two codes: cType 1 covers
 * notices and guides, any other cType covers questionnaires, and type narrows the label within
 * each. The adapter reads the caller's list directly.
 */
package cn.com.dravevio.service.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.service.activity.CommunityMessageDetailActivity;
import cn.com.dravevio.service.service.activity.SurveyActivity;
import cn.com.dravevio.service.service.model.entity.CommunityMessageInfo;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;

import java.util.List;

public class CommunityMsgListAdapter extends BaseAdapter {

    //上下文
    protected Context context;
    //数据源
    protected List<CommunityMessageInfo> list;
    //资源Inflater
    private LayoutInflater inflater;

    public CommunityMsgListAdapter(Context context, List<CommunityMessageInfo> list) {
        this.context = context;
        this.list=list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is given; the holder goes into the tag
            // so later calls skip the view lookup.
            convertView = inflater.inflate(R.layout.listitem_home_questionnaire, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommunityMessageInfo bean = list.get(position);
        // A null entry leaves a recycled row showing its previous content and with its previous
        // click listener.
        if (bean != null) {
            // With cType 1, types 0 and 1 get the first sender label, and types 4 and 5 get the
            // second, each with a guide or notice label; any other type keeps the labels a
            // recycled row already had.
            if (1== bean.cType) {
                holder.tvTitle.setText(bean.title);
                if (0 == bean.type) {
                    holder.tvName.setText("居委会");
                    holder.tvNoticeType.setText("社区指南");
                } else if (1 == bean.type) {
                    holder.tvName.setText("居委会");
                    holder.tvNoticeType.setText("社区公告");
                } else if (4 == bean.type) {
                    holder.tvName.setText("物业");
                    holder.tvNoticeType.setText("小区指南");
                } else if (5 == bean.type) {
                    holder.tvName.setText("物业");
                    holder.tvNoticeType.setText("小区公告");
                }
            } else {
                // Questionnaire rows show name rather than title; only types 1 and 2 set the
                // sender and type labels.
                holder.tvTitle.setText(bean.name);
                if (1 == bean.type) {
                    holder.tvName.setText("居委会");
                    holder.tvNoticeType.setText("社区问卷");
                } else if (2 == bean.type) {
                    holder.tvName.setText("物业");
                    holder.tvNoticeType.setText("物业问卷");
                }
            }
            holder.tvDate.setText(Util.formatDateString(bean.createTime));
            // A new listener is set on each bind and captures this row's bean, so a recycled row
            // opens its current item.
            holder.llHomeNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //cType:  1公告、指南的 根据type区分公告 指南的类型，2 问卷根据type 区分物业 居委会的
                    if (1 == bean.cType) {
                    //  公告、指南的详情
                        context.startActivity(CommunityMessageDetailActivity.getIntent(context, bean.id));
                    } else { //问卷详情
                        // The questionnaire screen gets the item's type as well as its id.
                        context.startActivity(SurveyActivity.getIntent(context, bean.id, bean.type));
                    }

                }
            });
        }
        return convertView;
    }

    /**
     * Its fields are filled by the matching ViewHolder binder when the constructor calls
     * ButterKnife.bind on the row view.
     */
    class ViewHolder {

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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
