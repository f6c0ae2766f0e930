package cn.com.dravevio.service.service.model.vo;

public class InputFollowVo {

	private String serviceId;

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
