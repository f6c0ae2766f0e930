package cn.com.altara.client12580.presentation.view.activities.camera;

import android.view.View;

/**
 * 选商户页的按钮交给页面处理
 */
class SelectClickListener implements View.OnClickListener {

	private final CameraShopSelectActivity activity;

	SelectClickListener(CameraShopSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(v);
	}
}
