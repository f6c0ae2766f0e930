package cn.com.altara.client12580.indexTeam.model;

public class InputGoldExchangeDetail {

	private String id;

	public void setId(String id) {
		this.id = id;
	}
}
