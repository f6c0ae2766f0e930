/*
 * Holds the full detail record of one scenic spot, with every scalar kept as the text it was set
 * with, so numeric-looking values such as latbaidu, lonbaidu, localSpotId, mark and picSrc need
 * parsing or text comparison by the caller. No validation or trimming happens; each getter returns
 * the stored reference, the voiceList list included, and toString prints all seventeen fields.
 */
package com.altara.travelnote.bean;

import java.util.List;

/**
 * 景点详情bean
 */

public class SpotDetailBean {

    /*    "ID": "06A45574-92CB-4C70-A354-5338FD1447C0",
          "areaname": "白托山",
          "bigPic": "...",
          "cityid": "秦皇岛市",
          "displayVoiceUrl": "...",
          "introduction": "|辽宁省:葫芦岛:兴城",
          "latbaidu": "40.6378773956",
          "localSpotId": "10",
          "lonbaidu": "120.765962654",
          "mark": "|2",
          "name": "白托山",
          "parentID": "220DE429-F9DA-4710-9C3C-C02BA2D9F6AB",
          "phone": "...",
          "picSrc": "0",
          "pricedesc": "|门票:16元,旅游车:70元",
          "recommendVisitTime": "2小时",
          "voiceList": []*/


    private String ID;
    /**
     * In the sample this equals name, but the two are set separately and nothing keeps them in
     * step.
     */
    private String areaname;
    private String bigPic;
    /**
     * The sample holds a city name here rather than a code, and the bean stores whatever text it
     * is given.
     */
    private String cityid;
    private String displayVoiceUrl;
    /**
     * The sample shows a leading '|' before colon-separated place names; the text is stored as is,
     * with no splitting.
     */
    private String introduction;
    /**
     * Converting this text with Double.parseDouble throws NumberFormatException on empty or
     * malformed input and NullPointerException on null.
     */
    private String latbaidu;
    /**
     * Compared as text, numeric ids sort wrongly: "10" comes before "9", so order them by parsed
     * value if order matters.
     */
    private String localSpotId;
    private String lonbaidu;
    /**
     * The sample value is a number behind a '|', so Integer.parseInt on the raw text fails until
     * that prefix is removed.
     */
    private String mark;
    private String name;
    private String parentID;
    private String phone;
    /**
     * A String, so test the sample's "0" with equals rather than comparing it to a number.
     */
    private String picSrc;
    /**
     * Several prices share one comma-separated string after a leading '|'; the bean never splits
     * them.
     */
    private String pricedesc;
    private String recommendVisitTime;
    /**
     * Empty in the sample, so callers should be ready for an empty list as well as null when never
     * set.
     */
    private List<String> voiceList;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getDisplayVoiceUrl() {
        return displayVoiceUrl;
    }

    public void setDisplayVoiceUrl(String displayVoiceUrl) {
        this.displayVoiceUrl = displayVoiceUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLatbaidu() {
        return latbaidu;
    }

    public void setLatbaidu(String latbaidu) {
        this.latbaidu = latbaidu;
    }

    public String getLocalSpotId() {
        return localSpotId;
    }

    public void setLocalSpotId(String localSpotId) {
        this.localSpotId = localSpotId;
    }

    public String getLonbaidu() {
        return lonbaidu;
    }

    public void setLonbaidu(String lonbaidu) {
        this.lonbaidu = lonbaidu;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public String getPricedesc() {
        return pricedesc;
    }

    public void setPricedesc(String pricedesc) {
        this.pricedesc = pricedesc;
    }

    public String getRecommendVisitTime() {
        return recommendVisitTime;
    }

    public void setRecommendVisitTime(String recommendVisitTime) {
        this.recommendVisitTime = recommendVisitTime;
    }

    public List<String> getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(List<String> voiceList) {
        this.voiceList = voiceList;
    }

    /**
     * voiceList prints through the list's own toString without quotes, while every String field is
     * quoted.
     */
    @Override
    public String toString() {
        return "SpotDetailBean{" +
                "ID='" + ID + '\'' +
                ", areaname='" + areaname + '\'' +
                ", bigPic='" + bigPic + '\'' +
                ", cityid='" + cityid + '\'' +
                ", displayVoiceUrl='" + displayVoiceUrl + '\'' +
                ", introduction='" + introduction + '\'' +
                ", latbaidu='" + latbaidu + '\'' +
                ", localSpotId='" + localSpotId + '\'' +
                ", lonbaidu='" + lonbaidu + '\'' +
                ", mark='" + mark + '\'' +
                ", name='" + name + '\'' +
                ", parentID='" + parentID + '\'' +
                ", phone='" + phone + '\'' +
                ", picSrc='" + picSrc + '\'' +
                ", pricedesc='" + pricedesc + '\'' +
                ", recommendVisitTime='" + recommendVisitTime + '\'' +
                ", voiceList=" + voiceList +
                '}';
    }
}
