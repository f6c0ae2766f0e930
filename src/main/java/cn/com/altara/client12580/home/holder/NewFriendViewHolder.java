/*
 * Fills one row of the new-friends list from a FriendModel. It picks an avatar source and chooses
 * whether the nickname or the friend id is the headline. It also wires accept and refuse taps to
 * the hosting NewFriendActivity and switches between action buttons and a status label by request
 * status.
 */
package cn.com.altara.client12580.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.activity.NewFriendActivity;
import cn.com.altara.client12580.home.model.entity.FriendModel;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

import org.apache.commons.lang.StringUtils;

/**
 * 新朋友列表item
 */
public class NewFriendViewHolder extends BaseRecyclerViewHolder {
    @Bind(R.id.tv_refuse)
    TextView tvRefuse;
    @Bind(R.id.tv_accept)
    TextView tvAccept;
    @Bind(R.id.tv_friendId)
    TextView tvFriendId;
    @Bind(R.id.tv_nickName)
    TextView tvNickName;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    private Context mContext;

    public NewFriendViewHolder(final Context context, View itemView) {
        super(context, itemView);
        this.mContext=context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // The cast assumes every model given to this holder is a FriendModel, and any other class
        // throws ClassCastException.
        final FriendModel friendModel= (FriendModel) model;
        //加载图像
        if(StringUtils.isNotBlank(friendModel.getAvatar())){
            // A non-blank avatar URL wins and is loaded by Glide as a circle. Without one, a
            // non-blank friend id picks a local contact image, and otherwise the default round
            // photo is used.
            Glide.with(mContext).load(friendModel.getAvatar())
                    .placeholder(R.drawable.userphoto_round_defaul)
                    .transform(new GlideCircleTransform(mContext)).into(ivIcon);
        }else if(StringUtils.isNotBlank(friendModel.getFriendId())){
            // Clearing first cancels any Glide load still pending from a recycled row, which could
            // otherwise overwrite the local image when it finishes.
            Glide.clear(ivIcon);
            ivIcon.setImageResource(AsyncContactsImageLoader.getPhotoImg(friendModel.getFriendId()));
        }else{
            Glide.clear(ivIcon);
            ivIcon.setImageResource(R.drawable.userphoto_round_defaul);
        }
        //显示名称
        if (friendModel.getNickName()!=null&&!"".equals(friendModel.getNickName())) {
            tvNickName.setText(friendModel.getNickName());
            tvFriendId.setText(friendModel.getFriendId());
            tvFriendId.setVisibility(View.VISIBLE);
        }else{
            tvNickName.setText(friendModel.getFriendId());
            tvFriendId.setText("");
            tvFriendId.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so a recycled row acts on its current friendModel.
        // Both casts need the context to be a NewFriendActivity, and accepting passes 1 to
        // applyFriend.
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.uMengLog(context, "新好友页面", "添加好友");
            ((NewFriendActivity)context).applyFriend(friendModel,1);
            }
        });
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.uMengLog(context, "新好友页面", "拒绝好友");
                ((NewFriendActivity)context).refuseFriendDialog(friendModel);
            }
        });

        // Status "0" shows both buttons, while "1" and "2" hide them and show the added or refused
        // label instead. Any other status leaves visibility as the recycled row last had it.
        if("0".equals(friendModel.getStatus())){
            tvRefuse.setVisibility(View.VISIBLE);
            tvAccept.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.GONE);
        }else if("1".equals(friendModel.getStatus())){
            tvRefuse.setVisibility(View.GONE);
            tvAccept.setVisibility(View.GONE);
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText("已添加");
        }else if("2".equals(friendModel.getStatus())){
            tvRefuse.setVisibility(View.GONE);
            tvAccept.setVisibility(View.GONE);
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText("已拒绝");
        }
    }

    public static View getCurrentView(ViewGroup parent, Context context){
        return LayoutInflater.from(context).inflate(R.layout.item_new_friend, parent, false);
    }


}
