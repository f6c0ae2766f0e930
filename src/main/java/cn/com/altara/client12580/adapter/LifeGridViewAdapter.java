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
import cn.com.altara.client12580.model.LifeModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;

/**
 * 生活频道宫格：每格一个图标和频道名称。
 */
public class LifeGridViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<LifeModel> list;

	public LifeGridViewAdapter(List<LifeModel> list, Context context) {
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
			convertView = inflater.inflate(R.layout.life_grid_item, null);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_life_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_life_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LifeModel item = list.get(position);
		ImageLoadUtil.loadImg(context, item.getPATH(), holder.ivIcon);
		holder.tvName.setText(item.getNAME());
		return convertView;
	}

	static class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
	}
}
