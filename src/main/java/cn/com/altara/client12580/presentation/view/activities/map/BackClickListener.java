package cn.com.altara.client12580.presentation.view.activities.map;

import android.view.View;

/**
 * 回到分店列表
 */
class BackClickListener implements View.OnClickListener {

	private final MapSubbranchActivity activity;

	BackClickListener(MapSubbranchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
