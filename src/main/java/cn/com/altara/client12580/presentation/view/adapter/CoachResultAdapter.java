package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.CoachDto;

import java.util.List;

/**
 * 汽车票班次:出发时间与起止站,下一行车型、票价与电话
 */
public class CoachResultAdapter extends BaseAdapter {

	private final Context context;
	private List<CoachDto> coaches;

	public CoachResultAdapter(List<CoachDto> coaches, Context context) {
		this.coaches = coaches;
		this.context = context;
	}

	public void setData(List<CoachDto> coaches) {
		this.coaches = coaches;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return coaches.size();
	}

	@Override
	public CoachDto getItem(int position) {
		return coaches.get(position);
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
		CoachDto c = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(c.time + "  " + c.sstation + " - "
				+ c.estation);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(c.type + "  " + c.price + "  " + c.tel);
		return convertView;
	}
}
