package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 点地址框:还没填地址时,先填上所在城市
 */
class AddressTouchListener implements View.OnTouchListener {

	private final ShopAddActivity activity;

	AddressTouchListener(ShopAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		EditText address = (EditText) v;
		if (event.getAction() == MotionEvent.ACTION_UP && address.getText().length() == 0) {
			String city = cn.com.altara.client12580.util.CityCodeUtil.getCityName(activity.cityId);
			address.setText(city);
			address.setSelection(address.getText().length());
		}
		return false;
	}
}
