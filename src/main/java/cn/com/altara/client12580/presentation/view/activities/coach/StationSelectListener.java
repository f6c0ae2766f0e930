package cn.com.altara.client12580.presentation.view.activities.coach;

import cn.com.altara.client12580.presentation.model.dto.SelectData;
import cn.com.altara.client12580.presentation.view.widgets.OnSelectItemListener;

/**
 * 选了筛选项:按它重新筛选班次
 */
class StationSelectListener implements OnSelectItemListener {

	private final CoachResultListActivity activity;

	StationSelectListener(CoachResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectItem(int type, SelectData item) {
		activity.selectedStation = item.name;
		activity.stationPopup.dismiss();
		activity.refreshList();
	}
}
