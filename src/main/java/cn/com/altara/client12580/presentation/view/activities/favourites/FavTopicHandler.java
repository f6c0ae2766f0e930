package cn.com.altara.client12580.presentation.view.activities.favourites;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 11111:刷新空列表提示、按钮与编辑栏;33333:加载失败,显示失败视图
 */
class FavTopicHandler extends Handler {

	private final FavTopicActivity activity;

	FavTopicHandler(FavTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11111:
			activity.updateEmptyState();
			if (activity.adapter != null) {
				activity.updateButtons();
			}
			activity.updateEditViews();
			break;
		case 33333:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.failLoadView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
