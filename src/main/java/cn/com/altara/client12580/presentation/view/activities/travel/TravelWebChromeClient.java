package cn.com.altara.client12580.presentation.view.activities.travel;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * 旅行页要用位置时允许(页面按位置找附近的酒店)
 */
class TravelWebChromeClient extends WebChromeClient {

	TravelWebChromeClient(TravelHtmlActivity activity) {
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, false);
	}
}
