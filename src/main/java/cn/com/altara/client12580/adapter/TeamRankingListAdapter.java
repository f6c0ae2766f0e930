/*
 * Shows team rankings in a RecyclerView, backed by a list the caller passes in and appendItems
 * later extends. The constructor's position chooses the metric for every row: 0 shows getTeamJinbi
 * with the jbph medal drawables, any other value shows getTeamVitality with the gold, silver and
 * bronze drawables. Row 0 is special: with teamId 0 both its layouts are hidden, otherwise it gets
 * dividers, a bold rank and accent colours. Positions 1 to 3 show a medal image in place of the
 * rank number. Each model's viewType picks the layout, and rows of type 1 get the footer layout
 * and no binding.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TeamRankingModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class TeamRankingListAdapter extends RecyclerView.Adapter<TeamRankingListAdapter.ItemViewHolder> {
    public static final String TAG = TeamRankingListAdapter.class.getSimpleName();
    /**
     * The caller's list is kept by reference, so appendItems and outside changes both affect what
     * getItemCount reports.
     */
    private List<TeamRankingModel> list = null;
    private Context ctx = null;
    /**
     * Metric selector taken from the constructor's position: 0 selects getTeamJinbi values and
     * jbph drawables, any other value selects vitality values and the gold, silver and bronze
     * drawables.
     */
    private int index = 0;
    private LayoutInflater mInflater = null;
    public static final int VIEW_LIST = 0;
    /**
     * teamJb and teamVit are rewritten on every bind and only carry values within one
     * onBindViewHolder call.
     */
    private String teamJb;
    private String teamVit;

    public TeamRankingListAdapter(List<TeamRankingModel> list, Context context,int position) {
        this.list = list;
        this.ctx = context;
        this.index = position;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        View view = null;
        // Type 0 inflates the ranking row and type 1 the footer row; any other type, such as the
        // 999 from getItemViewType, leaves holder null.
        switch (viewType) {
            case VIEW_LIST:
                view = mInflater.inflate(R.layout.list_team_ranking_item, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case 1:
                view = mInflater.inflate(R.layout.listitem_nomore, parent, false);
                holder = new ItemViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int type=999;
        try {
            // Positions at or past the list size and an empty list get 999; otherwise the model's
            // own viewType is returned. An exception is logged and also yields 999.
            if (position == list.size() || position==list.size()+1 || list.size()==0)
                return type;
            else
                type = list.get(position).viewType;
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return type;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final TeamRankingModel model = list.get(position);
        // Footer rows of type 1 keep their inflated content and get no binding.
        if (model.viewType!=1) {
            // A first row with teamId 0 hides both layouts, so the list then starts visibly at
            // position 1.
            if (position == 0 && model.getTeamId() == 0L) {
                holder.llRow.setVisibility(View.GONE);
                holder.llCorp.setVisibility(View.GONE);
            } else {
                holder.llCorp.setVisibility(View.VISIBLE);
                holder.llRow.setVisibility(View.VISIBLE);
                if(model.getTeamRanking()!=null){
                    // Smaller text for longer ranks: "12" gets size 17, "1000" gets 13 and "10000"
                    // gets 11; a null rank keeps the size left on the view.
                    if (model.getTeamRanking().length()<4){
                        holder.ranking.setTextSize(17);
                    }else if (model.getTeamRanking().length()==4){
                        holder.ranking.setTextSize(13);
                    } else{
                        holder.ranking.setTextSize(11);
                    }
                }
                if (Util.isEmpty(model.getTeamRanking())){
                    holder.ranking.setText("0");
                }else {
                    holder.ranking.setText(""+model.getTeamRanking());
                }
                // Empty metric values are shown as "0" rather than blank.
                teamJb = Util.isEmpty(model.getTeamJinbi())?"0":model.getTeamJinbi();
                teamVit = Util.isEmpty(model.getTeamVitality())?"0":model.getTeamVitality();
                // Row 0 with a real team is drawn with dividers, bold rank and the accent colour;
                // the else branch resets each of these so reused holders lose the highlight.
                if(position==0 && model.getTeamId() != 0L) {
                    holder.divider1.setVisibility(View.VISIBLE);
                    holder.divider2.setVisibility(View.VISIBLE);

                    ImageLoadUtil.loadCircleImg(ctx, model.getTeamAvatar(), holder.avatarImg, R.drawable.bg_corps_xem);
                    holder.avatarImg.setVisibility(View.VISIBLE);

                    holder.ranking.getPaint().setFakeBoldText(true);

                    holder.corp.setText(model.getTeamName());
                    holder.corp.setTextColor(Color.parseColor("#3dbed8"));
                    if (index == 0) {
                        holder.vitalityVal.setText(teamJb);
                    } else {
                        holder.vitalityVal.setText(teamVit);
                    }
                    holder.vitalityVal.setTextColor(Color.parseColor("#3dbed8"));
                    holder.vitalityVal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else{
                    holder.divider1.setVisibility(View.GONE);
                    holder.divider2.setVisibility(View.GONE);

                    ImageLoadUtil.loadCircleImg(ctx, model.getTeamAvatar(), holder.avatarImg, R.drawable.bg_corps_xem);
                    holder.avatarImg.setVisibility(View.VISIBLE);

                    holder.ranking.getPaint().setFakeBoldText(false);

                    holder.corp.setText(model.getTeamName());
                    holder.corp.setTextColor(Color.parseColor("#222222"));
                    if (index == 0) {
                        holder.vitalityVal.setText(teamJb);
                    } else {
                        holder.vitalityVal.setText(teamVit);
                    }
                    holder.vitalityVal.setTextColor(Color.parseColor("#222222"));
                    holder.vitalityVal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                // Positions count the row 0 entry, so in a list of that entry plus teams A, B, C
                // and D, A to C get medal images and D at position 4 shows its number. The medal
                // drawable is passed as the image loader's fallback argument.
                if(position == 1){
                    if (index == 0) {
                        ImageLoadUtil.loadImg(ctx, "", holder.goldImg, R.drawable.jbph1);
                    } else {
                        ImageLoadUtil.loadImg(ctx, "", holder.goldImg, R.drawable.gold);
                    }
                    holder.goldImg.setVisibility(View.VISIBLE);
                    holder.ranking.setVisibility(View.GONE);
                }else if(position == 2){
                    if (index == 0) {
                        ImageLoadUtil.loadImg(ctx, "", holder.goldImg, R.drawable.jbph2);
                    } else {
                        ImageLoadUtil.loadImg(ctx, "", holder.goldImg, R.drawable.silver);
                    }
                    holder.goldImg.setVisibility(View.VISIBLE);
                    holder.ranking.setVisibility(View.GONE);
                }else if(position == 3){
                    if (index == 0) {
                        ImageLoadUtil.loadImg(ctx, "", holder.goldImg, R.drawable.jbph3);
                    } else {
                        ImageLoadUtil.loadImg(ctx, "", holder.goldImg, R.drawable.bronze);
                    }
                    holder.goldImg.setVisibility(View.VISIBLE);
                    holder.ranking.setVisibility(View.GONE);
                }else{
                    holder.ranking.setVisibility(View.VISIBLE);
                    holder.goldImg.setVisibility(View.GONE);
                }
                // Tapping a row passes the team id as a string to
                // HandlerEventActivity.handlerEvent with event code 149.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("teamId: ",""+model.getTeamId());
                        HandlerEventActivity.handlerEvent(ctx, 149, "" + model.getTeamId());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Records the old count before adding so the inserted range starts at the first new item: 20
     * items plus 10 new ones notifies the range 20 to 29.
     */
    public void appendItems(List<TeamRankingModel> items) {
        int start = getItemCount();
        list.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }


    /**
     * Looks up every child view once per holder; onBindViewHolder then only sets text, images and
     * visibility.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        LinearLayout llRow;
        LinearLayout llCorp;
        ImageView goldImg;
        TextView ranking;
        ImageView avatarImg;
        TextView corp;
        TextView vitalityVal;
        View divider,divider1,divider2;

        public ItemViewHolder(View v) {
            super(v);
            view = v;
            llRow = (LinearLayout) v.findViewById(R.id.llRow);
            llCorp = (LinearLayout) v.findViewById(R.id.llCorp);
            goldImg = (ImageView) v.findViewById(R.id.goldImg);
            ranking = (TextView) v.findViewById(R.id.tvRanking);
            avatarImg = (ImageView) v.findViewById(R.id.avatarImg);
            corp = (TextView) v.findViewById(R.id.tvCorp);
            vitalityVal = (TextView) v.findViewById(R.id.tvVitality);
            divider = v.findViewById(R.id.divider);
            divider1 = v.findViewById(R.id.divider1);
            divider2 = v.findViewById(R.id.divider2);
        }
    }

}
