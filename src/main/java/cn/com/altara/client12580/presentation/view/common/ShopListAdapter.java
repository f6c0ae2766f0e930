package cn.com.altara.client12580.presentation.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.ShakeActiveInfo;

import java.util.List;

/**
 * 摇一摇活动列表:活动名称,下一行起止日期与每次消耗的积分
 */
public class ShopListAdapter extends BaseAdapter {

	private final Context context;
	private final List<ShakeActiveInfo> actives;

	public ShopListAdapter(Context context, List<ShakeActiveInfo> actives) {
		this.context = context;
		this.actives = actives;
	}

	@Override
	public int getCount() {
		return actives == null ? 0 : actives.size();
	}

	@Override
	public ShakeActiveInfo getItem(int position) {
		return actives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ShakeActiveInfo a = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(a.activityname);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(a.starttime + " - " + a.endtime + "  "
				+ a.integral);
		return convertView;
	}
}
