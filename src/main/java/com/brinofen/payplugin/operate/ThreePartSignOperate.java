// Stand-in for the three-party signing of the payment service: it tells the user the order is unpaid.
package com.brinofen.payplugin.operate;

import android.app.Activity;

import com.brinofen.payplugin.common.DialogUtil;

/**
 * 向支付服务申请三方支付（支付宝"ALI"、和包"CMP5"）的签名。
 * 支付服务的替身：不签名，答复未支付，不会进入afterSignOk。
 */
public class ThreePartSignOperate {

	public void beginToSign(Activity activity, String totordno, String thirdPayType, String extra, WorkFlow workFlow) {
		DialogUtil.showAlertMsg(activity, "支付服务暂不可用，订单" + totordno + "未支付");
	}
}
