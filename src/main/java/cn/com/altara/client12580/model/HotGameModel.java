package cn.com.altara.client12580.model;

public class HotGameModel {

	private String gameName;
	private String gameValue;
	private int id;

	public String getGameName() {
		return gameName;
	}

	public String getGameValue() {
		return gameValue;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
