package com.brinofen.payplugin.entity;

import java.io.Serializable;

/**
 * 待支付的订单（金额单位：分），由调用方放在Intent的"order"中传给MixPayActivity；
 * 支付金额的拆分（电子券、市话币、积分、话费、现金）由PayUtil.parsePayMoney写入。
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String totordno;
	private long totpayamount;
	private String totorddesc;
	private String mobile;

	private int electqty;
	private int cityqty;
	private int integralqty;
	private int otherqty;
	private int huafeiqty;
	private int cashqty;

	public String getTotordno() {
		return totordno;
	}

	public long getTotpayamount() {
		return totpayamount;
	}

	public String getTotorddesc() {
		return totorddesc;
	}

	public String getMobile() {
		return mobile;
	}

	/** 写入各支付方式的金额（分） */
	public void setPayQty(int electqty, int cityqty, int integralqty, int otherqty, int huafeiqty, int cashqty) {
		this.electqty = electqty;
		this.cityqty = cityqty;
		this.integralqty = integralqty;
		this.otherqty = otherqty;
		this.huafeiqty = huafeiqty;
		this.cashqty = cashqty;
	}
}
