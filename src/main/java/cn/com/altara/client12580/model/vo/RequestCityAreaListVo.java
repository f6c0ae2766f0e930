/*
 * City area request whose area name defaults to the preset city.
 */
package cn.com.altara.client12580.model.vo;

/**
 * 城市区域列表
 */
public class RequestCityAreaListVo{

	public String dbVersion;	//数据版本
	public String areaName = "苏州";		//区域名字

}
