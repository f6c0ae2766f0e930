package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 易付通流量充值订单
 */
public class FlowOrder implements Serializable{

	/** serialVersionUID */
	private static final long serialVersionUID = 1119072170196124365L;
	/** 交易编号(12580交易号)**/
	public String orderId;// trxID
	/** 账号   **/
	public String phone;// account
	/** 一级状态     **/
	/** 00 初始化 1未支付2超时关闭  3交易关闭 4交易成功 5交易失败 6退款成功 7客服退款**/
	public String status;// phase
	/**电子券验证码返回信息集合**/
	public List<VerifyCodeInfos> verifyCodeInfos = new ArrayList<VerifyCodeInfos>();
	/** 交易金额 RMB,CNY**/
	public String amount;// trxAmount
	/** 金币   **/
	public String coin;// coinAmount
	public int coinStatus;//这是为了解析时判断的字段，本身没有值
	/** 积分  **/
	public String score;// scoreAmount
	/**
	 * Like coinStatus, an int that is 0 until set.
	 */
	public int scoreStatus;
	/** 易付通 **/
	public String cash;// cardAmount
	public int cashStatus;
	/** 商家  优惠券 红包 **/
	public String subject;// trxSubject
	/** 二级标题 **/
	public String product;// trxDetal
    /** 统计类型 1 活动界面 2 首页 **/
	public String buyType;
	/** 是否已保存 **/
	public boolean isOld;
	/**支付金额*/
	public String payAmountNew = "";
	/**
	 * Prices kept as strings, with no numeric parsing here.
	 */
	public String nowPrice;
	public String origin;
	/**交易创建时间 **/
	public String createTime;
	/** 过期时间   **/
	public int expireTime;
	/** 商家名称   **/
	public String storeName;
	/** 商家ID   **/
	public String storeId;
	/** 支付时间   **/
	public String payTime;
	/** 关闭时间   **/
	public String closeTime;
	/** 充值状态(1-充值成功,0-导入失败)    **/
	public String rechargeStatus;

	public int count;//是否添加 0添加 1已添加

	public int payType;//支付类型 1支付宝 3钱包

	/** 产品 **/
	public FlowRecharge recharge = null;
	/**
	 * Starts empty rather than null, like verifyCodeInfos and payments, so callers can add without
	 * a null check. Serializing an order also serializes these lists and recharge, so their
	 * element types must be Serializable.
	 */
	public List<FlowRecharge> goodOrders = new ArrayList<FlowRecharge>();

	/**邮费**/
	public double fare = 0.0;
	/**邮寄时 收件人 地址**/
	public String deliveryName;
	/**
	 * Go with deliveryName above as the recipient's details.
	 */
	public String deliveryPhone;
	public String address;
	/** img    **/
	public String img;
	public String expressCode;
	public String expressName;
	public String expressId;
	/**用户备注**/
	public String userRemark;
	/**添加返现券 0支付成功后不添加 1支付成功后添加**/
	public String isAdd;
	/**返现券是否可以使用 1可以 0不可以**/
	public String isValided;
	/** 支付方式 **/
	public List<Payment> payments = new ArrayList<Payment>();
	public String payStatus;

   /** 代金券     **/
    public String voucherId;

    /**
     * 发票信息
     */
	public String invoceType;
	public String invoceSubject;
	public String invoceContent;
}
