package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;
import android.view.View;

/**
 * 查询时取消加载框:显示失败页(可点刷新再查)
 */
class FlightListProgressCancelListener implements DialogInterface.OnCancelListener {

	private final FlightListActivity activity;

	FlightListProgressCancelListener(FlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.failureLayout.setVisibility(View.VISIBLE);
	}
}
