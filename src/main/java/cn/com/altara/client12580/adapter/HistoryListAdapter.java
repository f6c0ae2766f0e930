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
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;

/**
 * 浏览历史：每行一个图标和名称(click_history)。
 */
public class HistoryListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ADModel> list;

	public HistoryListAdapter(List<ADModel> list, Context context) {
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
			convertView = inflater.inflate(R.layout.history_list_item, null);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_history_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_history_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ADModel item = list.get(position);
		ImageLoadUtil.loadImg(context, item.getPath(), holder.ivIcon);
		holder.tvName.setText(item.getName());
		return convertView;
	}

	static class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
	}
}
