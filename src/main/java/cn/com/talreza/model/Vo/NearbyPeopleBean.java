package cn.com.talreza.model.Vo;

import java.util.List;

public class NearbyPeopleBean extends OutputBaseVo {

	private List<OutputUsersByAreaCodeVo> datas;

	public List<OutputUsersByAreaCodeVo> getDatas() {
		return datas;
	}

	public void setDatas(List<OutputUsersByAreaCodeVo> datas) {
		this.datas = datas;
	}
}
