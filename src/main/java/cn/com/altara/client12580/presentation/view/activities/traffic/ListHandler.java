package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.presentation.view.adapter.BusLineListAdapter;

/**
 * 111:列出线路;222:没有线路;333:查询失败(后面的页失败时退回上一页)
 */
class ListHandler extends Handler {

	private final TrafficBusListActivity activity;

	ListHandler(TrafficBusListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		activity.listView.onLoadMoreComplete();
		switch (msg.what) {
		case 111:
			activity.adapter = new BusLineListAdapter(activity.getApplicationContext(), activity.busLines, this);
			int first = activity.listView.getFirstVisiblePosition();
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setSelection(first);
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyTipsLayout.setVisibility(View.GONE);
			activity.failureLayout.setVisibility(View.GONE);
			if (activity.pageIndex >= activity.totalPages) {
				activity.listView.setNoMoreData();
			}
			break;
		case 222:
			activity.listView.setVisibility(View.GONE);
			activity.emptyTipsLayout.setVisibility(View.VISIBLE);
			break;
		case 333:
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			} else {
				activity.listView.setVisibility(View.GONE);
				activity.failureLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
}
