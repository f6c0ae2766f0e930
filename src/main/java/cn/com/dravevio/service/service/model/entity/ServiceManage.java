package cn.com.dravevio.service.service.model.entity;

public class ServiceManage {

	private String type;
	private String typeId;

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
