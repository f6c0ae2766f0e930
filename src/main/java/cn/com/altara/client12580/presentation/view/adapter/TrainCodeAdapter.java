package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.TrainStationDto;

import java.util.List;

/**
 * 车次列表:车次与起止站,下一行开车、到达时间与票价
 */
public class TrainCodeAdapter extends BaseAdapter {

	private final Context context;
	private final List<TrainStationDto> trains;

	public TrainCodeAdapter(Context context, List<TrainStationDto> trains) {
		this.context = context;
		this.trains = trains;
	}

	@Override
	public int getCount() {
		return trains.size();
	}

	@Override
	public TrainStationDto getItem(int position) {
		return trains.get(position);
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
		TrainStationDto t = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(t.trainCode + "  " + t.startStation + " - "
				+ t.endStation);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(t.startTime + " - " + t.endTime + "  "
				+ (t.price == null ? "" : t.price));
		return convertView;
	}
}
