package cn.com.altara.client12580.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.altara.client12580.qtc.model.GameOrderItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单Bean
 */
public class MyOrderBean extends BaseRecyclerModel implements Serializable {
    
    /**
     * Fixed so Java serialization can still read beans written before later edits. Changing it
     * makes previously serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -8816070963864070821L;

    /**
     * orderType and orderStatus stay null until set. A switch on either getter's result throws
     * NullPointerException for a bean that never had them assigned.
     */
    private OrderType orderType;
    
    private String orderTypeTeam;
    
    private String orderName;
    
    private String orderId;
    
    private String orderImage;//图片地址url
    
    private String orderTypeImage;//订单类别图标的url
    
    private OrderStatus orderStatus;
    
    private int isSupportRefund;//是否可以退货
    
    /**
     * These public fields also have getters and setters below. Assigning the field directly and
     * calling the setter write the same storage.
     */
    public String category;
    public int type;
    public String account;
    public String mobile;
    public String gameName;
    public String gameId;
    
    /**
     * Kept separate from isSupportRefund. Each int has its own accessors, and setting one never
     * changes the other.
     */
    private int supportRefund;
    
    /**
     * Free text held apart from the orderStatus enum. Neither is derived from the other, so they
     * can disagree.
     */
    private String status;
    
    /**
     * Price, count and time are kept as strings. Parse them before arithmetic or ordering; null or
     * non-numeric text fails to parse.
     */
    private String orderPrice; //订单价格
    
    private String orderCount; //订单数量
    
    private String orderTime; //订单时间
    
    private String rectiptPhone;
    
    public String categoryId;

    public String writeOffStatus;
    
    /**
     * Starts as an empty list, so a new bean returns non-null from getPayments. setPayments can
     * still store null, and it keeps the caller's list rather than copying it.
     */
    private List<Payment> payments = new ArrayList<Payment>();

    public String cardId;
    public String utilityType;
    public String homeId;
    /**
     * A boxed Double that stays null until set. Unboxing it into a double throws
     * NullPointerException.
     */
    public Double newPrice;
    /**
     * Unlike payments, items has no initial list and stays null until setItems is called.
     */
    public List<GameOrderItem> items;
    private String time;
    private boolean isSupportPermium;
    private String payStatus;
    private String refundStatus;
    private boolean isRefund;
    private boolean isCommend;
    private String cinemaId;// 影院id
    private String movieName;// 电影名称
    private String cinemaName;// 影院名称
    private String storeName;

    private String storeId;
    /**
     * Null until set. setGoodList stores the given list itself, so later changes by the caller
     * show here.
     */
    private ArrayList<MallOrder.Good> goodList;	// 商品列表
    
