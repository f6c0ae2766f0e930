/*
 * Shows team join requests as list rows, each with the requester's name and an action label.
 * getView reuses rows through a ViewHolder kept in the view's tag, styles the label from the
 * review status and the global login flag, and sets a click handler. A tap on the label either
 * sends an approval to the MemberClick callback, shows a toast, or opens LoginActivity. The
 * constructor's flag decides whether a tap on a pending request may approve it.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dravevio.service.login.activity.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TTeamsTreatment;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MemberAdapter extends BaseAdapter {

    public static final String LOG_TAG = "MemberAdapter";

    protected Context context;

    private LayoutInflater inflater;

    private List<TTeamsTreatment> treamsTreatmentList;

    private MemberClick memberclick;

    /**
     * When true, tapping a pending request's label submits approval; when false the tap only shows
     * a toast.
     */
    private boolean flag = false;

    public MemberAdapter(Context context, List<TTeamsTreatment> treamsList, MemberClick click, boolean flag) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.treamsTreatmentList = treamsList;
        this.memberclick = click;
        this.flag = flag;
    }

    public int getCount() {
        return treamsTreatmentList != null ? treamsTreatmentList.size() : 0;
    }

    public Object getItem(int position) {
        return treamsTreatmentList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final TTeamsTreatment teamsTreatment = (TTeamsTreatment) getItem(position);

        final ViewHolder holder;

        final View view;

        // A row is inflated only when no recycled view is passed in; the looked-up TextViews are
        // cached in the tag so reused rows skip findViewById.
        if (convertView == null) {
            Log.v(LOG_TAG, "getView " + position + " " + convertView);
            view = inflater.inflate(R.layout.listitem_member, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvAgree = (TextView) view.findViewById(R.id.tvAgree);

            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        try {
            // Every row but the last gets the item-line color under it, and the last row gets the
            // border-line color; a one-row list counts as last. With three rows, positions 0 and 1
            // get the item line and position 2 the border line.
            if (position != treamsTreatmentList.size() - 1 && treamsTreatmentList.size() != 1) {
                view.findViewById(R.id.bottomline).setBackgroundResource(R.color.shq_common_friends_itemLine);
            } else {
                view.findViewById(R.id.bottomline).setBackgroundResource(R.color.shq_common_friends_borderLine);
            }
            view.findViewById(R.id.bottomline).setVisibility(View.VISIBLE);

            // 待办状态
            if (teamsTreatment.getReviewStatus() == 0) {

                // A pending request shows the active label only to a logged-in user; when logged
                // out, the label is hidden.
                if (AccountInfo.isLogon) {

                    holder.tvAgree.setVisibility(View.VISIBLE);
                    holder.tvAgree.setText("同意");
                    holder.tvAgree.setTextColor(Color.parseColor("#fc5c2c"));
                    holder.tvAgree.setBackgroundResource(R.drawable.shq_unfollow_bg);
                } else {
                    holder.tvAgree.setVisibility(View.GONE);
                }

            }
            // 已处理状态 已处理全为1
            else if (teamsTreatment.getReviewStatus() == 1) {
                // Status 1 shows a grey processed label on a transparent background whatever the
                // login state; any other status hides the label.
                holder.tvAgree.setVisibility(View.VISIBLE);
                holder.tvAgree.setText("已处理");
                holder.tvAgree.setTextColor(Color.parseColor("#999999"));
                holder.tvAgree.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                holder.tvAgree.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind so a recycled label acts on this row's item
            // and position, not on the row it showed before.
            holder.tvAgree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.v(LOG_TAG, "你点击了同意按钮" + teamsTreatment.getWaitingUserId());

                    // AccountInfo.isLogon is read again when the label is tapped, so the login
                    // state at tap time decides, not the state when the row was drawn.
                    if (AccountInfo.isLogon) {

                        if (teamsTreatment.getReviewStatus() == 0) {
                            // 队长请求
                            if (flag) {
                                // Sends review status 1 and no remark, then restyles the label as
                                // processed right after the callback returns.
                                memberclick.requestJoinTeam(position, teamsTreatment.getReviewId(),
                                        teamsTreatment.getWaitingUserId(), 1, null);
                                holder.tvAgree.setText("已处理");
                                holder.tvAgree.setTextColor(Color.parseColor("#999999"));
                                holder.tvAgree.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                            } else {
                                Util.showToast(context, "只有队长才能同意，快去通知队长哦！");
                            }
                        }

                    } else {
                        // 未登录，跳转到登录页
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    }

                }
            });

            // StringUtils.isBlank treats null, empty and whitespace-only nicknames alike; these
            // fall back to a prefix plus beUserId, so beUserId 42 shows as 用户_42.
            if (StringUtils.isBlank(teamsTreatment.getUserNickName())) {
                holder.tvName.setText("用户_" + teamsTreatment.getBeUserId());
            } else {
                holder.tvName.setText(teamsTreatment.getUserNickName());

            }

        } catch (Exception e) {
            // A failure while filling the row is logged and the partly filled view is still
            // returned.
            LogUtil.e(LOG_TAG, "getView()", e);
        }
        return view;

    }

    static class ViewHolder {
        TextView tvName;
        TextView tvAgree;
    }

    /**
     * Receives the row position, the review and waiting-user ids, the new review status (this
     * adapter passes 1) and an optional remark (null here).
     */
    public interface MemberClick {
        public void requestJoinTeam(int position, Long reviewId, Long waitingUserId, int reviewStatus,
                String remarkWord);
    }
}
