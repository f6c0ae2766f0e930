package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.MotionEvent;
import android.view.View;

/**
 * 标题区抬手时交给 ShopTouchCallback
 */
class ShopTouchListener implements View.OnTouchListener {

	private final ShopTouchCallback callback;

	ShopTouchListener(ShopListActivity activity, ShopTouchCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			callback.onTitleTouched();
		}
		return true;
	}
}
