package cn.com.altara.client12580.presentation.logic.map;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.com.altara.client12580.presentation.model.dto.MyPackageInfo;

import java.util.List;

/**
 * 用手机上的地图程序看某地:loadApps 列出能打开 geo: 地址的程序,launch 用其中一个打开
 */
public class MapAppLauncher {

	private final Activity activity;
	private final List<MyPackageInfo> apps;

	public MapAppLauncher(Activity activity, List<MyPackageInfo> apps) {
		this.activity = activity;
		this.apps = apps;
	}

	private static Intent geoIntent(String lat, String lon, String name) {
		String label = name == null ? "" : "(" + Uri.encode(name) + ")";
		return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + label));
	}

	public void loadApps() {
		PackageManager pm = activity.getPackageManager();
		for (ResolveInfo info : pm.queryIntentActivities(geoIntent("0", "0", null), 0)) {
			MyPackageInfo app = new MyPackageInfo();
			app.packageName = info.activityInfo.packageName;
			app.appName = String.valueOf(info.loadLabel(pm));
			app.icon = info.loadIcon(pm);
			apps.add(app);
		}
	}

	public boolean isUsable(String packageName) {
		Intent intent = geoIntent("0", "0", null).setPackage(packageName);
		return !activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	public void launch(String packageName, String lat, String lon, String name) {
		try {
			activity.startActivity(geoIntent(lat, lon, name).setPackage(packageName));
		} catch (ActivityNotFoundException e) {
			// 程序已卸载:不打开
		}
	}
}
