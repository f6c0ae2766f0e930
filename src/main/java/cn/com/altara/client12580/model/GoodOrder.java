package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * The pay type codes below use leading zeros, which makes them octal literals in Java. 01 to 07
 * equal 1 to 7, but 08 or 09 would not compile.
 */
public class GoodOrder implements Serializable {

	private static final long serialVersionUID = 9014399590065937368L;
	/** 支付类型—红包支付 */
	public static final int PAYTYPE_REDPACK = 07;
	/** 支付类型—话费支付 */
	public static final int PAYTYPE_BILL = 01;
	/** 充值类型—金币支付 */
	public static final int PAYTYPE_COIN = 02;
	/** 支付类型—积分支付 */
	public static final int PAYTYPE_SCORE = 03;
	/** 充值类型—现金支付 */
	public static final int PAYTYPE_CASH = 04;
	/** 充值类型—手机支付 */
	public static final int PAYTYPE_MOBILE = 05;
	/** 充值类型——电子券支付 */
	public static final int PAYTYPE_DIANZIQUAN = 06;
	/** 充值类型——插件支付 */
	public static final int PAYTYPE_PLUG = 8;
	/** 充值类型——和豆支付 */
	public static final int PAYTYPE_HEDOU = 10;

	/** 主键 */
	public String id;
	public Good good;
	/** 数量 */
	public int count;

	public double coin;

	/**
	 * score is an int, while coin, price and cash are doubles.
	 */
	public int score;
	/** 金额 */
	public double price;
	/** 支付方式 */
	public int payType;
	/** 订单创建时间 */
	public String createTime;
	/** 订单状态 */
	public String status;
	/** 收件地址ID */
	public String addressId;

	/**
	 * 用户自定义信息
	 * */
	public String userMark;
	/**
	 * 订单失效时间
	 * */
	public int expireTime;
	/**
	 * 是否有效
	 * */
	public String isValided;
	/**
	 * 现金金额
	 * */
	public double cash;
	/** -1表示不需要发票 */
	public String INVOICE_TYPE;
	/** 非必填 */
	public String INVOICE_SUBJECT;
	/** 非必填 */
	public String INVOICE_CONTENT;
}
