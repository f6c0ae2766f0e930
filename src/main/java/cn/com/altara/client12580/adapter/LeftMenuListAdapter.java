package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ADModel;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 侧边菜单列表：图标和名称。
 */
public class LeftMenuListAdapter extends BaseAdapter {

	private final List<ADModel> list;

	private final Context context;

	private final LayoutInflater inflater;

	public LeftMenuListAdapter(List<ADModel> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.item_left_menu, parent, false);
		}
		ADModel item = list.get(position);
		Glide.with(context).load(item.getPath()).into((ImageView) convertView.findViewById(R.id.iv_menu_icon));
		((TextView) convertView.findViewById(R.id.tv_menu_name)).setText(item.getName());
		return convertView;
	}
}
