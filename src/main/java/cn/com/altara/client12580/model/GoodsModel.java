package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 类描述：商城数据模型
 */
public class GoodsModel implements Serializable{

    /**
     * One mall floor with three slots: head, left and right. Each slot has an image, an id and an
     * eventId, but only left and right carry a title and a description, each with its own color
     * and size. The fixed serialVersionUID lets stored copies still load after fields are added,
     * but changing this value breaks them. Every field is a String, so the whole model serializes
     * with no further requirements.
     */
    private static final long serialVersionUID = -2132887098185230826L;
    private String floorId;//商城楼层ID
    private String floorImg;//楼层图片
    private String goodsLeftImg;//商品左边楼层图片
    private String goodsHeadImg;//商品头上楼层图片
    private String goodsRightImg;//商品右边楼层图片
    private String goodsLeftId;//商品左边ID
    private String goodsHeadId;//商品头上ID
    private String goodsRightId;//商品右边ID
    private String goodsLeftEventId;//商品左边eventId
    private String goodsHeadEventId;//商品头上eventId
    private String goodsRightEventId;//商品右边eventId
    private String goodsLeftTitle;//商品左边标题
    private String goodsRightTitle;//商品右边标题
    private String goodsLeftDesc;//商品左边描述
    private String goodsRightDesc;//商品右边描述
    /**
     * Colors and sizes are kept as strings exactly as set, and nothing here parses or checks them.
     * The view that applies them must handle empty or malformed values.
     */
    private String goodsLeftTitleColor;//商品左边标题颜色
    private String goodsLeftTitleSize;//商品左边标题大小
    private String goodsLeftDescColor;//商品左边描述颜色
    private String goodsLeftDescSize;//商品左边描述大小
    private String goodsRightTitleColor;//商品右边标题颜色
    private String goodsRightTitleSize;//商品右边标题大小
    private String goodsRightDescColor;//商品右边描述颜色
    private String goodsRightDescSize;//商品右边描述大小
    private String goodsTypeName;//商品类型名
    private String goodsTypeId;//商品类型ID
    //排序码
    private String goodsHeadSortName;//头上顺序
    private String goodsLeftSortName;//左边顺序
    private String goodsRightSortName;//右边顺序

