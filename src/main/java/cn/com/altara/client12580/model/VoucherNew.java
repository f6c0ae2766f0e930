/*
 * Serializable data holder for one voucher product with public mutable fields and no methods, so
 * any code holding an instance can read or change any field directly. Most values are strings,
 * including prices, stock and amounts. mSaleStatus and maxBuyNumber are ints, and blocks,
 * Pay_support and recommandList are lists that stay null until assigned.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class VoucherNew implements Serializable {

    private static final long serialVersionUID = 3981360557127451743L;
    public int mSaleStatus;
    public String price;
    public String regionLimit;
    public String warmPrompt;
    public String fare;
    public String id;
    public String name;
    public int maxBuyNumber;
    public String storeId;
    public String amount;
    public String img;
    public String leftTime;
    public String refererId;
    public boolean isNewOrder;
    public String priceCoin;
    public String priceScore;
    public List<String> blocks;
    public String stockNum;
    public String payBill ; 
    public String hnscorePay;
    public String bigImg;
    public boolean isValid;
    public boolean referer ; 
    //U币 
    public String payCoin;
    //消费券
    public String payTicket;
    //消费分
    public String payScore;
    public String postFlag;
    
    
    public String payCash;

    public String catagory;
    // 商品添加标签
    public String itemMode;
    // 商品来源
    public String itemSource;
    
    public String itemOrder;
    
    public String priceMember;
    public String priceOrigin;
    public String url;
    public String count;
    // 用户享受的优惠等级
    public String userLevels;
    // 可用的支付方式
    public List<Integer> Pay_support;
    // 热卖显示销售数量
    public String saleNum;
    // 优惠商品推荐列表
    public List<VoucherForU> recommandList;
}
