package cn.com.altara.client12580.presentation.model.dto;

/**
 * 领取优惠券的结果:提示语;need_code 为 "1" 时还要短信验证码,bunch 为可一并领取的其它优惠
 */
public class GetCouponResultDto {

	public String msg;
	public String need_code;
	public String extra_code;
	public String bunch;
}
