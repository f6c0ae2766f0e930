/*
 * Carries the payment and order details sent with a flight order: order type and price, card
 * holder, card data, document type and number, insurance choice, phone numbers, coupon code and
 * activity ids. The activity id list has two getter and setter pairs, both backed by the same
 * field.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.List;

/**
 * 
 * 作用：携程机票订单提交结果信息Dto
 */
public class Card extends BaseDto {
	
	private String orderType;// 订单类型
	
	private String cardHolder; // 持卡人

	private String paperId; // 证件号
	
	/**
	 * The price is kept as a String, so no arithmetic happens in this class.
	 */
	private String orderPrice;// 订单价格

	private String chargeCardNm;

	private String chargeCard;

	private String chargeCardTime;// 有效期

	private String chargeValidateNo;// 验证号

	/**
	 * Stored as the string "0" or "1", not as a boolean.
	 */
	private String isInsurance;// 是否购买携程保险（0否；1是）

	/**
	 * Both accessor pairs read and replace this one reference, so either pair sees a list set
	 * through the other.
	 */
	private List<String> activitesId;//	String	否	活动Id,每质订单只能用一个活动码
	 
	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	/**
	 * The document type that goes with paperId.
	 */
	private String papertype;
	
	private String bindingPhone;
	
	private String couponCode;

	public String getIsInsurance() {
		return isInsurance;
	}

	public void setIsInsurance(String isInsurance) {
		this.isInsurance = isInsurance;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	/**
	 * Reads the same field as getActivitesId; only the name differs.
	 */
	public List<String> getActivitesIdList() {
		return activitesId;
	}

	public void setActivitesIdList(List<String> activitesId) {
		this.activitesId = activitesId;
	}

	public String getPapertype() {
		return papertype;
	}

	public void setPapertype(String papertype) {
		this.papertype = papertype;
	}

	public String getOrderType() {
		return this.orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	/**
	 * telephone is separate from bindingPhone, and each has its own accessors.
	 */
	private String telephone; // 手机号

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getChargeCardNm() {
		return chargeCardNm;
	}

	public void setChargeCardNm(String chargeCardNm) {
		this.chargeCardNm = chargeCardNm;
	}

	public String getChargeCard() {
		return chargeCard;
	}

	public void setChargeCard(String chargeCard) {
		this.chargeCard = chargeCard;
	}

	public String getChargeCardTime() {
		return chargeCardTime;
	}

	public void setChargeCardTime(String chargeCardTime) {
		this.chargeCardTime = chargeCardTime;
	}

	public String getChargeValidateNo() {
		return chargeValidateNo;
	}

	public void setChargeValidateNo(String chargeValidateNo) {
		this.chargeValidateNo = chargeValidateNo;
	}
	
	public List<String> getActivitesId() {
		return activitesId;
	}

	public void setActivitesId(List<String> activitesId) {
		this.activitesId = activitesId;
	}
	
	public String getBindingPhone() {
		return bindingPhone;
	}

	public void setBindingPhone(String bindingPhone) {
		this.bindingPhone = bindingPhone;
	}
	
	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
}
