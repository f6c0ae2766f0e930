package cn.com.altara.client12580.model;

import java.util.List;

public class MedicalBookingModel {

	private String effectiveTime;
	private List<MedicalBookingGoods> goodsList;
	private String orderstatusdesc;
	private String shopSubject;
	private String showUrl;
	private String totalPrice;
	private String actOrderId;
	private String discount;
	private String mobile;
	private String num;
	private String operateTime;
	private String outOrderId;
	private String status;
	private String verifyText;

	public String getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public List<MedicalBookingGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<MedicalBookingGoods> goodsList) {
		this.goodsList = goodsList;
	}

	public String getOrderstatusdesc() {
		return orderstatusdesc;
	}

	public void setOrderstatusdesc(String orderstatusdesc) {
		this.orderstatusdesc = orderstatusdesc;
	}

	public String getShopSubject() {
		return shopSubject;
	}

	public void setShopSubject(String shopSubject) {
		this.shopSubject = shopSubject;
	}

	public String getShowUrl() {
		return showUrl;
	}

	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setActOrderId(String actOrderId) {
		this.actOrderId = actOrderId;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public void setOutOrderId(String outOrderId) {
		this.outOrderId = outOrderId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setVerifyText(String verifyText) {
		this.verifyText = verifyText;
	}
}
