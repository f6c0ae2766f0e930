/*
 * Extends CityDto with four extra string fields, region, sn, alias and sid; MallCityUpdateDto
 * carries lists of it.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.CityDto;

/**
 * 城市列表dto
 */
public class MallCityDto extends CityDto {
	private static final long serialVersionUID = -4205555436437274114L;
	public String region;
	public String sn;
	public String alias;
	public String sid;
}
