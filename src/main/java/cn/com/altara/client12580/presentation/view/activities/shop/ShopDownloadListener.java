package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 页面里的下载链接:交给浏览器下载
 */
class ShopDownloadListener implements DownloadListener {

	private final ShopDetailsActivity activity;

	ShopDownloadListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// 没有浏览器:不下载
		}
	}
}
