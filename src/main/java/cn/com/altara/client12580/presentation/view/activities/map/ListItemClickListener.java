package cn.com.altara.client12580.presentation.view.activities.map;

import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.MyPackageInfo;

/**
 * 选了一个地图程序:用它打开商户的位置(勾了"记住"时下次直接用它)
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

	private final MapDetailActivity activity;

	ListItemClickListener(MapDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyPackageInfo app = activity.appList.get(position);
		if (activity.rememberCheckBox.isChecked()) {
			activity.settings.putString(activity, "map_list_relate", app.packageName);
		}
		activity.launchDialog.dismiss();
		activity.appListAdapter.launch(app.packageName, MapDetailActivity.lastLat, MapDetailActivity.lastLon,
				activity.shopName);
	}
}
