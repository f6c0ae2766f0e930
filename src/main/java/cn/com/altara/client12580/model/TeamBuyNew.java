/*
 * Holds a full group-buy record as public fields with no accessors: the shop, map coordinates,
 * times, prices and sales as Strings, payment support codes, and a list of TeamBuyForU
 * recommendations.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class TeamBuyNew implements Serializable {
    /**
     * 团购信息model
     */
    private static final long serialVersionUID = -81236453545126125L;
    public String areaInfoType;
    public String beginTime;
    public String endTime;
    public String baiduMapDim;
    public String baiduMapLong;
    public String buss;
    /**
     * isEnough starts true, while referer, the other boolean, starts false.
     */
    public boolean isEnough = true;
    public String shopName;
    public String shopId;
    public String blockName;
    public String shopAddress;
    /**
     * Pay_support is null until assigned. Because it is a List<Integer>, reading an element as an
     * int unboxes it, and a null element would throw a NullPointerException.
     */
    public List<Integer> Pay_support;
    public String billAbleFlag;
    /**
     * TeamBuyForU has to stay Serializable, because this list is part of the serialized state of
     * this Serializable class.
     */
    public List<TeamBuyForU> recommandTeamBuy;
    public String catagory;
    public String costSaving;
    public String discount;
    public String googleMapDim;
    public String googleMapLong;
    public int maxBuyNumber;
    public String scoreAbleFlag;
    public String tuanUrl;
    public String url;
    public String count;
    public String amont;
    public String smsBuyFlag;
    public String webAbleFlag;
    public String wapSummary;
    public String shopTelephone;
    public String tuanId;
    public String tuanImg;
    public String tuanProduct;
    public String tuanSummary;
    public String tuanTitle;
    public String distance;
    public String leftTime;
    public String marketPrice;
    public String minSales;
    public String maxSales;
    public String nowPrice;
    public String nowSales;
    /**
     * expireTime and maxBuyNumber are ints and read 0 when never assigned.
     */
    public int expireTime;
	public String userLevels;
	public String seniorPayFlag;
	public String customPrice;
	public boolean referer;
	public String refererId;
	public String image;
	public String source;
	public String icon;
	public String areaInfo;
	public String regionCodes;
}
