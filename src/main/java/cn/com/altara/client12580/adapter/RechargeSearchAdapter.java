package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.GameModel;

import java.util.List;

/**
 * 游戏充值的搜索结果与搜索历史，每行一个游戏名。
 */
public class RechargeSearchAdapter extends BaseAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final List<GameModel> list;

	public RechargeSearchAdapter(Context context, List<GameModel> list) {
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
			convertView = inflater.inflate(R.layout.item_string_list, parent, false);
		}
		GameModel item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
		return convertView;
	}
}
