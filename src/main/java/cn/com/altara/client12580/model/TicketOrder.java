/*
 * Serializable ticket order with passengers, counts, prices, payment details and a nested Ticket;
 * serializing an order also writes that Ticket.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class TicketOrder implements Serializable {
	private static final long serialVersionUID = 799702984325936269L;
	public String time;//抢票日期
	public String type;//交易类型
	public String description;//交易类型描述
	public String number;//订单号
	public String passengers;//乘客
	/**
	 * status is a string, so compare it with equals against "0" to "7" rather than as a number.
	 */
	public String status;//0正在订票，1待支付，2订票成功，3已取票，4已退票，5申请退票待审核通过，6申请退票已审核通过，7异常待处理
	public Ticket ticket;
	public String orderId;
	public String kl_orderId;
	public String gate;
	public String orderTime;
	public int childNum;//儿童票数量
	public int adultNum;//成人数量
	public String name;//列车名
	public String phone;
	public String content;//退款原因
	public String seatno;
	public String mile;
	public double orderPrice;//总价
	public String payWay;//支付方式
	public int payType;
	public double money;
	public double actualprice;
}
