package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.presentation.model.dto.TrafficFavAddessDto;

import java.util.List;

/**
 * 1(或勾选变化的 11111):刷新空列表提示与按钮;2:收藏的地点读好了(obj 为列表);3:删除完了,重新读
 */
class FavHandler extends Handler {

	private final TrafficFavAddressListActivity activity;

	FavHandler(TrafficFavAddressListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.favAddresses.clear();
			activity.favAddresses.addAll((List<TrafficFavAddessDto>) msg.obj);
			activity.adapter.notifyDataSetChanged();
			activity.progressDialog.dismiss();
			refresh();
			break;
		case 3:
			activity.exitDeleteMode();
			new LoadFavThread(activity).start();
			break;
		case 1:
		case 11111:
			refresh();
			break;
		default:
			break;
		}
	}

	private void refresh() {
		activity.updateEmptyState();
		activity.updateSelectionButtons();
		activity.updateEditMode();
	}
}
