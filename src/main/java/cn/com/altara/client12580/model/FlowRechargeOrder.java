package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * amount is a double and expireTime an int, unlike FlowRecharge, whose prices are strings.
 */
public class FlowRechargeOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 订单号 */
	public String orderId;
	/** 订单创建时间 */
	public String createTime;
	/** 订单过期时间 */
	public int expireTime;
	/** 是否有效 */
	public String isValided;
	/** 金额 */
	public double amount;
	/** 支付方式 */
	public int payType;
	/** 手机号 */
	public String phone;
	/** 充值信息 */
	public FlowRecharge recharge;

}
