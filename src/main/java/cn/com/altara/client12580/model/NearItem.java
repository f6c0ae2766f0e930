package cn.com.altara.client12580.model;

/**
 * Unset strings stay null and imgRes stays 0, Java's int default.
 */
public class NearItem {

	/** 查看X待支付:需要支付的金额 评价中:积分数值*/
	public String cnt;
	public String id;
	/**图片的url 或者是 图片的名字 */
	public String img;
	/** 图片的resourceId */
	public int imgRes;
	/** 名称 */
	public String name;
}
