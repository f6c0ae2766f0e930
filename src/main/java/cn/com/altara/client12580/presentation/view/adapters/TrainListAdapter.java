package cn.com.altara.client12580.presentation.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.TrainChangeListDto;

import java.util.List;

/**
 * 车次列表:车次号、上下车站、开车与到达时间、历时
 */
public class TrainListAdapter extends BaseAdapter {

	private final Context context;
	private List<TrainChangeListDto> trains;

	public TrainListAdapter(Context context, List<TrainChangeListDto> trains) {
		this.context = context;
		this.trains = trains;
	}

	public void setData(List<TrainChangeListDto> trains) {
		this.trains = trains;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return trains.size();
	}

	@Override
	public TrainChangeListDto getItem(int position) {
		return trains.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		TrainChangeListDto t = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(t.train_code + "  " + t.start_station + " - "
				+ t.arrive_station);
		((TextView) view.findViewById(android.R.id.text2)).setText(t.start_time + " - " + t.arrive_time + "  "
				+ t.run_time);
		return view;
	}
}
