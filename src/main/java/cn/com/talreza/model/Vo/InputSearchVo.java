/*
 * Search request: key text, map coordinates, paging and a region code, all public, sent as compact
 * JSON.
 */
package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;

public class InputSearchVo {

	public String key;
	public String mapDim;
	public String mapLong;
	public int pageNo;
	public int pageSize;
	public String regionCode;
	
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
	
}
