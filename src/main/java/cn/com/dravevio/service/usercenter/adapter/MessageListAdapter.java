/*
 * Renders a list of messages, one row per MessageModel, with the date, sender name, text, a
 * circular avatar loaded by Glide, and an icon for the message type. Type 1 rows also show status
 * controls that follow the model's friend status. The class is abstract: a subclass supplies tj
 * and hl, which the ivTY and ivHL buttons call with the row position. Both calls come after the
 * row has been switched to the waiting state and the model's status set to 3. Rows are recycled
 * through an inner ViewHolder whose bind method does all the per-row work.
 */
package cn.com.dravevio.service.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravevio.service.usercenter.model.entity.MessageModel;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 消息列表适配器
 */
public abstract class MessageListAdapter extends BaseAdapter{

    /**
     * Public and held by reference, so callers and subclasses can change entries such as friend
     * status, and the next bind shows them.
     */
    public List<MessageModel> data;
    private LayoutInflater inflater;

    protected Context context;

    abstract public void hl(int position);
    abstract public void tj(int position);

    public MessageListAdapter(Context context, List<MessageModel> data){
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and wraps a row only when no recycled view is offered; otherwise the holder
        // stored in the tag is reused and rebound.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else
            holder = (ViewHolder) convertView.getTag();

        holder.bind(position);

        return convertView;
    }

    public class ViewHolder{

        MessageModel model;
        /**
         * Position and model record the item this holder was last bound to.
         */
        int position;

        TextView tvTime;
        TextView tvName;
        TextView tvContent;
        TextView tvTJ;
        TextView tvHL;
        TextView tvWait;
        ImageView imgPhoto;
        ImageView imgType;
        TextView ivTY;
        TextView ivHL;
        LinearLayout llAddFriend;

        ViewHolder(View view){
             tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvTJ = (TextView) view.findViewById(R.id.tvTJ);
            tvHL = (TextView) view.findViewById(R.id.tvHL);
            tvWait = (TextView) view.findViewById(R.id.tvWait);
            imgPhoto= (ImageView) view.findViewById(R.id.imgPhoto);
            imgType = (ImageView) view.findViewById(R.id.imgType);
            ivTY = (TextView) view.findViewById(R.id.ivTY);
            ivHL = (TextView) view.findViewById(R.id.ivHL);
            llAddFriend = (LinearLayout) view.findViewById(R.id.llAddFriend);
        }

        public void bind(final int position){

            this.position = position;
            model = data.get(position);

            String time = model.getCreateTime();

            // createTime must start with at least 8 digits laid out as year, month and day, so a
            // value starting YYYYMMDD becomes YYYY-MM-DD. A shorter string throws
            // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
            String showtime = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
            tvTime.setText(showtime);

            tvName.setText(model.getNickName());
            tvContent.setText(model.getContent());

            // The default round avatar shows while the image loads, and the circle transform crops
            // the loaded image.
            Glide.with(context)
                    .load(model.getAvatar())
                    .placeholder(R.drawable.userphoto_round_defaul)
                    .transform(new GlideCircleTransform(context))
                    .into(imgPhoto);

            if(model.getType()==1) {
                imgType.setImageResource(R.drawable.sign_jhy);
                // Every status branch sets all four status views, because a recycled row may still
                // show the views of its previous item.
                int state = model.getFriendStatus();
                if(state==0){
                    llAddFriend.setVisibility(View.VISIBLE);
                    tvTJ.setVisibility(View.GONE);
                    tvHL.setVisibility(View.GONE);
                    tvWait.setVisibility(View.GONE);

                    // Listeners are reattached on each bind so that they fire with this row's
                    // position. A click updates the row's views and the model at once, before tj
                    // or hl runs, so the row shows the waiting state without a full refresh.
                    ivTY.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            llAddFriend.setVisibility(View.GONE);
                            tvWait.setVisibility(View.VISIBLE);
                            model.setFriendStatus(3);
                            tj(position);
                        }
                    });

                    ivHL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            llAddFriend.setVisibility(View.GONE);
                            tvWait.setVisibility(View.VISIBLE);
                            model.setFriendStatus(3);
                            hl(position);
                        }
                    });

                }else if(state==1){
                    // Status 1 shows tvTJ, status 3 shows tvWait, and any other non-zero status
                    // shows tvHL.
                    llAddFriend.setVisibility(View.GONE);
                    tvTJ.setVisibility(View.VISIBLE);
                    tvHL.setVisibility(View.GONE);
                    tvWait.setVisibility(View.GONE);
                }else if(state==3){
                    llAddFriend.setVisibility(View.GONE);
                    tvTJ.setVisibility(View.GONE);
                    tvHL.setVisibility(View.GONE);
                    tvWait.setVisibility(View.VISIBLE);
                }else {
                    llAddFriend.setVisibility(View.GONE);
                    tvTJ.setVisibility(View.GONE);
                    tvHL.setVisibility(View.VISIBLE);
                    tvWait.setVisibility(View.GONE);
                }
            }else if(model.getType()==2) {
                // Types 2, 3 and 6, and every type not handled above, show only their icon; type 6
                // reuses the type 1 icon.
                imgType.setImageResource(R.drawable.sign_sixin);
                hide();
            }else if(model.getType()==3) {
                imgType.setImageResource(R.drawable.sign_pinglun);
                hide();
            }else if(model.getType()==6){
                imgType.setImageResource(R.drawable.sign_jhy);
                hide();
            }
            else {
                imgType.setImageResource(R.drawable.sign_dz);
                hide();
            }
        }

        /**
         * Hides all four status views, for rows whose type carries no friend status.
         */
        public void hide(){
            llAddFriend.setVisibility(View.GONE);
            tvTJ.setVisibility(View.GONE);
            tvHL.setVisibility(View.GONE);
            tvWait.setVisibility(View.GONE);
        }
    }

}
