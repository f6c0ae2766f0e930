package cn.com.altara.client12580.model;

public class CityModel {

	private String areaCode;
	private String bigStr = "";
	private String firstLetters;
	private String letter;
	private String name;
	private String parentRegionCode;
	private String regionCode;
	private String smallStr;
	private String sortLetters;
	private String acronym;
	private String hotStr;
	private String is_history;
	private String is_lbs;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getBigStr() {
		return bigStr;
	}

	public String getFirstLetters() {
		return firstLetters;
	}

	public void setFirstLetters(String firstLetters) {
		this.firstLetters = firstLetters;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentRegionCode() {
		return parentRegionCode;
	}

	public void setParentRegionCode(String parentRegionCode) {
		this.parentRegionCode = parentRegionCode;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getSmallStr() {
		return smallStr;
	}

	public void setSmallStr(String smallStr) {
		this.smallStr = smallStr;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setAcronym(String acronym) {
		this.acronym = acronym;
	}

	public void setHotStr(String hotStr) {
		this.hotStr = hotStr;
	}

	public void setIs_history(String is_history) {
		this.is_history = is_history;
	}

	public void setIs_lbs(String is_lbs) {
		this.is_lbs = is_lbs;
	}
}
