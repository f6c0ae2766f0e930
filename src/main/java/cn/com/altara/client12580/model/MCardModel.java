/*
 * Serializable wrapper that pairs a card number with its MCardContent and a set of plain string
 * fields about the shops the card applies to, plus an update status. It can be filled through
 * setters after the empty constructor or all at once through the eight-argument constructor. No
 * field is derived from another inside the class.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 消费卡与派券数据对象
 */
public class MCardModel implements Serializable {
    private static final long serialVersionUID = 1L;
    //卡号
    private String cardNo;
    //消费卡内容
    private MCardContent content;
    //消费卡网络内容，1,2,3    shopcount表示几家，shopaddress表示分店归属地，shopNames表示商家名称
    private String contentStr;
    //券适用商户
    private String shopIds;
    //系统添加
    private String shopCount;
    //系统添加
    private String shopAddress;
    //系统添加
    private String shopNames;
    //更新状态
    private int updateStatus;


    public MCardModel() {

    }

    /**
     * Stores each argument as given; content is kept by reference, so later changes to that
     * MCardContent show through this model.
     */
    public MCardModel(String cardNo, MCardContent content,
                      String contentStr, String shopIds, String shopCount,
                      String shopAddress, String shopNames, int updateStatus) {
        this.cardNo = cardNo;
        this.content = content;
        this.contentStr = contentStr;
        this.shopIds = shopIds;
        this.shopCount = shopCount;
        this.shopAddress = shopAddress;
        this.shopNames = shopNames;
        this.updateStatus = updateStatus;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public MCardContent getContent() {
        return content;
    }

    public void setContent(MCardContent content) {
        this.content = content;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    /**
     * Independent of the shopIds field inside content; setting one does not update the other.
     */
    public String getShopIds() {
        return shopIds;
    }

    public void setShopIds(String shopIds) {
        this.shopIds = shopIds;
    }

    /**
     * Kept as a String, so a caller needing a number must parse it; a null or non-numeric value is
     * not caught here.
     */
    public String getShopCount() {
        return shopCount;
    }

    public void setShopCount(String shopCount) {
        this.shopCount = shopCount;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopNames() {
        return shopNames;
    }

    public void setShopNames(String shopNames) {
        this.shopNames = shopNames;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

}
