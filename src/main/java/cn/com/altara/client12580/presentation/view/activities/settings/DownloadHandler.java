package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.R;

/**
 * 0:下载完成,通知里告知并打开安装;1:下载失败,通知里告知。两种都结束下载服务
 */
class DownloadHandler extends Handler {

	private final UpdateService service;

	DownloadHandler(UpdateService service) {
		this.service = service;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		UpdateService.isDownloading = false;
		String title = service.getString(R.string.app_name);
		if (msg.what == 0) {
			service.notification.setLatestEventInfo(service, title, service.getString(R.string.presentation_update_done),
					service.pendingIntent);
			service.notificationManager.notify(0, service.notification);
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(service.apkDestination), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				service.startActivity(install);
			} catch (ActivityNotFoundException e) {
				// 没有安装程序:安装包留在下载目录
			} catch (RuntimeException e) {
				// 较新的系统不让直接打开文件地址:安装包留在下载目录
			}
		} else {
			service.notification.setLatestEventInfo(service, title, service.getString(R.string.presentation_update_fail),
					service.pendingIntent);
			service.notificationManager.notify(0, service.notification);
		}
		service.stopSelf();
	}
}
