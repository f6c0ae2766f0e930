package cn.com.altara.client12580.model;

public class UserTicketsModel {

	private String code;
	private String couponNo;
	private String couponPwd;
	private String expireDate;
	private String extraRemark;
	private String name;
	private String orderId;
	private String orderType;
	private String platformId;

	public String getCode() {
		return code;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public String getCouponPwd() {
		return couponPwd;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getExtraRemark() {
		return extraRemark;
	}

	public String getName() {
		return name;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getPlatformId() {
		return platformId;
	}
}
