package cn.com.altara.client12580.presentation.view.favourites;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 11111:按收藏数与编辑状态显示列表或"无结果"、删除栏;33333:读取失败,显示失败页
 */
class HotelHandler extends Handler {

	private final FavHotelActivity activity;

	HotelHandler(FavHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11111:
			boolean empty = activity.hotels.isEmpty();
			activity.noResultText.setVisibility(empty ? View.VISIBLE : View.GONE);
			activity.listLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
			activity.deleteButton.setEnabled(!empty && !activity.editMode);
			activity.deleteAllLayout.setVisibility(activity.editMode && !empty ? View.VISIBLE : View.GONE);
			activity.deleteSelectButton.setEnabled(FavHotelActivity.selectedCount > 0);
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 33333:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.failLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
