/*
 * Holds a list of city entries, each of which can nest child entries, together with a free-form
 * flag string.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

import java.util.ArrayList;

/**
 * 城市支持列表
 */
public class DynamicMallAdressUpdateDto extends BaseDto  {
	private static final long serialVersionUID = 2954873682293498412L;
	/**
	 * Entries come from MallAddressCityDto, so each one can carry its own child list; the field
	 * has no initializer and stays null until assigned.
	 */
	public ArrayList<MallAddressCityDto> citylist;
	public String flag;
}
