package cn.com.altara.client12580.presentation.view.hotel;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.flight.FlightContactActivity;

/**
 * 填单页的按钮:重新载入、房间数、到店时间、银行、证件类型、校验码说明、通讯录与下一步
 */
class ClickHandler implements View.OnClickListener {

	private final HotelOrderEditActivity activity;

	ClickHandler(HotelOrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_btn:
			if (!activity.refreshing) {
				activity.refreshing = true;
				activity.showProgress();
				activity.orderRequester.requestRoomDetail(activity.hotelId, activity.orderId, activity.roomTypeId,
						activity.ratePlanId, activity.inDate, activity.outDate);
			}
			break;
		case R.id.edit_reside_room_num_btn:
			activity.showOptionDialog(0);
			break;
		case R.id.edit_reside_arrive_btn:
			activity.showOptionDialog(1);
			break;
		case R.id.edit_card_bank_list_btn:
			activity.showOptionDialog(2);
			break;
		case R.id.edit_card_type_list_btn:
			activity.showOptionDialog(3);
			break;
		case R.id.edit_card_check_help_ibt:
			activity.helpDialog.show();
			break;
		case R.id.import_contacts_btn:
			activity.startActivityForResult(new Intent(activity, FlightContactActivity.class), 3333333);
			break;
		case R.id.edit_next_btn:
			if (activity.checkRequiredFields() && activity.validateInput()) {
				activity.submitOrder();
			}
			break;
		default:
			break;
		}
	}
}
