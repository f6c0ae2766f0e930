/*
 * Holds one order as a serializable set of public fields covering payment split, delivery, refund,
 * invoice, cinema and game details, plus nested line items. Two helpers read the list of Good
 * entries: getGoodNum sums their quantities and getGoodName builds a short label from the first
 * entry. goodorder, list, good and payments start as empty objects rather than null, so callers
 * can use them without a check; the other reference fields start null.
 */
package cn.com.altara.client12580.model;

import cn.com.altara.client12580.qtc.model.GameOrderItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallOrder implements Serializable {

    private static final long serialVersionUID = 722955314915368206L;


    /**
     * Boxed Double, so unlike the primitive price fields it can be null when unset.
     */
    public Double   newPrice;

    public String account;
    public String category;// 类型
    public double discount;// 优惠
    public double coinPrice;//加币抵扣
    public double ticketPrice;//优惠券抵扣
    public double express;// 运费
    public double cashPrice;// 实际支付
    public String expressCode;// 快递单号
    public String date; // 下单时间
    public String orderId;
    public int status; //订单状态
    public String address;// 地址
    public String deliveryName;// 收货人
    public String deliveryPhone; //收货人手机号
    public String expressID;
    public String remark;
    public String expressName;// 快递名称
    public String expressUrl;// 物流查看连接webview
    public String mobile;
    public String shopName;
    public String storeName;
    public int isSupportRefund;//是否支持退款
    public int supportRefund;// 是否允许退货退款
    public String refundStatus;//退款状态
    public String refundGoodsType;//订单退款类型

    public String orderType;

    public String phoneNum;
    public String idCard;

    public String invoiceType;// 发票类型
    public String invoiceSubject;// 发票抬头
    public String invoiceContent;// 发票内容
    public List<String> invoiceUrlList; // 电子发票地址列表

    public String payStatus;//付款状态

    /*加币、积分、在线支付失败的状态*/
    public boolean coinState;
    public boolean scoreState;
    public boolean cashState;

    public double scorePrice;

    public boolean isRefund;
    // 是否评论
    public boolean isComment;

    public int type;

    public double shopOffer;
    public int timeLeft;

    public List<GameOrderItem> items;

    public String cinemaId;
    public String cinemaName;// 影院名称
    public String filmName;// 影片名称
    public String orderImg;
    public String englishName;

    public double price;
    public int count;

    public GoodOrder goodorder = new GoodOrder();

    public ArrayList<Good> list = new ArrayList<Good>();

    //游戏
    public String utilityType; // 优惠活动类型
    public String writeOffStatus; // 核销状态
    public String cardId;// 点券类卡券卡号
    public String appId;// 点券类游戏的app编号
    public String gameName;// 游戏名字
    public String gameId;
    public String categoryId;
    public Good good = new Good();

    /**
     * Non-static inner class, so a Good is created through an order instance (order.new Good())
     * and keeps a hidden reference to that order, which is serialized along with it.
     */
    public class Good implements Serializable{
        private static final long serialVersionUID = 8707171881642375378L;
        public String goodName;
        public String imgUrl;
        public double mallPrice;
        public int contNumber;
        /**
         * All four rating values start at 5 on every new Good.
         */
        public float commtGoodsRatingBar = 5;
        public float attitudeRatingBar = 5;
        public float speedsRatingBar = 5;
        public float describeRatingBar = 5;
        public String goodsCommentCont;
        public String goodId;
        public double totalPrice;

        public double marketPrice;
        public int number;
    }
    public boolean isSupportPermium;//是否支持保险

    public List<Payment> payments = new ArrayList<Payment>();
    /**
     * Adds up Good.number, not contNumber, over list; an empty list gives 0, and list is read here
     * without the null check that getGoodName makes.
     */
    public int getGoodNum(){
        int count = 0;
        for(Good good:list){
            count += good.number;
        }
        return count;
    }

    /**
     * Gives null when list is null or empty, otherwise the first item's goodName plus the suffix,
     * e.g. a first item named "A" gives "A等商品"; a null goodName yields "null等商品" by string
     * concatenation.
     */
    public String getGoodName(){
        String name=null;
        if(list!=null){
            int len=list.size();
            if(len!=0){
                name= list.get(0).goodName+"等商品";
            }
        }
        return name;
    }

    //飞牛
    public boolean isFeiniu;
    public String storeId;
    public String homeId;
}
