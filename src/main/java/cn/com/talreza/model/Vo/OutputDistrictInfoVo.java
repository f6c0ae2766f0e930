/*
 * Response with two public lists of districts, one for the user's own districts and one for nearby
 * ones.
 */
package cn.com.talreza.model.Vo;

import cn.com.talreza.model.DistrictModel;

import java.util.List;

/**
 * @ClassName: OutputDistrictInfoVo
 * @Description: 地名输出Model
 **/
public class OutputDistrictInfoVo extends OutputBaseVo {

	/**
	 * Both lists start as null; nothing initializes them.
	 */
	public List<DistrictModel> myDistrict;
	public List<DistrictModel> nearDistrict;

}
