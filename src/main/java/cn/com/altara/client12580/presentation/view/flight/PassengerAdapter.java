package cn.com.altara.client12580.presentation.view.flight;

import android.app.Activity;

import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.view.adapter.PassengerListAdapter;

import java.util.List;

/**
 * 乘机人(入住人)选择页的勾选列表
 */
class PassengerAdapter extends PassengerListAdapter {

	PassengerAdapter(Activity activity, List<Passenger> passengers) {
		super(passengers, activity);
	}
}
