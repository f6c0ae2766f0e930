package cn.com.altara.client12580.presentation.view.myloginmember;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 1:列出商户(没有时显示提示,一页不满 20 个时不再加载更多);0:显示失败页
 */
class ShopHandler extends Handler {

	private final MyChangeShopActivity activity;

	ShopHandler(MyChangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.resultsList.onRefreshComplete();
		activity.resultsList.onLoadComplete();
		if (msg.what == 1) {
			activity.errorLayout.setVisibility(View.GONE);
			boolean empty = activity.shops.isEmpty();
			activity.emptyText.setText(activity.emptyHint);
			activity.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
			activity.resultsList.setVisibility(empty ? View.GONE : View.VISIBLE);
			activity.resultsList.setAllLoaded(activity.itemCount < 20);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.errorLayout.setVisibility(View.VISIBLE);
		}
	}
}
