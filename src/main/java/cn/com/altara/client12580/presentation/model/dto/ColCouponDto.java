package cn.com.altara.client12580.presentation.model.dto;

public class ColCouponDto {

	private String coupon_count;
	private String coupon_id;
	private String coupon_title;
	private String days_past;
	private String description;
	private String endtime;

	public String getCoupon_count() {
		return coupon_count;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public String getCoupon_title() {
		return coupon_title;
	}

	public String getDays_past() {
		return days_past;
	}

	public String getDescription() {
		return description;
	}

	public String getEndtime() {
		return endtime;
	}
}
