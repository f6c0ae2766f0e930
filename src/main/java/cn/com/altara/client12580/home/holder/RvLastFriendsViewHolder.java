package cn.com.altara.client12580.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.model.entity.FriendModel;

import com.bumptech.glide.Glide;

import org.apache.commons.lang.StringUtils;

/**
 * 最近好友横排的一格：圆形头像和昵称。
 */
public class RvLastFriendsViewHolder extends BaseRecyclerViewHolder {

	private final ImageView ivIcon;
	private final TextView tvNickName;

	public RvLastFriendsViewHolder(Context context, View itemView) {
		super(context, itemView);
		ivIcon = (ImageView) itemView.findViewById(R.id.iv_last_friend_icon);
		tvNickName = (TextView) itemView.findViewById(R.id.tv_last_friend_name);
	}

	public static View getCurrentView(ViewGroup parent, Context context) {
		return LayoutInflater.from(context).inflate(R.layout.item_last_friend, parent, false);
	}

	@Override
	public void bindView(BaseRecyclerModel model) {
		FriendModel friendModel = (FriendModel) model;
		if (StringUtils.isNotBlank(friendModel.getAvatar())) {
			Glide.with(context).load(friendModel.getAvatar())
					.placeholder(R.drawable.userphoto_round_defaul)
					.transform(new GlideCircleTransform(context)).into(ivIcon);
		} else {
			ivIcon.setImageResource(R.drawable.userphoto_round_defaul);
		}
		tvNickName.setText(friendModel.getNickName());
	}
}
