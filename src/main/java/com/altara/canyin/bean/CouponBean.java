package com.altara.canyin.bean;

import java.io.Serializable;

/**
 * 商户优惠券
 */
public class CouponBean implements Serializable {

	private String businessAdd;
	private String businessName;
	private String coupon_contents;
	private String coupon_id;
	private String downloads;
	private String end_time;
	private String start_time;
	private String url;

	public String getBusinessAdd() {
		return businessAdd;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getCoupon_contents() {
		return coupon_contents;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public String getDownloads() {
		return downloads;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getUrl() {
		return url;
	}
}
