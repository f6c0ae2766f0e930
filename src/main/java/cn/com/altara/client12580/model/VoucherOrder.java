/*
 * Serializable voucher order record with public fields, plus getStatus, which turns the payState
 * code into a display label.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 抵用券订单实体
 */
public class VoucherOrder implements Serializable{
	private static final long serialVersionUID = 1413256284958240806L;
	
	public String orderId;
	
	public Voucher  voucher;
	
	public double transPrice  = 0 ;
	
	public double price;
	
	public VoucherVerfCode voucherCode;

	public String payState;
	public String payChannel;
	public String payMethod;
	public String createTime;
	public int amount;
	public String leftTime;
	public int unusedCode;
	public int score;
	public String discount;
	
	/**
	 * 当前优惠券的状态描述
	 * @return
	 */
	public String getStatus(){
		// Each test is written as "0".equals(payState), so a null payState falls through every
		// branch without a NullPointerException and yields "状态未知". For example "3" gives "退款中",
		// while "7" or " 1" give "状态未知".
		return "0".equals(payState) ? "未支付" :
			"1".equals(payState) ? "已支付" :
			"2".equals(payState) ? "已失效" :
			"3".equals(payState) ? "退款中" :
			"4".equals(payState) ? "已退款" :
			"5".equals(payState) ? "已消费" : 
			"6".equals(payState) ? "已消费退款" : "状态未知";
	}
}
