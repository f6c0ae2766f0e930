/*
 * Search response exposing its DistrictModel results as a public list, null until assigned.
 */
package cn.com.talreza.model.Vo;

import cn.com.talreza.model.DistrictModel;

import java.util.List;

public class OutputSearchVo extends OutputBaseVo{

	public List<DistrictModel> datas;
	
}
