package cn.com.talreza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.com.altara.client12580.R;
import cn.com.talreza.model.TopicInfo;

/**
 * 发帖时选话题的列表：每行话题图片、名称和简介。
 */
public class NewTopicAdapter extends BaseAdapter {

	private Context context;
	private List<TopicInfo> list;

	public NewTopicAdapter(Context context, List<TopicInfo> list) {
		this.context = context;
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
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shq_topic_item, parent, false);
			holder = new ViewHolder();
			holder.topic_image = (ImageView) convertView.findViewById(R.id.topic_image);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.subjct_tv = (TextView) convertView.findViewById(R.id.subjct_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TopicInfo bean = list.get(position);
		holder.name_tv.setText(bean.getName());
		holder.subjct_tv.setText(bean.getRemark());
		Glide.with(context).load(bean.getPics()).into(holder.topic_image);
		return convertView;
	}

	private static class ViewHolder {
		ImageView topic_image;
		TextView name_tv;
		TextView subjct_tv;
	}
}
