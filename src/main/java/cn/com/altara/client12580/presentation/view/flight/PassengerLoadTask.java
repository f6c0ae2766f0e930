package cn.com.altara.client12580.presentation.view.flight;

/**
 * 在后台读常用乘机人,读好告诉页面
 */
class PassengerLoadTask extends Thread {

	private final FlightPsgListActivity activity;

	PassengerLoadTask(FlightPsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadPassengers();
		activity.handler.sendEmptyMessage(PassengerListHandler.MSG_LOADED);
	}
}
