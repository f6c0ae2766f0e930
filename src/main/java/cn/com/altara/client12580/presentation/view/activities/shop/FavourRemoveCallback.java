package cn.com.altara.client12580.presentation.view.activities.shop;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 收藏请求有了结果:关掉加载框;成功时换收藏按钮的文字并提示,失败时提示
 */
class FavourRemoveCallback implements ICodeMsgHandler<Object> {

	private final ShopDetailsActivity activity;

	FavourRemoveCallback(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(Object result) {
		activity.hideLoading();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.favourTextView.setText(R.string.favorites);
		Toast.makeText(activity, R.string.presentation_fav_removed, Toast.LENGTH_SHORT).show();
	}
}
