package cn.com.altara.client12580.presentation.view.activities.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.UpdateDto;

/**
 * 版本更新:服务器给出的版本号比已装的新时,提示更新;选"更新"时在浏览器里打开安装包地址
 */
class UpdateChecker {

	static boolean dialogShowing = false;

	private UpdateChecker() {
	}

	static boolean isDialogShowing() {
		return dialogShowing;
	}

	static boolean needsUpdate(Context context, UpdateDto dto) {
		try {
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			return dto.versionCode > installed && dto.url != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	static void showUpdateDialog(final Activity activity, final UpdateDto dto, int masterFlag, int startWay,
			final DialogInterface.OnClickListener listener) {
		dialogShowing = true;
		new AlertDialog.Builder(activity).setTitle(dto.versionName).setMessage(dto.description).setCancelable(false)
				.setPositiveButton(R.string.presentation_update, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 在通知栏里下载新版本,下完后打开安装
						if (!UpdateService.isDownloading) {
							activity.startService(new Intent(activity, UpdateService.class)
									.putExtra("titleId", R.string.app_name).putExtra("url", dto.url));
						}
						listener.onClick(dialog, which);
					}
				}).setNegativeButton(R.string.presentation_cancel, listener).show();
	}
}
