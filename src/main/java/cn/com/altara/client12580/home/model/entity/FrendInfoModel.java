package cn.com.altara.client12580.home.model.entity;

public class FrendInfoModel {

	private String flag;
	private int level;

	public String getFlag() {
		return flag;
	}

	public int getLevel() {
		return level;
	}
}
