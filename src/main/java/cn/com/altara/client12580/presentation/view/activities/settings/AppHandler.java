package cn.com.altara.client12580.presentation.view.activities.settings;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 1:找到起始页,加载它;2:没有起始页,关闭加载框并显示失败视图
 */
class AppHandler extends Handler {

	private final AppActivity activity;

	AppHandler(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadUrl(activity.startPageUrl);
			break;
		case 2:
			activity.progressDialog.dismiss();
			activity.failLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
