package cn.com.altara.client12580.model;

import java.util.List;

public class LifeListData {

	private List<LifeModel> DATA;
	private String TYPE;

	public List<LifeModel> getDATA() {
		return DATA;
	}

	public void setDATA(List<LifeModel> DATA) {
		this.DATA = DATA;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}
}
