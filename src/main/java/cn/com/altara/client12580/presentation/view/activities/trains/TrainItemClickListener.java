package cn.com.altara.client12580.presentation.view.activities.trains;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.TrainChangeListDto;

/**
 * 点一趟车次:打开它的详情
 */
class TrainItemClickListener implements AdapterView.OnItemClickListener {

	private final TrainListActivity activity;

	TrainItemClickListener(TrainListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TrainChangeListDto train = (TrainChangeListDto) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, TrainDetailActivity.class);
		intent.putExtra("trainCode", train.train_code);
		intent.putExtra("start_city", train.start_station);
		intent.putExtra("end_city", train.arrive_station);
		intent.putExtra("price", train.price);
		activity.startActivity(intent);
	}
}
