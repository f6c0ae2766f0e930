/*
 * Response holding a public list of DistrictModel entries, null until assigned.
 */
package cn.com.talreza.model.Vo;

import cn.com.talreza.model.DistrictModel;

import java.util.List;

public class OutputMyaddressVo extends OutputBaseVo {

	public List<DistrictModel> list;

}
