package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.GoodsCategory;

import java.util.List;

/**
 * 商城筛选页的一级类目列表，选中的类目高亮。
 */
public class StringListAdapter extends BaseAdapter {

	private final List<GoodsCategory> list;

	private final Context context;

	private final LayoutInflater inflater;

	public StringListAdapter(List<GoodsCategory> list, Context context) {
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
			convertView = inflater.inflate(R.layout.item_string_list, parent, false);
		}
		GoodsCategory item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
		convertView.setSelected(item.isChecked());
		return convertView;
	}
}
