package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;
import android.view.View;

/**
 * 没有优惠活动时:选"代金券"显示代金券输入,选不参加则收起;选好后重算费用
 */
class VoucherChoiceListener implements DialogInterface.OnClickListener {

	private final FlightOrderActivity activity;

	VoucherChoiceListener(FlightOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FlightOrderActivity a = activity;
		a.activityListButton.setText(a.activityNames[which]);
		a.noActivities = which == a.activityList.size();
		a.vouchersLayout.setVisibility(a.noActivities ? View.VISIBLE : View.GONE);
		a.updateCosts();
		dialog.dismiss();
	}
}
