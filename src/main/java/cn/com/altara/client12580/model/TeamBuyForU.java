/*
 * Carries one group-buy detail record as private upper-case String fields, each with a get/set
 * pair. Every value is a String, prices and sales included, so callers parse numbers themselves.
 * The class is Serializable with a fixed serialVersionUID, and TeamBuyNew uses it as the element
 * type of its recommandTeamBuy list.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class TeamBuyForU implements Serializable{
    /**
     * 团购详情数据model
     */
    private static final long serialVersionUID = -2695205878013001052L;
    

    /**
     * Setters take a parameter named with the first letter lowered, such as cUSTOM_PRICE, and
     * assign it without this. That works because the parameter and the field differ in case, so
     * renaming either one to match the other would make the assignment write to the parameter.
     */
    private String AREA_INFO; //地点
    private String REFERER; //从哪里过来的
    private String TUAN_ID; //团ID
    private String MARKET_PRICE; //市场价
    private String IMAGE; //今日团购图
    private String SENIOR_PAY_FLAG;
    private String LEFT_TIME;
    private String TUAN_TITLE;// 团购名称
    private String TUAN_SUMMARY; // 团购概要
    private String NOW_PRICE; // 当前价格
    private String NOW_SALES; // 当前销量
    private String TUAN_IMG;// 团购图片
    /**
     * CUSTOM_PRICE is declared last but its accessors come first. Declaration order does not
     * matter here.
     */
    private String CUSTOM_PRICE; //用户自定义团购价格
    
    /**
     * Getters return the stored String unchanged, or null if the setter was never called.
     */
    public String getCUSTOM_PRICE() {
        return CUSTOM_PRICE;
    }
    public void setCUSTOM_PRICE(String cUSTOM_PRICE) {
        CUSTOM_PRICE = cUSTOM_PRICE;
    }
    public String getNOW_SALES() {
        return NOW_SALES;
    }
    public void setNOW_SALES(String nOW_SALES) {
        NOW_SALES = nOW_SALES;
    }
    public String getNOW_PRICE() {
        return NOW_PRICE;
    }
    public void setNOW_PRICE(String nOW_PRICE) {
        NOW_PRICE = nOW_PRICE;
    }
    public String getTUAN_SUMMARY() {
        return TUAN_SUMMARY;
    }
    public void setTUAN_SUMMARY(String tUAN_SUMMARY) {
        TUAN_SUMMARY = tUAN_SUMMARY;
    }
    public String getTUAN_TITLE() {
        return TUAN_TITLE;
    }
    public void setTUAN_TITLE(String tUAN_TITLE) {
        TUAN_TITLE = tUAN_TITLE;
    }
    public String getAREA_INFO() {
        return AREA_INFO;
    }
    public void setAREA_INFO(String aREA_INFO) {
        AREA_INFO = aREA_INFO;
    }
    public String getREFERER() {
        return REFERER;
    }
    public void setREFERER(String rEFERER) {
        REFERER = rEFERER;
    }
    public String getTUAN_ID() {
        return TUAN_ID;
    }
    public void setTUAN_ID(String tUAN_ID) {
        TUAN_ID = tUAN_ID;
    }
    public String getMARKET_PRICE() {
        return MARKET_PRICE;
    }
    public void setMARKET_PRICE(String mARKET_PRICE) {
        MARKET_PRICE = mARKET_PRICE;
    }
    public String getIMAGE() {
        return IMAGE;
    }
    public void setIMAGE(String iMAGE) {
        IMAGE = iMAGE;
    }
    public String getSENIOR_PAY_FLAG() {
        return SENIOR_PAY_FLAG;
    }
    public void setSENIOR_PAY_FLAG(String sENIOR_PAY_FLAG) {
        SENIOR_PAY_FLAG = sENIOR_PAY_FLAG;
    }
    public String getLEFT_TIME() {
        return LEFT_TIME;
    }
    public void setLEFT_TIME(String lEFT_TIME) {
        LEFT_TIME = lEFT_TIME;
    }
    public String getTUAN_IMG() {
        return TUAN_IMG;
    }
    public void setTUAN_IMG(String tUAN_IMG) {
        TUAN_IMG = tUAN_IMG;
    }
}
