/*
 * Carries the result of buying seats as public fields, nearly all strings, including ids, amounts,
 * cinema, film, hall, seat and timing values, and renders them in toString for logging.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 购票后订单信息的结果
 */
public class SeatOrderInfo implements Serializable {
	public String flag;
	public String msg;
	public String b2cOrderId;
	public String payAmount;
	public String orderAmount;
	public String cinemaName;
	public String filmName;
	public String hallName;
	public String type;
	public String seat;
	public String orderTime;
	public String timeLeft;
	
	public int payType;
	public String catagory;
	public String dsMsg; //完成支持之后描述

	public SeatOrderInfo() {
	}

	/**
	 * toString leaves out timeLeft and payType, so those two never show in its output.
	 */
	@Override
	public String toString() {
		return "SeatOrderInfo [flag=" + flag + ", msg=" + msg + ", b2cOrderId="
				+ b2cOrderId + ", payAmount=" + payAmount + ", orderAmount="
				+ orderAmount + ", cinemaName=" + cinemaName + ", filmName="
				+ filmName + ", hallName=" + hallName + ", type=" + type
				+ ", seat=" + seat + ", orderTime=" + orderTime + ", catagory=" + catagory +", dsMsg="+dsMsg+ "]";
	}
}
