package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.FilmCommentModel;

import java.util.List;

/**
 * 影片介绍页的影评列表：昵称、时间、内容。
 */
public class FilmCommentListAdapter extends BaseAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final List<FilmCommentModel> list;

	public FilmCommentListAdapter(Context context, List<FilmCommentModel> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_film_comment, parent, false);
		}
		FilmCommentModel item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(item.getNickname());
		((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(item.getCreateTime());
		((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(item.getContent());
		return convertView;
	}
}
