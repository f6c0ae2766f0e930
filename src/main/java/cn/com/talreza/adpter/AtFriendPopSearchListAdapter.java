/*
 * Binds a list of AtFriendFollowBean entries to rows that show a name, a rounded avatar and a sex
 * icon. Rows are recycled by storing a ViewHolder as the row view's tag and rebinding every field
 * on each getView call.
 */
package cn.com.talreza.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talreza.model.AtFriendFollowBean;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AtFriendPopSearchListAdapter extends BaseAdapter {
	private Context ctx;
	private List<AtFriendFollowBean> list;
	private FinalBitmap mFb;
	public AtFriendPopSearchListAdapter(Context context, List<AtFriendFollowBean> lists){
		this.ctx = context;
		this.list = lists;
		// One FinalBitmap instance is created per adapter and reused to load every row's avatar.
		mFb = FinalBitmap.create(ctx);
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
		return position;
	}

	/**
	 * The lint suppression covers inflating with a null root, so the row's root layout params are
	 * not resolved against the parent.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AtFriendFollowBean model = list.get(position);
		
		
		LayoutInflater inflater = LayoutInflater.from(ctx);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shq_at_friend_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.nick_name);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the nickname is empty, the numeric user id is shown as text instead, e.g. userId
		// 1024 shows "1024".
		if (Util.isEmpty(model.getNickName())) {
			holder.text.setText(String.valueOf(model.getUserId()));
		} else {
			holder.text.setText(model.getNickName());
		}
		mFb.displayWithCorner(holder.img, model.getImg(), R.drawable.shq_noavatar_big);
		// Only the exact string "1" selects the woman icon; any other value, null included, gets
		// the man icon. Both branches set the drawable, so a recycled row never keeps the previous
		// icon.
		if ("1".equals(model.getSex()) ){
			holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.shq_sex_woman_pet, 0);
		} else {
			holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.shq_sex_man_pet, 0);
		}
		return convertView;
	}
	class ViewHolder {
		TextView text;
		ImageView img;
	}
}
