package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.traffic.CollectSender;

/**
 * 100(或勾选变化的 11111):刷新空列表提示与按钮;101:加载失败;删除收藏的结果:成功时去掉所删的线路
 */
class FavLineHandler extends Handler {

	private final TrafficFavLineListActivity activity;

	FavLineHandler(TrafficFavLineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
		case 11111:
			activity.updateEmptyState();
			activity.updateSelectAllButton();
			activity.updateEditButtons();
			break;
		case 101:
			activity.progressDialog.dismiss();
			activity.failLayout.setVisibility(View.VISIBLE);
			break;
		case CollectSender.MSG_DONE:
			activity.progressDialog.dismiss();
			activity.lines.removeAll(activity.adapter.getSelectedLines());
			activity.exitEditMode();
			activity.adapter.notifyDataSetChanged();
			break;
		case CollectSender.MSG_FAILED:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, R.string.presentation_delete_fail, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
