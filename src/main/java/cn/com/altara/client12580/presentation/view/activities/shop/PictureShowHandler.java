package cn.com.altara.client12580.presentation.view.activities.shop;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;

/**
 * 举报的结果:1 已举报,2 失败
 */
class PictureShowHandler extends Handler {

	private final ShopPictureShowActivity activity;

	PictureShowHandler(ShopPictureShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		Toast.makeText(activity, msg.what == 1 ? R.string.presentation_sent : R.string.presentation_request_failed,
				Toast.LENGTH_SHORT).show();
	}
}
