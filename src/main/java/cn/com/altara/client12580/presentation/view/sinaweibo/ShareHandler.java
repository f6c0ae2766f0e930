package cn.com.altara.client12580.presentation.view.sinaweibo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;

/**
 * 1:分享成功,提示后关闭页面;2:分享失败,提示后留在页面
 */
class ShareHandler extends Handler {

	private final WeiboShareActivity activity;

	ShareHandler(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		if (msg.what == 1) {
			Toast.makeText(activity, R.string.presentation_shared, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (msg.what == 2) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
