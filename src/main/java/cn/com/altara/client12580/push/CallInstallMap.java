/*
 * Validates a shop's coordinates, copies the chosen pair and the shop name into the public static
 * fields, then opens a route screen. Locate scans the installed packages. If any package name
 * contains "map", it shows a dialog offering the built-in NearShowRouteActivity or an external
 * viewer reached through a geo: intent built from the static fields; otherwise it opens the
 * built-in screen directly. The double overload converts its arguments to strings and delegates.
 * judgeExternalMap applies a simpler check, sets the same fields and opens the built-in screen
 * without extras.
 */
package cn.com.altara.client12580.push;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.altara.client12580.NearShowRouteActivity;

import java.util.List;

public class CallInstallMap {

	/**
	 * Set by checkMapData or checkMapInfo and read by the external-map button, which puts mapdim
	 * first and maplong second in the geo URI.
	 */
	public static String maplong;
	public static String mapdim;
	public static String shopname = null;
	private static boolean hasMap = false;

	/**
	 * 弹出提示窗口
	 * 
	 * @param context
	 * @param shopName
	 *            门店名称
	 * @param gmaplong
	 * @param gmapdim
	 * @param bmaplong
	 * @param bmapdim
	 */
	public static void Locate(Context context, final String shopName, String gmaplong, String gmapdim, String bmaplong, String bmapdim) {
		// 检查参数
		if (!checkMapData(shopName, gmaplong, gmapdim, bmaplong, bmapdim)) {
			// Missing or invalid coordinates end the call with no dialog and no screen.
			return;
		}

		// 检查是否安装有外部地图
		hasMap = false;
		List<PackageInfo> pkgList = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo pi : pkgList) {
			// Matching is a case-insensitive substring test on the package name; the first hit
			// shows the dialog and the break stops the loop, so at most one dialog appears per
			// call.
			if (pi.packageName.toLowerCase().contains("map")) {
				hasMap = true;
				showAlertDlg(context, shopName);
				break;
			}
		}

		// No matching package, so the built-in route screen opens directly with the shop name
		// extra.
		if (!hasMap) {
			// 直接调用内置地图
			Intent intentLoc = new Intent(context, NearShowRouteActivity.class);
			intentLoc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentLoc.putExtra("shopName", shopName);
			context.startActivity(intentLoc);
		}
	}

	/**
	 * 弹出选择地图的对话框
	 * 
	 * @param context
	 * @param shopName
	 *            门店名称
	 */
	private static void showAlertDlg(final Context context, final String shopName) {
		new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("使用内置地图", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intentLoc = new Intent(context, NearShowRouteActivity.class);
				intentLoc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentLoc.putExtra("shopName", shopName);
				context.startActivity(intentLoc);
			}

		}).setNegativeButton("使用外置地图", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				try {
					// Example: mapdim "39.9", maplong "116.4" and shopName "Shop" give
					// geo:39.9,116.4?q=Shop.
					Uri mUri = Uri.parse("geo:" + mapdim + "," + maplong + "?q=" + shopName);
					Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(mIntent);
				} catch (Exception e) {
					Intent intentLoc = new Intent(context, NearShowRouteActivity.class);
					intentLoc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentLoc.putExtra("shopName", shopName);
					context.startActivity(intentLoc);
				}
			}
		}).setTitle("检测到外部地图").setMessage("你可以选择常用的地图程序来查看出行线路。").create().show();
	}

	/**
	 * 
	 * @param context
	 * @param shopName
	 *            门店名称
	 * @param gmaplong
	 * @param gmapdim
	 * @param bmaplong
	 * @param bmapdim
	 */
	public static void Locate(Context context, String shopName, double gmaplong, double gmapdim, double bmaplong, double bmapdim) {
		Locate(context, shopName, coordToString(gmaplong), coordToString(gmapdim), coordToString(bmaplong), coordToString(bmapdim));
	}

	private static String coordToString(double value) {
		// Zero becomes "0" rather than "0.0" so that checkMapData's "0" test rejects it, and -0.0
		// also compares equal to 0. NaN becomes "NaN" through String.valueOf and is rejected too,
		// while 116.4 becomes "116.4".
		return value == 0 ? "0" : String.valueOf(value);
	}

	/**
	 * 检查经纬度信息
	 * 
	 * @param shopName
	 *            门店名称
	 * @param gmaplong
	 * @param gmapdim
	 * @param bmaplong
	 * @param bmapdim
	 * @return
	 */
	private static boolean checkMapData(String shopName, String gmaplong, String gmapdim, String bmaplong, String bmapdim) {
		boolean isOK = false;
		if (bmaplong == null || bmapdim == null || gmaplong == null || gmapdim == null || shopName == null || shopName.equals("")) {
			isOK = false;
			return isOK;
		}

		// shopname is assigned before the coordinates are tested, so it changes even when this
		// method then returns false.
		shopname = shopName;

		// 根据参数，优先使用 b 坐标，否则使用 g 坐标
		if (!"".equals(bmaplong) && !"".equals(bmapdim) && !"NaN".equals(bmaplong) && !"NaN".equals(bmapdim) && !"0".equals(bmaplong) && !"0".equals(bmapdim)) {
			maplong = bmaplong;
			mapdim = bmapdim;
			isOK = true;
		} else if (!"".equals(gmaplong) && !"".equals(gmapdim) && !"NaN".equals(gmaplong) && !"NaN".equals(gmapdim) && !"0".equals(gmaplong) && !"0".equals(gmapdim)) {
			maplong = gmaplong;
			mapdim = gmapdim;
			isOK = true;
		} else {
			isOK = false;
		}

		return isOK;
	}

	/**
	 * 检查门店位置信息，有效时打开路线页面
	 * @param context
	 * @param shopName
	 * @param shopDim
	 * @param shopLong
	 */
	public static void judgeExternalMap(Context context, String shopName, String shopDim, String shopLong) {
		// Only validation followed by the built-in route screen; there is no package scan or
		// dialog on this path.
		if (checkMapInfo(shopName, shopDim, shopLong)) {
			toActivity(context);
		}

	}

	private static boolean checkMapInfo(String shopName, String shopDim, String shopLong) {
		boolean isOK = true;
		// TextUtils.isEmpty treats both null and "" as empty; unlike checkMapData, "0" and "NaN"
		// pass here.
		if (TextUtils.isEmpty(shopName) || TextUtils.isEmpty(shopDim) || TextUtils.isEmpty(shopLong)) {
			isOK = false;
		} else {
			maplong = shopLong;
			mapdim = shopDim;
			shopname = shopName;
		}
		return isOK;
	}

	private static void toActivity(final Context context) {
		// Unlike Locate, no shopName extra is added; the shop data was only written to the static
		// fields by checkMapInfo.
		Intent intentLoc = new Intent(context, NearShowRouteActivity.class);
		intentLoc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intentLoc);
	}
}
