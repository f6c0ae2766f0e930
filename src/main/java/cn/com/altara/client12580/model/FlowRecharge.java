package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

/**
 * Prices, discounts and counts are strings, so callers parse them before doing arithmetic.
 * Pay_support holds integer codes.
 */
public class FlowRecharge implements Serializable {
	private static final long serialVersionUID = -6610076395933203336L;
	/** 主键 */
	public String id;
	/** 流量大小 */
	public String flowNum;
	/** 商品原价 */
	public String price;
	/** 支持的支付方式 */
	public List<Integer> Pay_support;

	public String name;

	public String img;
	/** 手机支付折扣 */
	public String phonePay;
	/** 现金支付折扣 */
	public String cashPay;
	/** 积分支付折扣 */
	public String scorePay;

	public String coinPay;
	// 充值有效期
	public String time;
	public String totalAmount;
	/** 订购人数 */
	public String count;
	public String category;

	public String mark;

	public String msg;

}
