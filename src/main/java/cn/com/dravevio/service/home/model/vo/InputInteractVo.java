package cn.com.dravevio.service.home.model.vo;

public class InputInteractVo {

	private long atype;
	private int cType;
	private String createTime;
	private long districtId;
	private int friendType;
	private long id;
	private String type;
	private long typeId;

	public void setAtype(long atype) {
		this.atype = atype;
	}

	public void setcType(int cType) {
		this.cType = cType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDistrictId(long districtId) {
		this.districtId = districtId;
	}

	public void setFriendType(int friendType) {
		this.friendType = friendType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeId(long typeId) {
		this.typeId = typeId;
	}
}
