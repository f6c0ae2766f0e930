package cn.com.altara.client12580.qtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.qtc.model.GameCommonInfo;

import java.util.List;

/**
 * 游戏充值的区服等选项列表，每行一个名称。
 */
public class GameCommonInfoAdapter extends BaseAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final List<GameCommonInfo> list;

	public GameCommonInfoAdapter(Context context, List<GameCommonInfo> list) {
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
		GameCommonInfo item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
		return convertView;
	}
}
