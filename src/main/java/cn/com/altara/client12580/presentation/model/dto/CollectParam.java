package cn.com.altara.client12580.presentation.model.dto;

public class CollectParam {

	private String id;
	private String type;

	public CollectParam(String id, String type) {
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
