package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;

/**
 * 确认:把标出的位置作为纠错提交
 */
class PositiveClickListener implements DialogInterface.OnClickListener {

	private final MapDetailActivity activity;

	PositiveClickListener(MapDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.prepareFeedback();
	}
}
