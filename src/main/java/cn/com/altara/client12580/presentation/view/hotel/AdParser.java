package cn.com.altara.client12580.presentation.view.hotel;

import android.util.Base64;

import org.json.JSONObject;

/**
 * 广告接口的结果:图片在 img 里(Base64)
 */
class AdParser extends Parser<AdResInfo> {

	private final AdResInfo adResInfo;

	AdParser(JSONObject result) {
		String img = result.optString("img", "");
		adResInfo = new AdResInfo(img.length() == 0 ? null : Base64.decode(img, Base64.DEFAULT));
	}

	AdResInfo getAdResInfo() {
		return adResInfo;
	}

	@Override
	AdResInfo getResult() {
		return adResInfo;
	}
}
