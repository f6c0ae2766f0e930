package cn.com.altara.client12580.presentation.view.homepage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 活动页里的下载链接:交给浏览器下载
 */
class DownloadListener implements android.webkit.DownloadListener {

	private final ActiveActivity activity;

	DownloadListener(ActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// 没有能下载的浏览器
		}
	}
}
