/*
 * Carries a citylist of MallCityDto entries with a flag string; the list has no initializer and
 * may be null.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

import java.util.ArrayList;

/**
 * 城市支持列表
 */
public class MallCityUpdateDto extends BaseDto {
	private static final long serialVersionUID = 3780937748906349085L;
	public ArrayList<MallCityDto> citylist;
	public String flag;
}
