/*
 * Describes one section of a mall list: its style type and name, an optional "more" link with
 * text, target id and event id, a list of items, a single goods model, and top and bottom divider
 * values. All fields are private, null until set, and reached through plain accessors.
 */
package cn.com.altara.client12580.model;

import java.util.List;

public class ShoppingMallListItemModel {

    /**
     * Public tag string equal to the class's simple name.
     */
    public static final String TAG = "ShoppingMallListItemModel";

    //样式类型
    private String TYPE;
    //样式名字
    private String NAME;
    //是否含有更多
    private String MORE_FLAG;
    //更多样式名
    private String MORE_TEXT;
    //跳转页面
    private String MORE_ID;
    //更多事件ID
    private String MORE_EVENT_ID;
    private List<ShoppingMallBaseModel> DATA;
    private IndexGoodsModel mGoodsModel;
    private String TOP_DIVIDER;
    private String BOTTOM_DIVIDER;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String tYPE) {
        TYPE = tYPE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String nAME) {
        NAME = nAME;
    }

    public String getMORE_FLAG() {
        return MORE_FLAG;
    }

    public void setMORE_FLAG(String mORE_FLAG) {
        MORE_FLAG = mORE_FLAG;
    }

    public String getMORE_TEXT() {
        return MORE_TEXT;
    }

    public void setMORE_TEXT(String mORE_TEXT) {
        MORE_TEXT = mORE_TEXT;
    }

    public String getMORE_ID() {
        return MORE_ID;
    }

    public void setMORE_ID(String mORE_ID) {
        MORE_ID = mORE_ID;
    }

    public String getMORE_EVENT_ID() {
        return MORE_EVENT_ID;
    }

    public void setMORE_EVENT_ID(String mORE_EVENT_ID) {
        MORE_EVENT_ID = mORE_EVENT_ID;
    }

    public List<ShoppingMallBaseModel> getDATA() {
        return DATA;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDATA.
     */
    public void setDATA(List<ShoppingMallBaseModel> dATA) {
        DATA = dATA;
    }

    /**
     * The accessor names drop the field's m prefix; the goods model is held separately from DATA.
     */
    public IndexGoodsModel getGoodsModel() {
        return mGoodsModel;
    }

    public void setGoodsModel(IndexGoodsModel goodsModel) {
        this.mGoodsModel = goodsModel;
    }

    /**
     * Divider values are raw strings, left for the reader to interpret.
     */
    public String getTOP_DIVIDER() {
        return TOP_DIVIDER;
    }

    public void setTOP_DIVIDER(String tOP_DIVIDER) {
        TOP_DIVIDER = tOP_DIVIDER;
    }

    public String getBOTTOM_DIVIDER() {
        return BOTTOM_DIVIDER;
    }

    public void setBOTTOM_DIVIDER(String bOTTOM_DIVIDER) {
        BOTTOM_DIVIDER = bOTTOM_DIVIDER;
    }

}
