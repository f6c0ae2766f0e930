/*
 * Serializable record of one discount entry attached to a card, listed by both MCardContent and
 * MCardDetailModel. It holds ids, text content, an ordering index and a deletion flag, all set
 * through setters since only the implicit no-argument constructor exists.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 优惠信息
 */
public class MCardDiscountModel implements Serializable {


    private static final long serialVersionUID = 1L;
    private String id;//优惠ID
    /**
     * A String here while MCardDetailModel stores its card id as an int, so matching the two needs
     * a conversion.
     */
    private String cardId;//卡ID
    private String additional;//附加属性
    private String discountProperty;//优惠内容
    /**
     * Stored only; none of these model classes sorts discount lists by it, and a new object holds
     * 0.
     */
    private int orderIndex;//排列顺序
    private String remarks;//备注说明优惠排列顺序
    private String discountType;//优惠区间
    /**
     * A String rather than a boolean; any value is accepted and this class gives none a special
     * meaning.
     */
    private String delFlag;//删除标示

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getDiscountProperty() {
        return discountProperty;
    }

    public void setDiscountProperty(String discountProperty) {
        this.discountProperty = discountProperty;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }


}
