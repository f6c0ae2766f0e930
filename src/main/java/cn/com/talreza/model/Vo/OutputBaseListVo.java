package cn.com.talreza.model.Vo;

import java.util.List;

public class OutputBaseListVo<T> extends OutputBaseVo {

	private List<T> datas;

	public List<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}
}
