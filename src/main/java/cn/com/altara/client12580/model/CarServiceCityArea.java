package cn.com.altara.client12580.model;

public class CarServiceCityArea {

	public String cityName;
	public String countyName;
	public int dbVersion;
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
