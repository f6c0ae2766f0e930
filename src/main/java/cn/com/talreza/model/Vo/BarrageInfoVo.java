package cn.com.talreza.model.Vo;

import java.util.List;

public class BarrageInfoVo extends OutputBaseVo {

	private List<BarragesInfo> outModelList;

	public List<BarragesInfo> getOutModelList() {
		return outModelList;
	}
}
