package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.movie.model.MovieActiveModel;

import java.util.List;

/**
 * 影院详情页的优惠活动列表：标签、名称、内容。
 */
public class MovieActiveAdapter extends BaseAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final List<MovieActiveModel> list;

	public MovieActiveAdapter(Context context, List<MovieActiveModel> list) {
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
			convertView = inflater.inflate(R.layout.item_movie_active, parent, false);
		}
		MovieActiveModel item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_active_label)).setText(item.getLabel());
		((TextView) convertView.findViewById(R.id.tv_active_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.tv_active_content)).setText(item.getContent());
		return convertView;
	}
}
