package cn.com.altara.client12580.presentation.view.activities.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 1 刷新签到墙(没有签到时显示空提示),0 显示失败视图
 */
class SignWallHandler extends Handler {

	private final ShopSignWallActivity activity;

	SignWallHandler(ShopSignWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.finishLoading();
		activity.listView.onRefreshComplete();
		if (msg.what == 1) {
			activity.nullView.setVisibility(activity.signs.isEmpty() ? View.VISIBLE : View.GONE);
			activity.listView.setAllLoaded(activity.page >= activity.totalCount);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.failureLayout.setVisibility(View.VISIBLE);
		}
	}
}
