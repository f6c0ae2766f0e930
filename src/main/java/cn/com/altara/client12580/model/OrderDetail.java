/*
 * Carries one order's detail view: order and run numbers, departure and arrival sites, date and
 * time, seat values, paid price, status, an image URL, SMS text, check-in, query and random codes,
 * a visit count and area, plus a passenger list. Each field has a plain getter and setter that
 * stores or returns the value with no checks or conversion, and the class is marked Serializable.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts null except times, which starts at 0, until a setter or deserialization
 * assigns it.
 */
public class OrderDetail implements Serializable {
    
    /**
     * 订单号
     */
    private String orderNo;
    
    /**
     * 航班号
     */
    private String runsNo;
    
    /**
     * 乘客信息
     */
    private List<Passenger> passengers;
    
    /**
     * mobile用车手机号
     */
    private String mobile;
    
    /**
     * 下单时间
     */
    private String orderTime;
    
    /**
     * 出发地点
     */
    private String ridesite;
    
    /**
     * 出发日期
     */
    private String rideDate;
    /**
     * 到达地点
     */
    private String reachsite;
    /**
     * 到达时间
     */
    private String runsTime;
   
    /**
     * 座位号
     */
    private String number;
    
    /**
     * 支付金额
     */
    private String actualPrice;
   
    /**
     * 票种
     */
    private String status;
    
    /**
     * 给车站发卡信息
     */
    private String eanImgUrl;
    
    /**
     * 短信内容
     */
    private String smsContent;
    
    /**
     * 车座号
     */
    private String seatNo;
    
    /**
     * 报名编号
     */
    private String checkInNo;
    /**
     * 查询码
     */
    private String queryNo;
    
    /**
     * 随机码
     */
    private String random;
    
    /**
     * 游览次数
     */
    private int times;
    
    /**
     * 游览地点
     */
    private String area;
    
    public String getRideDate() {
        return rideDate;
    }
    public void setRideDate(String rideDate) {
        this.rideDate = rideDate;
    }
    /**
     * runsTime and rideDate are independent strings; nothing here parses, formats or orders them
     * against each other.
     */
    public String getRunsTime() {
        return runsTime;
    }
    public void setRunsTime(String runsTime) {
        this.runsTime = runsTime;
    }
    public String getArea() {
        return area;
    }
    public void setArea(String area) {
        this.area = area;
    }
    /**
     * Returns 0 when never set, which cannot be told apart from an explicit zero.
     */
    public int getTimes() {
        return times;
    }
    public void setTimes(int times) {
        this.times = times;
    }
    public String getQueryNo() {
        return queryNo;
    }
    
    public void setQueryNo(String queryNo) {
        this.queryNo = queryNo;
    }
    
    public String getRandom() {
        return random;
    }
    
    public void setRandom(String random) {
        this.random = random;
    }
    
    /**
     * seatNo and number are separate fields; setting one leaves the other unchanged.
     */
    public String getSeatNo() {
        return seatNo;
    }
    
    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }
    
    public String getCheckInNo() {
        return checkInNo;
    }
    
    public void setCheckInNo(String checkInNo) {
        this.checkInNo = checkInNo;
    }
    
    public String getMobile() {
        return mobile;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns null until setPassengers runs, since the field has no initializer, so check before
     * iterating.
     */
    public List<Passenger> getPassengers() {
        return passengers;
    }
    
    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getPassengers.
     */
    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
    }
    
    /**
     * The price stays a String with no numeric parsing, so it comes back exactly as it was set.
     */
    public String getActualPrice() {
        return actualPrice;
    }
    
    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }
    
    public String getNumber() {
        return number;
    }
    
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the raw status string; no mapping to MyOrderBean.OrderStatus happens here.
     */
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getEanImgUrl() {
        return eanImgUrl;
    }
    
    public void setEanImgUrl(String eanImgUrl) {
        this.eanImgUrl = eanImgUrl;
    }

    public String getSmsContent() {
        return smsContent;
    }
    
    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }
    
    /**
     * Departure and arrival sites are free strings; nothing checks that they are set or that they
     * differ.
     */
    public String getRidesite() {
        return ridesite;
    }
    
    public void setRidesite(String ridesite) {
        this.ridesite = ridesite;
    }
    
    public String getReachsite() {
        return reachsite;
    }
    
    public void setReachsite(String reachsite) {
        this.reachsite = reachsite;
    }
    
    public String getOrderTime() {
        return orderTime;
    }
    
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
    
    public String getRunsNo() {
        return runsNo;
    }
    
    public void setRunsNo(String runsNo) {
        this.runsNo = runsNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
    
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    
}