    /**
     * Accessors are grouped as type, head, left, right, floor, styling and sort codes, not in
     * field order.
     */
    public String getGoodsTypeName() {
        return goodsTypeName;
    }
    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }
    public String getGoodsTypeId() {
        return goodsTypeId;
    }
    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }
    public String getGoodsHeadImg() {
        return goodsHeadImg;
    }
    public void setGoodsHeadImg(String goodsHeadImg) {
        this.goodsHeadImg = goodsHeadImg;
    }
    public String getGoodsHeadId() {
        return goodsHeadId;
    }
    public void setGoodsHeadId(String goodsHeadId) {
        this.goodsHeadId = goodsHeadId;
    }
    public String getGoodsHeadEventId() {
        return goodsHeadEventId;
    }
    public void setGoodsHeadEventId(String goodsHeadEventId) {
        this.goodsHeadEventId = goodsHeadEventId;
    }
    public String getGoodsLeftImg() {
        return goodsLeftImg;
    }
    public void setGoodsLeftImg(String goodsLeftImg) {
        this.goodsLeftImg = goodsLeftImg;
    }
    public String getGoodsLeftId() {
        return goodsLeftId;
    }
    public void setGoodsLeftId(String goodsLeftId) {
        this.goodsLeftId = goodsLeftId;
    }
    public String getGoodsLeftEventId() {
        return goodsLeftEventId;
    }
    public void setGoodsLeftEventId(String goodsLeftEventId) {
        this.goodsLeftEventId = goodsLeftEventId;
    }
    public String getGoodsLeftTitle() {
        return goodsLeftTitle;
    }
    public void setGoodsLeftTitle(String goodsLeftTitle) {
        this.goodsLeftTitle = goodsLeftTitle;
    }
    public String getGoodsLeftDesc() {
        return goodsLeftDesc;
    }
    public void setGoodsLeftDesc(String goodsLeftDesc) {
        this.goodsLeftDesc = goodsLeftDesc;
    }
    public String getGoodsRightImg() {
        return goodsRightImg;
    }
    public void setGoodsRightImg(String goodsRightImg) {
        this.goodsRightImg = goodsRightImg;
    }
    public String getGoodsRightId() {
        return goodsRightId;
    }
    public void setGoodsRightId(String goodsRightId) {
        this.goodsRightId = goodsRightId;
    }
    public String getGoodsRightEventId() {
        return goodsRightEventId;
    }
    public void setGoodsRightEventId(String goodsRightEventid) {
        this.goodsRightEventId = goodsRightEventid;
    }
    public String getGoodsRightTitle() {
        return goodsRightTitle;
    }
    public void setGoodsRightTitle(String goodsRightTitle) {
        this.goodsRightTitle = goodsRightTitle;
    }
    public String getGoodsRightDesc() {
        return goodsRightDesc;
    }
    public void setGoodsRightDesc(String goodsRightDesc) {
        this.goodsRightDesc = goodsRightDesc;
    }
    public String getFloorId() {
        return floorId;
    }
    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }
    public String getFloorImg() {
        return floorImg;
    }
    public void setFloorImg(String floorImg) {
        this.floorImg = floorImg;
    }
    public String getGoodsLeftTitleColor() {
        return goodsLeftTitleColor;
    }
    public void setGoodsLeftTitleColor(String goodsLeftTitleColor) {
        this.goodsLeftTitleColor = goodsLeftTitleColor;
    }
    public String getGoodsLeftTitleSize() {
        return goodsLeftTitleSize;
    }
    public void setGoodsLeftTitleSize(String goodsLeftTitleSize) {
        this.goodsLeftTitleSize = goodsLeftTitleSize;
    }
    public String getGoodsLeftDescColor() {
        return goodsLeftDescColor;
    }
    public void setGoodsLeftDescColor(String goodsLeftDescColor) {
        this.goodsLeftDescColor = goodsLeftDescColor;
    }
    public String getGoodsLeftDescSize() {
        return goodsLeftDescSize;
    }
    public void setGoodsLeftDescSize(String goodsLeftDescSize) {
        this.goodsLeftDescSize = goodsLeftDescSize;
    }
    public String getGoodsRightTitleColor() {
        return goodsRightTitleColor;
    }
    public void setGoodsRightTitleColor(String goodsRightTitleColor) {
        this.goodsRightTitleColor = goodsRightTitleColor;
    }
    public String getGoodsRightTitleSize() {
        return goodsRightTitleSize;
    }
    public void setGoodsRightTitleSize(String goodsRightTitleSize) {
        this.goodsRightTitleSize = goodsRightTitleSize;
    }
    public String getGoodsRightDescColor() {
        return goodsRightDescColor;
    }
    public void setGoodsRightDescColor(String goodsRightDescColor) {
        this.goodsRightDescColor = goodsRightDescColor;
    }
    public String getGoodsRightDescSize() {
        return goodsRightDescSize;
    }
    public void setGoodsRightDescSize(String goodsRightDescSize) {
        this.goodsRightDescSize = goodsRightDescSize;
    }
    public String getGoodsHeadSortName() {
        return goodsHeadSortName;
    }
    public void setGoodsHeadSortName(String goodsHeadSortName) {
        this.goodsHeadSortName = goodsHeadSortName;
    }
    public String getGoodsLeftSortName() {
        return goodsLeftSortName;
    }
    public void setGoodsLeftSortName(String goodsLeftSortName) {
        this.goodsLeftSortName = goodsLeftSortName;
    }
    public String getGoodsRightSortName() {
        return goodsRightSortName;
    }
    public void setGoodsRightSortName(String goodsRightSortName) {
        this.goodsRightSortName = goodsRightSortName;
    }
}
