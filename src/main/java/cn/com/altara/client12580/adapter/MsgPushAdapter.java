/*
 * Shows a list of push messages in a RecyclerView and opens a screen chosen by each message's
 * numeric type when a row is tapped. getItemViewType parses the type and picks one of two layouts,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and attaches an
 * ItemClick built for that message and position. Both the layout choice and the click target need
 * the type string to parse as an integer. The adapter keeps the list it was given, not a copy, so
 * the caller's later changes show up once the adapter is notified.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.ExpressListActivity;
import cn.com.altara.client12580.MyOrderBusTicketActivity;
import cn.com.altara.client12580.MyOrderTuanActivity;
import cn.com.altara.client12580.MyOrderVoucherActivity;
import cn.com.altara.client12580.PushDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.ScoreCoinNoticeActivity;
import cn.com.altara.client12580.SysPushActivity;
import cn.com.altara.client12580.UserCouponActivity;
import cn.com.altara.client12580.push.model.PushMessage;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MsgPushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType: type -1 gets ACTIVITY, and every other type
     * gets NOACTIVITY.
     */
    private final int ACTIVITY = 1;
    private final int NOACTIVITY = 2;

    private Context mContext;
    private List<PushMessage> mList;

    public MsgPushAdapter(Context context, List<PushMessage> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // viewType comes from getItemViewType, so only ACTIVITY gets the layout with an image
        // view; any other value falls to the plain layout.
        if (viewType == ACTIVITY) {
            v = LayoutInflater.from(mContext).inflate(R.layout.listitem_activity, parent, false);
            ActivityHolder holder = new ActivityHolder(v);
            return holder;
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.listitem_no_activity,parent,false);
            NoActivityHolder holder = new NoActivityHolder(v);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PushMessage models = mList.get(position);
        // A new listener is made on every bind, so a recycled row opens the message now at its
        // position; its constructor parses the type, so a non-integer type throws here during
        // binding.
        final ItemClick itemClick = new ItemClick(models,position);
        if(holder instanceof ActivityHolder){
            ActivityHolder Aholder = (ActivityHolder) holder;
            Aholder.time.setText(Util.getformatDate(models.getTime()));
            Aholder.title.setText(models.getTitle());
            Aholder.content.setText(models.getContent());
            // Visibility is set in both branches because holders are recycled: a row that showed
            // an image must hide it again when the new message's URL is null or "".
            if(StringUtils.isEmpty(models.getImageUrl())){
                Aholder.img.setVisibility(View.GONE);
            }else{
                Aholder.img.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(models.getImageUrl()).into(Aholder.img);
            }
            Aholder.itemView.setOnClickListener(itemClick);
            // Status "0" draws the title in the contents_text colour; any other status, null
            // included, draws it gray.
            if("0".equals(models.getStatus())){
                Aholder.title.setTextColor(mContext.getResources().getColor(R.color.contents_text));
            }else{
                Aholder.title.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        }else if(holder instanceof NoActivityHolder){
            NoActivityHolder Nholder = (NoActivityHolder) holder;
            if("0".equals(models.getStatus())){
                Nholder.title.setTextColor(mContext.getResources().getColor(R.color.contents_text));
            }else{
                Nholder.title.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
            Nholder.time.setText(Util.getformatDate(models.getTime()));
            Nholder.title.setText(models.getTitle());
            Nholder.content.setText(models.getContent());
            Nholder.itemView.setOnClickListener(itemClick);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Click handler that keeps the message and the adapter position it had when the row was bound.
     */
    class ItemClick implements View.OnClickListener{
        PushMessage model;
        int type;
        int currentPos;

        public ItemClick(PushMessage models, int position){
            model = models;
            type = Integer.parseInt(model.getType());
            currentPos = position;
        }

        @Override
        public void onClick(View v) {
            try{
                ((SysPushActivity) mContext).updateMsg(currentPos);
                Intent intent = new Intent();
                int type = Integer.parseInt(model.getType());
                // Maps the type to a target screen; for example, type 5 opens MyOrderTuanActivity
                // with STATUS 1, while -1, 11, 12 and any unlisted value open PushDetailActivity
                // with the message itself under "PUSH".
                switch (type) {
                    case -1:
                        intent.setClass(mContext, PushDetailActivity.class);
                        intent.putExtra("PUSH", model);
                        break;
                    // Types 0 and 2 both open MyOrderVoucherActivity; only type 0 adds PAY set to
                    // true.
                    case 0:
                        intent.setClass(mContext, MyOrderVoucherActivity.class);
                        intent.putExtra("PAY", true);
                        break;
                    case 1:
                        intent.setClass(mContext, UserCouponActivity.class);
                        intent.putExtra("IS_NEAR_END", true);
                        break;
                    case 2:
                        intent.setClass(mContext, MyOrderVoucherActivity.class);
                        break;
                    case 3:
                        intent.setClass(mContext, MyOrderBusTicketActivity.class);
                        break;
                    case 4:
                        intent.setClass(mContext, ExpressListActivity.class);
                        break;
                    case 5:
                        intent.setClass(mContext, MyOrderTuanActivity.class);
                        intent.putExtra("STATUS", 1);
                        break;
                    case 6:
                        intent.setClass(mContext, ScoreCoinNoticeActivity.class);
                        intent.putExtra("PUSH", model);
                        break;
                    case 11:
                        intent.setClass(mContext, PushDetailActivity.class);
                        intent.putExtra("PUSH", model);
                        break;
                    case 12:
                        intent.setClass(mContext, PushDetailActivity.class);
                        intent.putExtra("PUSH", model);
                        break;
                    default:
                        intent.setClass(mContext, PushDetailActivity.class);
                        intent.putExtra("PUSH", model);
                        break;
                }

                mContext.startActivity(intent);
            }catch (Exception e){

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type "-1" returns 1 (ACTIVITY, image layout) and "4" returns 2 (NOACTIVITY); a
        // null or non-numeric type makes parseInt throw NumberFormatException.
        PushMessage m = mList.get(position);
        String type = m.getType();
        int iType = Integer.parseInt(type);
        return (iType == -1) ? ACTIVITY : NOACTIVITY;
    }

    /**
     * Holder for the image layout; img exists only in this holder.
     */
    private class ActivityHolder extends RecyclerView.ViewHolder{
        TextView title,time,content;
        ImageView img;

        public ActivityHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            time = (TextView) v.findViewById(R.id.time);
            content=(TextView)v.findViewById(R.id.content);
            img=(ImageView) v.findViewById(R.id.img);
        }
    }

    /**
     * Holder for the plain layout, with the same three text views and no image.
     */
    private class NoActivityHolder extends RecyclerView.ViewHolder{
        TextView title,time,content;

        public NoActivityHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            time = (TextView) v.findViewById(R.id.time);
            content=(TextView)v.findViewById(R.id.content);
        }
    }
}
