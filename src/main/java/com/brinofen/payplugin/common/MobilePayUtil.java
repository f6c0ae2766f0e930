// Stand-in for the mobile payment channel: it tells the user the order is unpaid.
package com.brinofen.payplugin.common;

import android.app.Activity;

import com.brinofen.payplugin.entity.ThreePartSignResponse;

/**
 * 和包支付。支付服务的替身：不调起和包，答复未支付。
 */
public class MobilePayUtil {
	private Activity activity;

	public MobilePayUtil(Activity activity) {
		this.activity = activity;
	}

	public void pay(String totordno, ThreePartSignResponse data) {
		DialogUtil.showAlertMsg(activity, "和包支付暂不可用，订单" + totordno + "未支付");
	}
}
