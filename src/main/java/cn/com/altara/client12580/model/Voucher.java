/*
 * Serializable goods entry with cash, point and coin prices, a rating, stock and sales figures,
 * and flags for which payment kinds and member types apply, all in public fields.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class Voucher  implements Serializable {
	private static final long serialVersionUID = 3981360557127451743L;
	public String id;
	public String name;
	public String img;
	public String type;
	
	public String busiCode;
	/**
	 * Prices are doubles, so sums can show binary rounding, e.g. 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	public double marketPrice;//市场价
	public double salesPriceMember;//免费价
	public int salesScoreMember;//积分价(包含以分为单位的)
	
	public int payType;
	
	public float rating;//平均评分
	public int commentCount;//评论条数
	
	public int tuijian;//1是推荐0 不是
	
	public String merchid;
	
	/**
	 * goodStatus is a string, so stock checks compare "1" or "0" by value.
	 */
	public String goodStatus;//商品库存状态 1=>'有货' 0=>'无货'
	
	public boolean allowRedMember;//是否是红粉
	public boolean allowMember;//是否是普通
	
	public double redMemberPrice;//红粉价
	
	
	public double mallPrice;//商品售卖价(红粉价和普通可以和普通价格一致)
	public double mallScore;//商品售卖积分(红粉积分和普通可以和普通积分一致)
	
	public String columnCode;//商品性质
	public String stGoodCode;//商品编号
	
	public String shopName;
	
	public int soldCount;//销售数量
	
	public String shopId;
	
	public int space;
	
	public String wxts;
	
	public String shopLocation;
	
	public double coinPoint;
	public double scorePoint;
	public double flashCoinPrice;
	public double sendFee;
	public boolean needSend;
	public boolean isSigned;
	public int limitBuy;
	public boolean supportCoin;
	public boolean supportMoney;
	public boolean supportScroe;
}
