/*
 * Serializable order record with public fields for payment amounts and statuses, delivery, express
 * tracking, invoice and the ordered goods. goodOrders, payments and verifyCodeInfos start as empty
 * ArrayLists and payAmountNew starts as an empty string, so code can add to or read them without a
 * null check unless they are replaced. isOld starts false, and the other object fields start null.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoucherNewOrder implements Serializable {

	/**
	 * The serialVersionUID is 1L; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public boolean isSupportPermium;
	public String isAdd;
	
	
	// 订单状态
    public String status;
    
    public String orderId;
    public String storeName;
    public int expireTime;
    
    public int count;
    // 订单总金额
    public String amount;
    public String coin;
    public int coinStatus;
    public String cash;
    public int cashStatus;
    public String score;
    public int scoreStatus;
    public String img;
    public String nowPrice;
    public String subject;
    public String product;
    public String voucherId;
    public List<VoucherNew> goodOrders = new ArrayList<VoucherNew>();
    
    public String origin; 
    
    public String payTime; 
    // 支付状态
    public String payStatus;
    
    
    public String storeId; 
    public String closeTime; 

    // 订单类型
    public String buyType; 
    public int payType; 
    // 现金返现的商品是否可用
    public String isValided;
    
    // 账单信息 
    public List<Payment> payments = new ArrayList<Payment>();
    public List<VerifyCodeInfos> verifyCodeInfos = new ArrayList<VerifyCodeInfos>();
    public String payAmountNew = "";
    
    public String expressCode;
    public String expressName;
    public String expressId;
    public String deliveryPhone;
    public String deliveryName;
    public String createTime;
    // 用来表示配送的地址
    public String address;
    
    public String userRemark;
    // 用来 代表计算的邮费
    public double fare;
    
    // 旧订单和免手机订单的标识
    public boolean isOld = false;
    
    public String invoceType;
    public String invoceSubject;
    public String invoceContent;

}
