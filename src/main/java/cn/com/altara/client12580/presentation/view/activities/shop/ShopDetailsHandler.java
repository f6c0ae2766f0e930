package cn.com.altara.client12580.presentation.view.activities.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.R;

/**
 * 1:详情已显示;2:加载中;3:加载失败
 */
class ShopDetailsHandler extends Handler {

	private final ShopDetailsActivity activity;

	ShopDetailsHandler(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		View progress = activity.findViewById(R.id.results_details_progressBar);
		switch (msg.what) {
		case 1:
			progress.setVisibility(View.GONE);
			activity.failureLayout.setVisibility(View.GONE);
			activity.frameLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			progress.setVisibility(View.VISIBLE);
			activity.failureLayout.setVisibility(View.GONE);
			break;
		case 3:
			progress.setVisibility(View.GONE);
			activity.frameLayout.setVisibility(View.GONE);
			activity.failureLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
