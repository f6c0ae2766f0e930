/*
 * Binds a possibly null list of FriendModel entries into ListView rows, reusing inflated rows
 * through a ViewHolder kept as the view's tag. Each row shows a circular avatar loaded with Glide,
 * and a title that falls back to the friend id when no nickname is set. It also shows a tree icon
 * and coin count styled by status and the parsed count, and a divider that is hidden on the last
 * row.
 */
package cn.com.altara.client12580.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.model.entity.FriendModel;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FriendsListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Stored by reference and allowed to be null, in which case getCount reports 0 and getItem
	 * returns null.
	 */
	private List<FriendModel> list;

	public FriendsListAdapter(Context mContext, List<FriendModel> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated, not on
	 * every rebind.
	 */
	public class ViewHolder {
		ImageView iv_icon;
		TextView tv_nickName;
		TextView tv_friendId;
		ImageView iv_tree;
		TextView tv_gold;
		View v_line;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public FriendModel getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the inflater does not apply layout params from the
			// item root against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend,
					null);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_nickName = (TextView) convertView.findViewById(R.id.tv_nickName);
			holder.tv_friendId = (TextView) convertView.findViewById(R.id.tv_friendId);
			holder.iv_tree = (ImageView) convertView.findViewById(R.id.iv_tree);
			holder.tv_gold = (TextView) convertView.findViewById(R.id.tv_gold);
			holder.v_line = convertView.findViewById(R.id.v_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FriendModel friendModel = getItem(position);

		// The generic round photo is the default placeholder. When the friend has an id but a
		// blank avatar URL, a per-id image from AsyncContactsImageLoader is used instead.
		int defalutImgId = R.drawable.userphoto_round_defaul;
		if(Util.isNotEmpty(friendModel.getFriendId())&&StringUtils.isBlank(friendModel.getAvatar())){
			defalutImgId = AsyncContactsImageLoader.getPhotoImg(friendModel.getFriendId());
		}
		Glide.with(mContext).load(friendModel.getAvatar()).placeholder(defalutImgId).transform(new GlideCircleTransform(mContext)).into(holder.iv_icon);
		// With a nickname, the nickname is the title and the id shows on the second line.
		// Otherwise the id becomes the title and the second line is hidden and cleared, so a
		// recycled row keeps no earlier id.
		if (StringUtils.isNotBlank(friendModel.getNickName())) {
			holder.tv_nickName.setText(friendModel.getNickName());
			holder.tv_friendId.setVisibility(View.VISIBLE);
			holder.tv_friendId.setText(friendModel.getFriendId());
		} else {
			holder.tv_nickName.setText(friendModel.getFriendId());
			holder.tv_friendId.setVisibility(View.GONE);
			holder.tv_friendId.setText("");
		}
		// The tree and coin count are highlighted only for status "1" with a positive count. A
		// null or non-numeric count is treated as zero.
		if (("1").equals(friendModel.getStatus())&&parseCoinNumber(friendModel.getCoinNumber())>0) {
			holder.iv_tree.setImageResource(R.drawable.friend_tree_select);
			holder.tv_gold.setText(friendModel.getCoinNumber());
			holder.tv_gold.setTextColor(Color.parseColor("#ffaf00"));
		} else {
			// Both branches show the raw coin text, so only the tree image and text color differ.
			// For example, status "1" with "12" is highlighted, while status "1" with "abc" parses
			// to 0 and is greyed but still displays "abc".
			holder.iv_tree.setImageResource(R.drawable.friend_tree_grey);
			holder.tv_gold.setText(friendModel.getCoinNumber());
			holder.tv_gold.setTextColor(Color.parseColor("#c8c8c8"));	
		}

		// The else branch matters because rows are recycled: a view that was last in the list can
		// be reused at position 0 and must get its divider back.
		if (position == getCount() - 1) {
			holder.v_line.setVisibility(View.GONE);
		} else {
			holder.v_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Returns 0 for null, blank, non-numeric or out-of-int-range text, since Integer.parseInt
	 * throws NumberFormatException for all of these. Negative values pass through, so "-5" also
	 * counts as not positive.
	 */
	private static int parseCoinNumber(String coinNumber) {
		try {
			return Integer.parseInt(coinNumber);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
