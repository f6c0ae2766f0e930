/*
 * Serializable group-buy order with goods, payments, verification codes, delivery, invoice and
 * payment-state fields, all public.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserTuanOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The three lists start empty rather than null, so a new order can be iterated or appended to
	 * straight away. Serialization writes their contents along with the order, so each element
	 * type must also be Serializable.
	 */
	public List<TeamBuyNew> goodOrders = new ArrayList<TeamBuyNew>();
	public String orderId;
	public String orderType;
	public String address;
	public String cash;
	public String coin;
	public String closeTime;
	public int count;
	public String createTime;
	public String isValided;
	public String isAdd;
	public String deliveryName;
	public String deliveryPhone;
	public int expireTime;
	public String expressCode;
	public String expressId;
	public String expressName;
	public double fare;
	
	public String invoceContent;
	public String invoceSubject;
	public boolean isSupportPermium;
	public String invoceType;
	public String img;
	public String payStatus;
	public String payTime;
	public int payType;
	public String product;
	public String score;
	public int coinStatus;
	public int scoreStatus;
	public int cashStatus;
	
	public String status;
	
	public String buyType;
	public String tuanId;
	
	public String userRemark;
	
	public String amount;
	
	public String subject;
	
	public String storeId;
	public String storeName;
	public List<Payment> payments = new ArrayList<Payment>();
	
	public String origin;//标记订单来源
	
	public String nowPrice;//秒杀抢购当前价格
	
	public boolean isOld = false;
	
	
	public List<VerifyCodeInfos> verifyCodeInfos = new ArrayList<VerifyCodeInfos>();
	
	public String lsIsAdd;
	/**
	 * These two start as empty strings, so string checks on a fresh order see "" rather than null.
	 */
	public String payAmountNew = "";
	public String lsPayAmount = "";
}
