package cn.com.altara.client12580.presentation.model.dto;

/**
 * 优惠券列表的一项
 */
public class RebateDto extends BaseDto {

	private String couponsid;
	private String merchantname;
	private String expired_date;
	private String distance;
	private String description;

	public String getCouponsid() {
		return couponsid;
	}

	public String getMerchantname() {
		return merchantname;
	}

	public String getExpired_date() {
		return expired_date;
	}

	public String getDistance() {
		return distance;
	}

	public String getDescription() {
		return description;
	}
}
