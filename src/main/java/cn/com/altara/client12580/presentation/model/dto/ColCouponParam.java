/*
 * Coupon collect parameter: passes the id with the fixed kind "coupon" to CollectParam.
 */
package cn.com.altara.client12580.presentation.model.dto;

/**
 * @description 请求优惠券的类，传递id
 * 
 */
public class ColCouponParam extends CollectParam {

	public ColCouponParam(String id) {
		super(id, "coupon");
	}

}
