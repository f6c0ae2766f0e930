/*
 * Pairs a city id with its name.
 */
package cn.com.altara.client12580.presentation.model.dto;

/**
 * 城市实体类 包括城市id,城市名称
 * 
 */
public class CityDto extends BaseDto {
	private static final long serialVersionUID = -4480658780017338793L;
	// 城市id
	public String id;
	// 城市name
	public String na;
}
