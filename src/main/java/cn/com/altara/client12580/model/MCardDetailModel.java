/*
 * Serializable holder for the detail of one card: numeric ids and type codes, discount entries,
 * the shops the card applies to, receive status and count, a message and flag, and the validity
 * end date. Unlike MCardContent, the id, type, category and membership values are ints here, and
 * shops are full MCardShopModel objects rather than an id string. Objects are made empty and
 * filled by setters, or through the seventeen-argument constructor, with storeName set separately
 * in either case.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消费卡详情对象
 */
public class MCardDetailModel implements Serializable {
    /**
     * Explicit version id for Java serialization; changing it makes previously serialized objects
     * fail to load.
     */
    private static final long serialVersionUID = 1L;
    //卡ID
    private int cardId;
    //卡号
    private String cardNo;
    //更新状态
    private int updateStatus;
    //优惠列表
    private ArrayList<MCardDiscountModel> ecardDiscountItems;
    //券适用商户
    private ArrayList<MCardShopModel> shopIds;
    //接收状态
    private int receiveStatus;
    //接收数量
    private int receiveNum;
    //提示消息
    private String msg;
    //接收标识
    private String flag;
    //1消费卡  2小额预付费卡  3独立券  4简单组合券  5复杂组合券  6券包 7礼品卡
    private int cardType;
    //卡类型名称
    private String cardTypeStr;
    //消费卡名称
    private String cardName;
    //卡分类id
    private int cardCategoryId;
    //符合红会员 1是 0否
    private int redMember;
    //符合银商最低会员级别
    private int unionMember;
    //有效期截止时间
    private String endDate;
    /**
     * Kept as a String with no tie to endDate; nothing in this class compares or derives one from
     * the other.
     */
    private String isEnd;

    //商户名称
    private String storeName;

    /**
     * Leaves every int at 0 and every reference null; cardType 0 matches none of the listed type
     * codes 1 to 7.
     */
    public MCardDetailModel() {
    }

    /**
     * Sets every field except storeName, which stays null until setStoreName is called; several
     * adjacent parameters share the int or String type, so swapped arguments compile and land in
     * the wrong fields.
     */
    public MCardDetailModel(int cardId, String cardNo,
                            int updateStatus, ArrayList<MCardDiscountModel> ecardDiscountItems,
                            ArrayList<MCardShopModel> shopIds, int receiveStatus,
                            int receiveNum, String msg, String flag,
                            int cardType, String cardTypeStr, String cardName,
                            int cardCategoryId, int redMember, int unionMember, String endDate, String isEnd) {
        this.cardId = cardId;
        this.cardNo = cardNo;
        this.updateStatus = updateStatus;
        this.ecardDiscountItems = ecardDiscountItems;
        this.shopIds = shopIds;
        this.receiveStatus = receiveStatus;
        this.receiveNum = receiveNum;
        this.msg = msg;
        this.flag = flag;
        this.cardType = cardType;
        this.cardTypeStr = cardTypeStr;
        this.cardName = cardName;
        this.cardCategoryId = cardCategoryId;
        this.redMember = redMember;
        this.unionMember = unionMember;
        this.endDate = endDate;
        this.isEnd = isEnd;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Returned exactly as stored; no date parsing or format check happens in this class.
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    /**
     * Returns the list reference itself, so additions or removals by a caller show up in this
     * object.
     */
    public ArrayList<MCardDiscountModel> getEcardDiscountItems() {
        return ecardDiscountItems;
    }

    public void setEcardDiscountItems(
            ArrayList<MCardDiscountModel> ecardDiscountItems) {
        this.ecardDiscountItems = ecardDiscountItems;
    }

    /**
     * Despite the name, these are MCardShopModel objects carrying address, phone and coordinates,
     * not bare ids.
     */
    public ArrayList<MCardShopModel> getShopIds() {
        return shopIds;
    }

    public void setShopIds(ArrayList<MCardShopModel> shopIds) {
        this.shopIds = shopIds;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeStr() {
        return cardTypeStr;
    }

    public void setCardTypeStr(String cardTypeStr) {
        this.cardTypeStr = cardTypeStr;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCardCategoryId() {
        return cardCategoryId;
    }

    public void setCardCategoryId(int cardCategoryId) {
        this.cardCategoryId = cardCategoryId;
    }

    /**
     * Any int is accepted; nothing restricts the value to 1 and 0.
     */
    public int getRedMember() {
        return redMember;
    }

    public void setRedMember(int redMember) {
        this.redMember = redMember;
    }

    /**
     * Stored as given, with no bounds or level ordering applied.
     */
    public int getUnionMember() {
        return unionMember;
    }

    public void setUnionMember(int unionMember) {
        this.unionMember = unionMember;
    }
}
