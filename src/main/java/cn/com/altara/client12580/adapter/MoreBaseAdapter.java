package cn.com.altara.client12580.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.MoreItemBean;

/**
 * 个人中心“更多”列表：每行一个图标和名称。
 */
public class MoreBaseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MoreItemBean> list;

	public MoreBaseAdapter(Context context, List<MoreItemBean> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_list_item, null);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_more_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_more_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MoreItemBean item = list.get(position);
		holder.ivIcon.setImageResource(item.getIconId());
		holder.tvName.setText(item.getMessage());
		return convertView;
	}

	static class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
	}
}
