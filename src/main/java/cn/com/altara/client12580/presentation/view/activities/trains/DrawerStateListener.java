package cn.com.altara.client12580.presentation.view.activities.trains;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 筛选抽屉关上而没有提交时:各组选项与摘要恢复到上次提交的样子
 */
class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {

	private final TrainListActivity activity;

	DrawerStateListener(TrainListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		activity.selectionSubmitted = false;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		if (activity.selectionSubmitted || activity.selectDataList == null) {
			return;
		}
		for (cn.com.altara.client12580.presentation.model.dto.ExpanableSelectData group : activity.selectDataList) {
			group.resetSelectAll();
			for (cn.com.altara.client12580.presentation.model.dto.SelectData data : group.datas) {
				data.resetState();
			}
		}
		activity.filterAdapter.notifyDataSetChanged();
	}
}
