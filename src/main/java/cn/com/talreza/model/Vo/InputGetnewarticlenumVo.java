/*
 * Request holding a district id and a time string, serialized to compact JSON.
 */
package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputGetnewarticlenumVo {

	public Long districtId;
	public String time;
	
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
	
}
