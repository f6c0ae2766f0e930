/*
 * City area response carrying a data version and a list of CityArea entries.
 */
package cn.com.altara.client12580.model.vo;

import cn.com.altara.client12580.model.CityArea;
import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

/**
 * 查询城市区域
 */
public class ResponseCityAeaListVo extends OutBaseVo{

	public String dbVersion;	//返回数据版本
	public List<CityArea> data;	//区域列表
}
