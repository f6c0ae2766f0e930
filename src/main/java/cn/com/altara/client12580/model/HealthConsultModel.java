package cn.com.altara.client12580.model;

import org.json.JSONObject;

public class HealthConsultModel {

	private String description;
	private String jumpUrl;
	private String picUri;
	private String title;

	public HealthConsultModel(JSONObject json) {
		description = json.optString("description");
		jumpUrl = json.optString("jumpUrl");
		picUri = json.optString("picUri");
		title = json.optString("title");
	}

	public String getDescription() {
		return description;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getPicUri() {
		return picUri;
	}

	public String getTitle() {
		return title;
	}
}
