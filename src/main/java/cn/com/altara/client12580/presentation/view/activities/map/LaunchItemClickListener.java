package cn.com.altara.client12580.presentation.view.activities.map;

import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.MyPackageInfo;

/**
 * 选了一个地图程序:用它导航到商户(勾了"记住"时下次直接用它)
 */
class LaunchItemClickListener implements AdapterView.OnItemClickListener {

	private final MapSelectBoxActivity activity;

	LaunchItemClickListener(MapSelectBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyPackageInfo app = activity.packages.get(position);
		if (activity.rememberCheckBox.isChecked()) {
			activity.prefs.putString(activity, "map_list_relate", app.packageName);
		}
		activity.appLauncher.launch(app.packageName, MapDetailActivity.lastLat, MapDetailActivity.lastLon,
				activity.shopName);
		activity.launchDialog.dismiss();
	}
}
