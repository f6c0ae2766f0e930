package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.graphics.Color;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.util.LoadingDialogHelper;

/**
 * 收藏请求有了结果:按钮复原;成功时显示"已收藏",失败时提示
 */
class CollectCallback implements ICodeMsgHandler<Object> {

	private final CouponsDetailActivity activity;

	CollectCallback(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(Object result) {
		LoadingDialogHelper.getInstance().dismiss();
		activity.collectButton.setEnabled(true);
		activity.collectButton.setTextColor(Color.WHITE);
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
		} else {
			activity.collectButton.setText(R.string.already_fav);
			Toast.makeText(activity, R.string.presentation_fav_added, Toast.LENGTH_SHORT).show();
		}
	}
}
