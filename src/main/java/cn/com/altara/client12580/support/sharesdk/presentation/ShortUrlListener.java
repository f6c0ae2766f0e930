package cn.com.altara.client12580.support.sharesdk.presentation;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微博短链接的结果:有短链接时用它,否则用原链接(都以消息 3 交给页面)
 */
class ShortUrlListener implements PlatformActionListener {

	private final ShareActivity activity;

	ShortUrlListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		String url = activity.shareUrl;
		Object urls = res == null ? null : res.get("urls");
		if (urls instanceof List && !((List<?>) urls).isEmpty() && ((List<?>) urls).get(0) instanceof Map) {
			Object shortUrl = ((Map<?, ?>) ((List<?>) urls).get(0)).get("url_short");
			if (shortUrl != null) {
				url = shortUrl.toString();
			}
		}
		activity.handler.obtainMessage(3, url).sendToTarget();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		activity.handler.obtainMessage(3, activity.shareUrl).sendToTarget();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.handler.obtainMessage(3, activity.shareUrl).sendToTarget();
	}
}
