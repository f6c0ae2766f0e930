/*
 * Serializable holder for refund request values: order id, goods id, subject and purchase count,
 * the count stored as text.
 */
package cn.com.altara.client12580;

import java.io.Serializable;

/**
 * 退款申请时传递的参数
 * 
 */
public class RefundGood implements Serializable{

	private static final long serialVersionUID = -3565150961577862583L;

	public String actOrderId;// 订单ID

	public String goodsId; // 商品ID

	public String goodsSubject;

	public String count; // 购买数量
}
