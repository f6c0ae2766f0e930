/*
 * Serializable holder for an amount and a currency, both kept as strings.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 支付类
 * 
 */
public class Payment implements Serializable {

	private static final long serialVersionUID = 1L;
	
	//金额
	public String amount;
	//货币
	public String currency;
}
