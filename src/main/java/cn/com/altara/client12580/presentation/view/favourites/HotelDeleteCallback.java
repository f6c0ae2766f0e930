package cn.com.altara.client12580.presentation.view.favourites;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 删除的结果:成功则把勾选的酒店从列表拿掉,失败时提示
 */
class HotelDeleteCallback implements ICodeMsgHandler<Object> {

	private final FavHotelActivity activity;

	HotelDeleteCallback(FavHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(Object result) {
		activity.progressDialog.dismiss();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_delete_fail, Toast.LENGTH_SHORT).show();
		} else {
			activity.hotels.removeAll(activity.adapter.getSelectedHotels());
		}
		FavHotelActivity.selectedCount = 0;
		activity.adapter.setEditMode(false);
		activity.deleteButton.setEnabled(true);
		activity.handler.sendEmptyMessage(11111);
	}
}
