package cn.com.altara.client12580.presentation.view.flight;

import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.view.adapter.FlightExpandAdapter;

/**
 * 机票列表的消息:点了舱位的"预订"时交给页面;MSG_RELOAD(12345)时按标题栏上的日期重新查
 * (查返程时出发与到达城市对调)
 */
class FlightListHandler extends Handler {

	static final int MSG_RELOAD = 12345;

	private FlightListActivity listActivity;
	private FlightNewListActivity newListActivity;

	FlightListHandler(FlightListActivity activity) {
		this.listActivity = activity;
	}

	FlightListHandler(FlightNewListActivity activity) {
		this.newListActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (listActivity != null) {
			handleList(msg);
		} else {
			handleNewList(msg);
		}
	}

	private void handleList(Message msg) {
		FlightListActivity a = listActivity;
		if (a.isFinishing()) {
			return;
		}
		if (msg.what == FlightExpandAdapter.MSG_BOOK) {
			a.onFlightSelected(msg.arg1, msg.arg2);
		} else if (msg.what == MSG_RELOAD) {
			boolean back = a.searchMode == FlightListActivity.SEARCH_MODE_BACK;
			a.progressDialog.show();
			a.addPendingReport(RequestFactory.requestFlightList(new ServiceCallback(a), a.mark,
					back ? a.endCityName : a.startCityName, back ? a.startCityName : a.endCityName,
					a.dateText.getText().toString(), a.endDate, back ? "1" : "0", "flight_list"));
		}
	}

	private void handleNewList(Message msg) {
		FlightNewListActivity a = newListActivity;
		if (a.isFinishing()) {
			return;
		}
		if (msg.what == FlightExpandAdapter.MSG_BOOK) {
			a.confirmCabinSelection(msg.arg1, msg.arg2);
		} else if (msg.what == MSG_RELOAD) {
			boolean back = a.pageState == 222;
			a.progressDialog.show();
			a.addPendingReport(RequestFactory.queryFlights(new FlightQueryCallback(a), a.tripMode,
					back ? a.endCityName : a.startCityName, back ? a.startCityName : a.endCityName,
					a.dateText.getText().toString(), a.endDate, back ? "1" : "0", "flight_list"));
		}
	}
}
