package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 收藏请求有了结果:成功时换按钮文字并提示,失败时提示
 */
class RemoveFavoriteCallback implements ICodeMsgHandler<Object> {

	private final ChoSpecialDetailActivity activity;

	RemoveFavoriteCallback(ChoSpecialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(Object result) {
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.collectButton.setText(R.string.favorites);
		Toast.makeText(activity, R.string.presentation_fav_removed, Toast.LENGTH_SHORT).show();
	}
}
