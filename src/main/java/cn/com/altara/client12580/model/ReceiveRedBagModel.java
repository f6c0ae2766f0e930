/*
 * Serializable public-field record of one red bag receipt.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class ReceiveRedBagModel implements Serializable{
	public static final String LOG_TAG = ReceiveRedBagModel.class.getSimpleName();
	public String photo;
	public String name;
	public String money;
	public String time;
	//0自己，1不是
	public String status;//是否自己的消息
	public String id;//自己的id
	public String receiveTotalMoney;
	public String receiveNum;
	public String greetings;	
	
	/**
	 * Only photo, name, money, time and status are printed; id, the totals, the count and
	 * greetings are left out.
	 */
	@Override
	public String toString() {
		return "ReceiveRedBagModel{" +
				"photo='" + photo + '\'' +
				", name='" + name + '\'' +
				", money='" + money + '\'' +
				", time='" + time + '\'' +
				", status='" + status + '\'' +
				'}';
	}
}
