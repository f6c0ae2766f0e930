package cn.com.dravevio.service.usercenter.model.entity;

public class CommunityMyAddress {

	public int viewType;
	private String communityName;
	private long districtId;
	private boolean moRen;
	private String name;

	public String getCommunityName() {
		return communityName;
	}

	public long getDistrictId() {
		return districtId;
	}

	public boolean isMoRen() {
		return moRen;
	}

	public void setMoRen(boolean moRen) {
		this.moRen = moRen;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
