package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;
import android.view.View;

/**
 * 选了优惠活动:前面是活动,倒数第二项是"代金券"(显示代金券输入),最后一项是不参加;选好后重算费用
 */
class ActivityChoiceListener implements DialogInterface.OnClickListener {

	private final FlightOrderActivity activity;

	ActivityChoiceListener(FlightOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FlightOrderActivity a = activity;
		int activities = a.activityList.size();
		a.activityListButton.setText(a.activityNames[which]);
		if (which < activities) {
			a.selectedActivity = a.activityList.get(which);
			a.hasActivities = true;
			a.noActivities = false;
			a.vouchersLayout.setVisibility(View.GONE);
		} else if (which == activities) {
			a.hasActivities = false;
			a.noActivities = true;
			a.vouchersLayout.setVisibility(View.VISIBLE);
		} else {
			a.hasActivities = false;
			a.noActivities = false;
			a.vouchersLayout.setVisibility(View.GONE);
		}
		a.updateCosts();
		dialog.dismiss();
	}
}
