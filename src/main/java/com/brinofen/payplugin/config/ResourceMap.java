package com.brinofen.payplugin.config;

import cn.com.altara.client12580.R;

/**
 * 支付插件使用的资源id（布局payplugin_mix_pay及其控件）。
 */
public class ResourceMap {

	public static int getLayout_mix() { return R.layout.payplugin_mix_pay; }

	public static int getId_orderDetail_ll() { return R.id.orderDetail_ll; }

	public static int getId_orderDetail_button() { return R.id.orderDetail_button; }

	public static int getId_tv_orderIdId() { return R.id.tv_orderId; }

	public static int getId_tv_orderTotalMoneyId() { return R.id.tv_orderTotalMoney; }

	public static int getId_tv_orderDescId() { return R.id.tv_orderDesc; }

	public static int getId_tv_dzqyeId() { return R.id.tv_dzqye; }

	public static int getId_tv_scbId() { return R.id.tv_scb; }

	public static int getId_tv_hfId() { return R.id.tv_hf; }

	public static int getId_et_dzqId() { return R.id.et_dzq; }

	public static int getId_et_scbId() { return R.id.et_scb; }

	public static int getId_et_hfId() { return R.id.et_hf; }

	public static int getId_cb_dzqId() { return R.id.cb_dzq; }

	public static int getId_cb_scbId() { return R.id.cb_scb; }

	public static int getId_cb_hfId() { return R.id.cb_hf; }

	public static int getId_accountRemailTotalId() { return R.id.tv_accountRemailTotal; }

	public static int getId_cb_yePayId() { return R.id.cb_yePay; }

	public static int getId_btn_PayId() { return R.id.btn_Pay; }

	public static int getId_ll_yePayId() { return R.id.ll_yePay; }

	public static int getId_ll_dzqId() { return R.id.ll_dzq; }

	public static int getId_ll_scbId() { return R.id.ll_scb; }

	public static int getId_ll_hfId() { return R.id.ll_hf; }

	public static int getId_ll_cashPayId() { return R.id.ll_cashPay; }

	public static int getId_cb_yeCashId() { return R.id.cb_yeCash; }

	public static int getId_tv_cashPayTotalMoneyId() { return R.id.tv_cashPayTotalMoney; }

	public static int getId_ll_alipayId() { return R.id.ll_alipay; }

	public static int getId_ll_heBaoPayId() { return R.id.ll_heBaoPay; }

	public static int getId_cb_alipayId() { return R.id.cb_alipay; }

	public static int getId_cb_hbPayId() { return R.id.cb_hbPay; }
}
