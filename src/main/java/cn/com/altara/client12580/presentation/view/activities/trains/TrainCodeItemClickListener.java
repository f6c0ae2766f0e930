package cn.com.altara.client12580.presentation.view.activities.trains;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.TrainStationDto;

/**
 * 点车次:打开车次详情
 */
class TrainCodeItemClickListener implements AdapterView.OnItemClickListener {

	private final TrainCodeActivity activity;

	TrainCodeItemClickListener(TrainCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TrainStationDto t = activity.trains.get(position);
		Intent intent = new Intent(activity, TrainDetailActivity.class);
		intent.putExtra("trainCode", t.trainCode);
		intent.putExtra("start_city", t.startStation);
		intent.putExtra("end_city", t.endStation);
		intent.putExtra("price", t.price);
		activity.startActivity(intent);
	}
}
