package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.FilterBean;

import java.util.List;

/**
 * 日本馆更多商品页的类目列表，选中的类目高亮。
 */
public class JapanCateListAdapter extends BaseAdapter {

	private final List<FilterBean> list;

	private final Context context;

	private final LayoutInflater inflater;

	public JapanCateListAdapter(List<FilterBean> list, Context context) {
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
		FilterBean item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
		convertView.setSelected(item.isSelect());
		return convertView;
	}
}