    public List<GameOrderItem> getItems() {
        return items;
    }
    public void setItems(List<GameOrderItem> items) {
        this.items = items;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getGameName() {
        return gameName;
    }
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
    public String getGameId() {
        return gameId;
    }
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
    public Double getNewPrice() {
        return newPrice;
    }
    public void setNewPrice(Double newPrice) {
        this.newPrice = newPrice;
    }
    public String getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getWriteOffStatus() {
        return writeOffStatus;
    }
    public void setWriteOffStatus(String writeOffStatus) {
        this.writeOffStatus = writeOffStatus;
    }
    public String getCardId() {
        return cardId;
    }
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
    public String getHomeId() {
        return homeId;
    }
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }
    public String getUtilityType() {
        return utilityType;
    }
    public void setUtilityType(String utilityType) {
        this.utilityType = utilityType;
    }
    /**
     * @return the isSupportPermium
     */
    public boolean isSupportPermium() {
        return isSupportPermium;
    }
    /**
     * @param isSupportPermium the isSupportPermium to set
     */
    public void setIsSupportPermium(boolean isSupportPermium) {
        this.isSupportPermium = isSupportPermium;
    }
    /**
     * @return the refundStatus
     */
    public String getRefundStatus() {
        return refundStatus;
    }
    /**
     * @param refundStatus the refundStatus to set
     */
    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }
    /**
     * @return the cinemaId
     */
    public String getCinemaId() {
        return cinemaId;
    }
    /**
     * @param cinemaId the cinemaId to set
     */
    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }
    /**
     * @return the time
     */
    public String getTime() {
        return time;
    }
    /**
     * @param time the time to set
     */
    public void setTime(String time) {
        this.time = time;
    }
    /**
     * @return the movieName
     */
    public String getMovieName() {
        return movieName;
    }
    /**
     * @param movieName the movieName to set
     */
    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }
    /**
     * @return the cinemaName
     */
    public String getCinemaName() {
        return cinemaName;
    }
    /**
     * @param cinemaName the cinemaName to set
     */
    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }
    /**
     * @return the payments
     */
    public List<Payment> getPayments() {
        return payments;
    }
    /**
     * @param payments the payments to set
     */
    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }
    /**
     * @return the storeName
     */
    public String getStoreName() {
        return storeName;
    }
    /**
     * @param storeName the storeName to set
     */
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
    /**
     * @return the storeId
     */
    public String getStoreId() {
        return storeId;
    }
    /**
     * @param storeId the storeId to set
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    /**
     * @return the goodList
     */
    public ArrayList<MallOrder.Good> getGoodList() {
        return goodList;
    }
    /**
     * @param goodList the goodList to set
     */
    public void setGoodList(ArrayList<MallOrder.Good> goodList) {
        this.goodList = goodList;
    }
    /**
     * @return the supportRefund
     */
    public int getSupportRefund() {
        return supportRefund;
    }
    /**
     * @param supportRefund the supportRefund to set
     */
    public void setSupportRefund(int supportRefund) {
        this.supportRefund = supportRefund;
    }
    
    /**
     * @return the isSupportRefund
     */
    public int getIsSupportRefund() {
        return isSupportRefund;
    }
    /**
     * @param isSupportRefund the isSupportRefund to set
     */
    public void setIsSupportRefund(int isSupportRefund) {
        this.isSupportRefund = isSupportRefund;
    }
    /**
     * @return the payStatus
     */
    public String getPayStatus() {
        return payStatus;
    }
    /**
     * @param payStatus the payStatus to set
     */
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
    /**
     * @return the rectiptPhone
     */
    public String getRectiptPhone() {
        return rectiptPhone;
    }
    /**
     * @param rectiptPhone the rectiptPhone to set
     */
    public void setRectiptPhone(String rectiptPhone) {
        this.rectiptPhone = rectiptPhone;
    }
    
    /**
     * @return the isRefund
     */
    public boolean isRefund() {
        return isRefund;
    }
    /**
     * @param isRefund the isRefund to set
     */
    public void setRefund(boolean isRefund) {
        this.isRefund = isRefund;
    }
    /**
     * @return the isCommend
     */
    public boolean isCommend() {
        return isCommend;
    }
    /**
     * @param isCommend the isCommend to set
     */
    public void setCommend(boolean isCommend) {
        this.isCommend = isCommend;
    }
    /**
     * @return the orderTypeTeam
     */
    public String getOrderTypeTeam() {
        return orderTypeTeam;
    }
    /**
     * @param orderTypeTeam the orderTypeTeam to set
     */
    public void setOrderTypeTeam(String orderTypeTeam) {
        this.orderTypeTeam = orderTypeTeam;
    }
    /**
     * @return the orderId
     */
    public String getOrderId() {
        return orderId;
    }
    /**
     * @param orderId the orderId to set
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    /**
     * @return the orderType
     */
    public OrderType getOrderType() {
        return orderType;
    }
    /**
     * @return the orderName
     */
    public String getOrderName() {
        return orderName;
    }
    /**
     * @param orderName the orderName to set
     */
    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
    /**
     * @param orderType the orderType to set
     */
    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }
    /**
     * @return the orderImage
     */
    public String getOrderImage() {
        return orderImage;
    }
    /**
     * @param orderImage the orderImage to set
     */
    public void setOrderImage(String orderImage) {
        this.orderImage = orderImage;
    }
    /**
     * @return the orderTypeImage
     */
    public String getOrderTypeImage() {
        return orderTypeImage;
    }
    /**
     * @param orderTypeImage the orderTypeImage to set
     */
    public void setOrderTypeImage(String orderTypeImage) {
        this.orderTypeImage = orderTypeImage;
    }
    /**
     * @return the orderStatus
     */
    public OrderStatus getOrderStatus() {
        return orderStatus;
    }
    /**
     * @param orderStatus the orderStatus to set
     */
    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }
    /**
     * @return the orderPrice
     */
    public String getOrderPrice() {
        return orderPrice;
    }
    /**
     * @param orderPrice the orderPrice to set
     */
    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }
    /**
     * @return the orderCount
     */
    public String getOrderCount() {
        return orderCount;
    }
    /**
     * @param orderCount the orderCount to set
     */
    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
    /**
     * @return the orderTime
     */
    public String getOrderTime() {
        return orderTime;
    }
    /**
     * @param orderTime the orderTime to set
     */
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }
    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 订单类别枚举
     */
    public static enum OrderType {
        /**
         * Java serialization stores enum constants by name, and valueOf looks them up by name.
         * Renaming a constant breaks reading older serialized beans and any name-based lookup.
         */
        MALL, TUAN, BOOK, VOUCHER, MOVIE, BUSTICKET, LOTTERY, FLOW, HOTEL, AIRPORT, WELFARE, ALL, HUAFEE, OIL
    }

    /**
     * 订单状态枚举
     */
    public static enum OrderStatus {
        /** 待付款 */
        UNPAY("待付款"),
        /** 已付款 */
        PAY("已付款"),
        /** 全部 */
        ALL("全部"),
        /** 好评 */
        NICE("好评"),
        /** 中评 */
        MID("中评"),
        /** 差评 */
        BAD("差评"),
        /** 已评论 */
        ISCOMMEND("已评论"),
        /** 未评论 */
        UNCOMMEND("未评论"),
        /** 待收货 */
        SENDOUT("待收货"),
        /** 已完成 */
        RECEIPT("已完成"),
        /** 已取消 */
        CANCEL("已取消"),
        /** 退款中 */
        REFUDING("退款中"),
        /** 已退款 */
        REFUNDED("已退款"),
        /** 已使用 */
        USED("已使用"),
        /** 已消费退款 */
        USED_REFUNDED("已消费退款"),
        /** 未取票 */
        UNGETTICKET("未取票"),
        /** 已取票 */
        GETTICKET("已取票"),
        /** 未出票 */
        UNOUTTICKET("未出票"),
        /** 已出票 */
        OUTTICKET("已出票"),
        /** 待冲正 */
        DCZTTICKET("待冲正"),
        /** 待退款 */
        UNREFUDED("待退款"),
        /** 已取消 */
        CANCELED("已取消"),
        /** 不需要付款 */
        NOTNEEDPAY("不需要付款"),
        /** 未中奖 */
        NOTWIN("未中奖"),
        /** 已中奖 */
        WIN("已中奖"),
        /** 支付失败 */
        FAIL("支付失败"),
        /** 继续下单 */
        AGAIN("继续下单"),
        
        /** 无状态 */
        NONE("");
        
        /**
         * Assigned only in the constructor and never changed afterwards. Each constant keeps its
         * display text for the life of the process.
         */
        private String status;
        
        /**
         * The text may be empty, as for NONE; it is never null here.
         */
        private OrderStatus(String status) {
            this.status = status;
        }
        
        /**
         * CANCEL and CANCELED both return 已取消, so this text cannot identify a constant. Map back
         * with name() or valueOf instead.
         */
        public String getStatusName() {
            return this.status;
        }
    }

}
