/*
 * Response object that adds to the shared output base a list of PointCardInfo entries, empty until
 * the setter replaces it.
 */
package cn.com.altara.client12580.qtc.model.vo;
import cn.com.talreza.model.Vo.OutputBaseVo;

import cn.com.altara.client12580.qtc.model.PointCardInfo;

import java.util.ArrayList;
import java.util.List;

public class OutputPointCardListVo extends OutputBaseVo {
	private List<PointCardInfo> datas = new ArrayList<PointCardInfo>();

	public List<PointCardInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<PointCardInfo> datas) {
		this.datas = datas;
	}
	
	
	
}
