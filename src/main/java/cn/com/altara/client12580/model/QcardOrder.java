package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * Q卡提交订单
 *
 */
public class QcardOrder implements Serializable{

	// Q卡缩略图
	public String GOODS_IMAGE;
	// 商品名称
	public String GOODS_NAME;
	// 单价(元)
	public String PRICE;
	// 兑换个数
	public String COUNT;
	// 兑换所需兑币
	public String TOTAL_AMOUNT;
	
}
