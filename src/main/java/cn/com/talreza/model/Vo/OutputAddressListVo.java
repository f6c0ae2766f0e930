package cn.com.talreza.model.Vo;

public class OutputAddressListVo {

	private String cityName;
	private String countryName;
	private String provinceName;
	private String cityId;
	private String countryId;
	private String provinceId;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
}
