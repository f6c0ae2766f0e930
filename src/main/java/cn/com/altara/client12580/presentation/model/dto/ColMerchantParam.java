/*
 * Merchant collect parameter: passes the id with the fixed kind "merchant" to CollectParam.
 */
package cn.com.altara.client12580.presentation.model.dto;

/**
 * @description 请求商家信息的参数，传递id
 * 
 */
public class ColMerchantParam extends CollectParam {
	public ColMerchantParam(String id) {
		super(id, "merchant");
	}
}
