/*
 * Binds a list of Comment objects to rows showing name, linkified content, circular avatar and
 * friendly time. Tapping the avatar opens the user's own center when the comment's user id matches
 * AccountInfo.mallUserId, and otherwise a friend detail screen given that userId.
 */
package cn.com.talreza.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.talreza.PetFriendDetailActivity;
import cn.com.talreza.UserCenterActivity;
import cn.com.talreza.model.Comment;
import cn.com.talreza.model.Vo.OutputAddressListVo;
import cn.com.talreza.util.TimeLineUtil;
import cn.com.talreza.widget.TextViewFixTouchConsume;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

import java.util.List;

public class BlogDetailCommentAdapter extends BaseAdapter {
	private List<Comment> list;
	private Context context;
	public OutputAddressListVo address;

	public BlogDetailCommentAdapter(List<Comment> listT, Context ctx) {
		list = listT;
		context = ctx;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, though getItem and getView still read it directly.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new inflater is obtained on every call, but rows are inflated only when no view is
		// recycled.
		LayoutInflater inflater = LayoutInflater.from(context);

		CommentHolder holder;
		final Comment comment = list.get(position);
		if (convertView == null) {
			holder = new CommentHolder();
			convertView = inflater.inflate(R.layout.shq_blog_detail_comment_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.city = (TextView) convertView.findViewById(R.id.city);
			holder.content = (TextViewFixTouchConsume) convertView.findViewById(R.id.content);
			holder.user_head = (ImageView) convertView.findViewById(R.id.user_head);
			// This id is taken from com.altara.R, not from the app's own R class.
			holder.time = (TextView) convertView.findViewById(com.altara.R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		if (comment != null) {
			// Without a nick name the label falls back to a prefix plus the id, so user id 42
			// shows "用户_42".
			if(Util.isEmpty(comment.getNickName())){
				holder.name.setText("用户_"+comment.getUserId());
			}else {
				holder.name.setText(comment.getNickName());
			}
			holder.content.setText(comment.getContent());
			holder.content.setTag(Boolean.valueOf(true));
			TimeLineUtil.addLinks(holder.content, context);
			// Glide shows the placeholder until the image loads and crops it to a circle through
			// GlideCircleTransform.
			Glide.with(context).load(comment.getImg()).placeholder(R.drawable.shq_user_head).transform(new GlideCircleTransform(context)).into(holder.user_head);
			holder.time.setText(comment.getFriendlyTime());
			
			// A new listener is set on each bind, so a recycled view opens the user of its current
			// comment.
			holder.user_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The id is compared in string form, so a null mallUserId never matches and
					// leads to the friend detail screen.
					if(String.valueOf(comment.getUserId()).equals(AccountInfo.mallUserId)){
						Intent intent = new Intent(context, UserCenterActivity.class);
						context.startActivity(intent);
					}else{
						Intent intent = new Intent(context, PetFriendDetailActivity.class);
						intent.putExtra("userId", comment.getUserId());
						context.startActivity(intent);
					}
				}
			});
		}
		return convertView;
	}

	class CommentHolder {
		
		private TextView name;
		private TextView city;
		private TextViewFixTouchConsume content;
		private ImageView user_head;
		private TextView time;
		
	}
}
