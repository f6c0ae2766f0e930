package cn.com.altara.client12580.model;

/**
 * quantity is a string like every field; parse it before counting.
 */
public class OrderTuanDetail {
	/** 券编码 */
	public String id;
	/** 券密码 */
	public String couponSecret;
	/** 出票日期*/
	public String createTime;
	/** 券名称 */
	public String title;
	/** 券数量： */
	public String quantity;
	/** 卖家消费信息: */
	public String origin;
	/** 票状态 */
	public String status;
}
