package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.BicycleSuggestionInfo;

import java.util.List;

/**
 * 公共自行车搜索页的联想结果或搜索历史（isHistory），每行站点名和城市。
 */
public class BicycleSearchListAdapter extends BaseAdapter {

	private final List<BicycleSuggestionInfo> list;

	private final Context context;

	private final LayoutInflater inflater;

	private final boolean isHistory;

	public BicycleSearchListAdapter(List<BicycleSuggestionInfo> list, Context context, boolean isHistory) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.isHistory = isHistory;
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
			convertView = inflater.inflate(R.layout.item_bicycle_search, parent, false);
		}
		BicycleSuggestionInfo item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.tv_city)).setText(item.getCityName());
		convertView.findViewById(R.id.iv_history).setVisibility(isHistory ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
