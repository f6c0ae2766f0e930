package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 收藏的地点变了:重新读
 */
class FavObserver extends ContentObserver {

	private final TrafficFavAddressListActivity activity;

	FavObserver(TrafficFavAddressListActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		new LoadFavThread(activity).start();
	}
}
