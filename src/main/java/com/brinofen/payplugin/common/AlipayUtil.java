// Stand-in for the Alipay payment channel: it tells the user the order is unpaid.
package com.brinofen.payplugin.common;

import android.app.Activity;

import com.brinofen.payplugin.entity.ThreePartSignResponse;

/**
 * 支付宝支付。支付服务的替身：不调起支付宝，答复未支付。
 */
public class AlipayUtil {
	private Activity activity;

	public AlipayUtil(Activity activity) {
		this.activity = activity;
	}

	public void pay(String totordno, ThreePartSignResponse data, String sellId, String partner, String sign) {
		DialogUtil.showAlertMsg(activity, "支付宝支付暂不可用，订单" + totordno + "未支付");
	}
}
