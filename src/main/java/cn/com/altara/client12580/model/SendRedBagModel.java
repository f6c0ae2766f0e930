package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 发送红包的通信接口数据
 */
public class SendRedBagModel implements Serializable {
	/**
	 * Log tag only. Amounts arrive as strings, so money must be parsed before any arithmetic.
	 */
	public static final String LOG_TAG = "SendRedBagModel";
	public String id;//红包id
	public String senderNum;//发送号码
	public String reciverNum;//接收号码
	public String time;
	public String money;//单个红包金额
	public String type;//red 红包,  bless 祝福
	public String photo;//模板
	public String status;
	public String senderTotalMoney;

}
