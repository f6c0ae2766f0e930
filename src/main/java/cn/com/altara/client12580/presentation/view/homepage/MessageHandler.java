package cn.com.altara.client12580.presentation.view.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.presentation.model.dto.FocusDto;

import java.util.List;

/**
 * 焦点列表的加载:0 显示加载框;1 列出(没有时显示空页);2 显示失败页
 */
class MessageHandler extends Handler {

	private final ActiveListActivity activity;

	MessageHandler(ActiveListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.failLayout.setVisibility(View.GONE);
			activity.showProgress();
			break;
		case 1:
			activity.hideProgress();
			activity.focusList.clear();
			if (msg.obj != null) {
				activity.focusList.addAll((List<FocusDto>) msg.obj);
			}
			activity.emptyView.setVisibility(activity.focusList.isEmpty() ? View.VISIBLE : View.GONE);
			activity.adapter.notifyDataSetChanged();
			break;
		case 2:
			activity.hideProgress();
			activity.failLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
