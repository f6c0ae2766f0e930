package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

/**
 * 选了房间数:记下已填的房客姓名,按房间数重建姓名栏,重算总价
 */
class RoomNumChoiceListener implements DialogInterface.OnClickListener {

	private final HotelOrderEditActivity activity;

	RoomNumChoiceListener(HotelOrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (int i = 0; i < activity.contactViews.size(); i++) {
			activity.savedResidentNames.put(i, activity.contactViews.get(i).nameEdit.getText().toString());
		}
		activity.roomNumber = which + 1;
		activity.setRoomNum(activity.roomNumOptions[which], which + 1);
		activity.updateTotal();
		dialog.dismiss();
	}
}
