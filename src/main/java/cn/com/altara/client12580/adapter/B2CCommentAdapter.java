/*
 * Shows a list of product comments. Each row shows a star rating, the author's nickname, the
 * comment text, the comment time and the purchase time, with both times passed through
 * Util.formatTimeString. When a comment is flagged anonymous, an "anonymous" label appears and the
 * nickname is masked by hideNameNo. Rows reuse recycled views through a ViewHolder kept in the
 * tag.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.B2CComment;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 评论Adapter
 *
 */
public class B2CCommentAdapter extends BaseAdapter{

	private List<B2CComment> commentBeans;
	private Context context;
	private LayoutInflater inflater;
	private String status ;
	public B2CCommentAdapter(Context context, List<B2CComment> CommentBeans, String status2){
		this.context = context;
		this.commentBeans = CommentBeans;
		this.status = status2;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// The comment list must be non-null; the adapter reads it directly and does not copy it.
		return commentBeans.size();
	}
	
	@Override
	/**
	 * 当前位置的评论对象
	 */
	public Object getItem(int position) {
		return commentBeans.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.b2c_comment_item, null);
			viewHolder.comment = (TextView) convertView.findViewById(R.id.tv_content);//评论内容
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			viewHolder.time = (TextView) convertView.findViewById(R.id.comment_update_time);//评论时间
			viewHolder.level = (RatingBar) convertView.findViewById(R.id.rb_level);//评分等级
			viewHolder.anonymous=(TextView) convertView.findViewById(R.id.anonymous);//是否匿名
			viewHolder.buytime = (TextView) convertView.findViewById(R.id.buy_time);//购买时间
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		B2CComment commentBean = commentBeans.get(position);
		//评论等级
		viewHolder.level.setRating(Float.parseFloat(commentBean.getLevel()));
		viewHolder.anonymous.setVisibility(View.GONE);
			// Only exactly "1" marks a comment as anonymous. Both branches set the label's
			// visibility, so recycled rows never keep a stale state.
			if("1".equals(commentBean.getANONYMOUS())){
				viewHolder.anonymous.setVisibility(View.VISIBLE);
				viewHolder.nickname.setText(hideNameNo(commentBean.getNickname()));
			}else{
				viewHolder.anonymous.setVisibility(View.GONE);
				viewHolder.nickname.setText(commentBean.getNickname());
			}
		
		viewHolder.time.setText(Util.formatTimeString(commentBean.getTime()));
		viewHolder.comment.setText(commentBean.getComment());
		viewHolder.buytime.setText(Util.formatTimeString(commentBean.getOrdercreattime()));
		return convertView;
	}
	/**
	 * Keeps only the first and last characters: "abcde" becomes "a***e". Names of one or two
	 * characters keep the first only, so "ab" becomes "a***". Null or empty input is returned
	 * unchanged. Characters are counted as UTF-16 units.
	 */
	public static String hideNameNo(String nickname){
		if(nickname!= null && nickname.length() >= 3){
			String start = nickname.substring(0,1);
			String end = nickname.substring(nickname.length() - 1, nickname.length());
			nickname = start+"***"+end;
		}else if(nickname != null && nickname.length() > 0){
			String start = nickname.substring(0,1);
			nickname = start+"***";
		}
		return nickname;
	}
	class ViewHolder{

		TextView comment,nickname,model,time,name, anonymous,buytime;
		RatingBar level;
	}


}
