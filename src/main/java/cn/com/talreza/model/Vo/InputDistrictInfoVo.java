/*
 * Map coordinates and paging values with public fields, serialized to compact JSON.
 */
package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputDistrictInfoVo {

	public String mapDim;
	public String mapLong;
	/**
	 * Unset paging ints serialize as 0.
	 */
	public int pageNo;
	public int pageSize;
	
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
	
}
