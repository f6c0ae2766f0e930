package com.brinofen.payplugin.entity;

import java.io.Serializable;

/**
 * 三方支付（支付宝、和包）签名的应答数据。
 */
public class ThreePartSignResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sellerid;
	private String partner;
	private String signdata;

	public String getSellerid() {
		return sellerid;
	}

	public String getPartner() {
		return partner;
	}

	public String getSigndata() {
		return signdata;
	}
}
