package cn.com.altara.client12580.presentation.model.dto;

/**
 * 与某商户相关的一家商户:编号、名称、地址与价格
 */
public class ShopRelevanceDto extends BaseDto {

	public String id;
	public String name;
	public String address;
	public String pricedisplay;
}
