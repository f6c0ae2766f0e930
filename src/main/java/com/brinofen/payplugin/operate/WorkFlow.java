package com.brinofen.payplugin.operate;

import com.brinofen.payplugin.entity.ThreePartSignResponse;

/**
 * 支付流程各步骤完成后的回调，调用方只覆盖关心的步骤。
 */
public abstract class WorkFlow {

	/** 下单成功 */
	public void afterPlaceOrderOk(String totordno, String sessionid) {
	}

	/** 下单结束（未成功），恢复支付按钮 */
	public void resetPayBtn() {
	}

	/** 三方签名成功 */
	public void afterSignOk(ThreePartSignResponse data) {
	}
}
