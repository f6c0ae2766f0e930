package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;

/**
 * 关掉提示,留在地图上另选地点
 */
class SearchNegativeClickListener implements DialogInterface.OnClickListener {

	SearchNegativeClickListener(MapSearchActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
