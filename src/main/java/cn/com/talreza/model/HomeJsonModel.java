/*
 * Serializable result of loading one home-page section. It holds a status flag and message, the
 * request time, the district and city codes, and the section type string. It also holds three
 * lists: ad cards (HomeJsonADCardModel), type entries and share content. Fields use the response's
 * key spellings so a JSON mapper can fill them. toString writes the whole nested tree back out as
 * JSON with fastjson.
 */
package cn.com.talreza.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 对应加载首页分版块数据的结果数据 <br>
 * 注意：若请求的数据信息不够全，则在接口层返回的是以 -[类型编号]
 * 为区分标记，请前端用户根据自己的需求做个性化设置处理和UI终端做做响应的配合体验支持。
 */
public class HomeJsonModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable for as long as it is left
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * ADCARDINFO:板块的对应信息对象集合，请根据用户的需要创建该对应的信息对象类
     */
    private ArrayList<HomeJsonADCardModel> ADCARDINFO;
    /**
     * 返回错误类型编码
     */
    private String flag;
    /**
     * 异常消息描述
     */
    private String msg;
    /**
     * 请求定位的系统标记时间
     */
    private String TIME;
    /**
     * 请求定位的小区 id
     */
    private String PARENT_CODE;
    /**
     * 请求定位的城市 id
     */
    private String CITY_CODE;
    /**
     * 标记板块的类型，分别为“BANNER,TYPE(ICON),AD_CARD”等。具体看服务器端处理
     */
    private String floorType;

    /**
     * Type entries for the section; the field stays null unless a setter or mapper fills it.
     */
    private ArrayList<HomeJsonTypeModel> LIST;

    /**
     * Share content for the section; the field stays null unless it is set.
     */
    private ArrayList<ShareContentModel> SHARE;


    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this model.
     */
    public ArrayList<HomeJsonADCardModel> getADCARDINFO() {
        return ADCARDINFO;
    }

    public void setADCARDINFO(ArrayList<HomeJsonADCardModel> aDCARDINFO) {
        ADCARDINFO = aDCARDINFO;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String tIME) {
        TIME = tIME;
    }

    public String getPARENT_CODE() {
        return PARENT_CODE;
    }

    public void setPARENT_CODE(String pARENT_CODE) {
        PARENT_CODE = pARENT_CODE;
    }

    public String getCITY_CODE() {
        return CITY_CODE;
    }

    public void setCITY_CODE(String cITY_CODE) {
        CITY_CODE = cITY_CODE;
    }

    public String getFloorType() {
        return floorType;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public ArrayList<HomeJsonTypeModel> getLIST() {
        return LIST;
    }

    public void setLIST(ArrayList<HomeJsonTypeModel> LIST) {
        this.LIST = LIST;
    }

    public ArrayList<ShareContentModel> getSHARE() {
        return SHARE;
    }

    public void setSHARE(ArrayList<ShareContentModel> SHARE) {
        this.SHARE = SHARE;
    }

    /**
     * Nested lists are written through their own getters; null fields are left out by fastjson's
     * default.
     */
    public String toString() {
        return JSON.toJSONString(this);
    }


}
