package cn.com.altara.client12580.presentation.view.activities.settings;

/**
 * 在后台下载新版本安装包:完成时给 handler 发 0,失败时发 1
 */
class DownloadTask implements Runnable {

	private final UpdateService service;

	DownloadTask(UpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			service.apkDestination.getParentFile().mkdirs();
			if (service.downloadFile(service.apkUrl, service.apkDestination) > 0) {
				service.handler.sendEmptyMessage(0);
				return;
			}
		} catch (Exception e) {
			// 下载失败:通知里告知
		}
		service.handler.sendEmptyMessage(1);
	}
}
