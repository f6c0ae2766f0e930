package cn.com.altara.client12580.presentation.model.dto;

/**
 * 按经纬度查到的地址及其所属城市
 */
public class AddressQueryDto {

	public String address;
	public String city_id;
}
