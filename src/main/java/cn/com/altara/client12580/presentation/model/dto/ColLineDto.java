package cn.com.altara.client12580.presentation.model.dto;

public class ColLineDto {

	private String cityid;
	private String name;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
