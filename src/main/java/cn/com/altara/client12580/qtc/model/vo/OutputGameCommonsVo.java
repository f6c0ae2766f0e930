/*
 * Response object that adds to the shared output base a list of GameCommonInfo entries, empty
 * until the setter replaces it.
 */
package cn.com.altara.client12580.qtc.model.vo;
import cn.com.talreza.model.Vo.OutputBaseVo;

import cn.com.altara.client12580.qtc.model.GameCommonInfo;

import java.util.ArrayList;
import java.util.List;

public class OutputGameCommonsVo extends OutputBaseVo {

	private List<GameCommonInfo> data = new ArrayList<GameCommonInfo>();

	public List<GameCommonInfo> getData() {
		return data;
	}

	public void setData(List<GameCommonInfo> data) {
		this.data = data;
	}
	
}
