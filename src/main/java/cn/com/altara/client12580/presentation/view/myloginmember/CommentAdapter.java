package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.GetShopCommentDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;

/**
 * 我发表的评论:商户名,评论与时间
 */
class CommentAdapter extends ResultsAdapter {

	private final MyCommentActivity activity;

	CommentAdapter(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.comments == null ? 0 : activity.comments.size();
	}

	@Override
	public GetShopCommentDto getItem(int position) {
		return activity.comments.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent,
					false);
		}
		GetShopCommentDto item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.shopname);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.content + "  " + item.time);
		return convertView;
	}
}
