package cn.com.altara.client12580.util;

import android.app.Activity;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 把商户信息(或页面上给出的一段内容)以短信发到会员绑定的手机,结果以提示告知
 */
public class ShopSmsSender implements ICodeMsgHandler<Object> {

	private final Activity activity;

	public ShopSmsSender(Activity activity) {
		this.activity = activity;
	}

	private void send(String shopId, String content) {
		AppPreferences prefs = AppPreferences.getInstance();
		ActiveService.sendShopSms(this, prefs.getString(activity, "member_memberid"),
				prefs.getString(activity, "member_phone"), shopId, content);
		Toast.makeText(activity, R.string.message_routing, Toast.LENGTH_SHORT).show();
	}

	public void sendShop(String shopId) {
		send(shopId, "");
	}

	public void sendContent(String content) {
		send("", content == null ? "" : content);
	}

	@Override
	public void handleResult(Object result) {
		Toast.makeText(activity, result == null ? R.string.send_fail : R.string.presentation_sent, Toast.LENGTH_SHORT)
				.show();
	}
}
