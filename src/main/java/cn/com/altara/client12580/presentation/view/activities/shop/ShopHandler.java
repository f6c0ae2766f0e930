package cn.com.altara.client12580.presentation.view.activities.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 3:没有网络也没有商户,显示失败视图;6:没有网络但已有商户,照旧显示列表
 */
class ShopHandler extends Handler {

	private final ShopListActivity activity;

	ShopHandler(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorText.setText(R.string.lbs_request_fail_no_net);
			activity.errorRefreshButton.setText(R.string.result_refresh);
		} else if (msg.what == 6) {
			activity.updateResultList();
		}
	}
}
