/*
 * Wraps a list of MallAddressDto behind a getter and setter, with no checks of its own.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;
import cn.com.altara.client12580.presentation.model.dto.MallAddressDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 */
public class MallAddressesDto extends BaseDto {

	/**
	 * Starts as an empty list, so getAddresses returns a non-null list until setAddresses replaces
	 * it; the setter stores whatever reference it gets, null included.
	 */
	private List<MallAddressDto> addresses = new ArrayList<MallAddressDto>();

	public List<MallAddressDto> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<MallAddressDto> addresses) {
		this.addresses = addresses;
	}
}
