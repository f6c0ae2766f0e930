package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.GetUimgDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;

/**
 * 列表的一行:两行文字
 */
class CommentImageAdapter extends ResultsAdapter {

	private final MemberCommentImageActivity activity;

	CommentImageAdapter(MemberCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.images == null ? 0 : activity.images.size();
	}

	@Override
	public GetUimgDto getItem(int position) {
		return activity.images.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent,
					false);
		}
		GetUimgDto item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.shopname);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.time);
		return convertView;
	}
}
