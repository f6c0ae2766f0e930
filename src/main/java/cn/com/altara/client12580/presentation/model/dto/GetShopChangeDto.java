package cn.com.altara.client12580.presentation.model.dto;

public class GetShopChangeDto {
	/** 商户名称、地址与时间 */
	public String shopname;
	public String address;
	public String time;
}
