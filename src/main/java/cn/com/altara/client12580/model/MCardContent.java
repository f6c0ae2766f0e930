/*
 * Serializable holder for one card's content: identifiers, type, names, membership flags, the list
 * of discount entries and a shop id string. It is built either empty and filled through setters,
 * or through the seven-argument constructor. MCardModel keeps one of these as its content field.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MCardContent implements Serializable {
	/**
	 * Explicit version id for Java serialization; a mismatch between writer and reader makes
	 * deserializing stored data fail, so keep it while changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String cardCategoryId;// 分类编号
	private String cardType;// 卡片类型
	private String cardTypeStr;// 消费卡显示字符串
	private String cardId;// 卡片编号
	private String cardName;// 卡片名称
	private String cardCategoryName;// 分类名称
	private String redMember;// 符合红会员
	private String unionMember;// 符合银商会员
	/**
	 * Declared as ArrayList, which together with the Serializable MCardDiscountModel lets this
	 * field serialize with the card; the same list reference is stored and returned.
	 */
	private ArrayList<MCardDiscountModel> discountList;// 优惠内容
	private String shopIds;// 编号
	public MCardContent() {

	}

	/**
	 * Leaves cardCategoryId, cardType and cardTypeStr null; they must be set through their setters
	 * afterwards.
	 */
	public MCardContent(String cardId, String cardName, String cardCategoryName,
			String redMember, String unionMember, ArrayList<MCardDiscountModel> discountList, String shopIds) {
		this.cardId = cardId;
		this.cardName = cardName;
		this.cardCategoryName = cardCategoryName;
		this.redMember = redMember;
		this.unionMember = unionMember;
		this.discountList = discountList;
		this.shopIds = shopIds;
	}

	public String getCardCategoryId() {
		return cardCategoryId;
	}

	public void setCardCategoryId(String cardCategoryId) {
		this.cardCategoryId = cardCategoryId;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardTypeStr() {
		return cardTypeStr;
	}

	public void setCardTypeStr(String cardTypeStr) {
		this.cardTypeStr = cardTypeStr;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardCategoryName() {
		return cardCategoryName;
	}

	public void setCardCategoryName(String cardCategoryName) {
		this.cardCategoryName = cardCategoryName;
	}

	public String getRedMember() {
		return redMember;
	}

	public void setRedMember(String redMember) {
		this.redMember = redMember;
	}

	public String getUnionMember() {
		return unionMember;
	}

	public void setUnionMember(String unionMember) {
		this.unionMember = unionMember;
	}

	public ArrayList<MCardDiscountModel> getDiscountList() {
		return discountList;
	}

	public void setDiscountList(ArrayList<MCardDiscountModel> discountList) {
		this.discountList = discountList;
	}

	public String getShopIds() {
		return shopIds;
	}

	public void setShopIds(String shopIds) {
		this.shopIds = shopIds;
	}

}
