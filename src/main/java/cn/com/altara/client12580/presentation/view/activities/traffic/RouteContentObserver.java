package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 本机库变了(如收藏了地点):本页没有要随之更新的内容,只留着以便日后接上
 */
class RouteContentObserver extends ContentObserver {

	RouteContentObserver(TrafficListActivity activity, Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
		// 收藏的结果已由 CollectSender 的消息告知
	}
}
