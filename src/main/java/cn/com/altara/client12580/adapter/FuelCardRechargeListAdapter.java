package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import java.util.List;

/**
 * 加油卡充值面额网格，选中的面额高亮。
 */
public class FuelCardRechargeListAdapter extends BaseAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final List<Integer> list;

	public FuelCardRechargeListAdapter(Context context, List<Integer> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	private int selection;

	public void setSelection(int selection) {
		this.selection = selection;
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
			convertView = inflater.inflate(R.layout.item_fuel_amount, parent, false);
		}
		Integer item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_amount)).setText(item + "元");
		convertView.setSelected(position == selection);
		return convertView;
	}
}
