package cn.com.altara.client12580.model;

import org.json.JSONObject;

public class DiseaseModel {

	private String departmentName;
	private String diseaseId;
	private String introduction;
	private String name;

	public DiseaseModel(JSONObject json) {
		departmentName = json.optString("department_name");
		diseaseId = json.optString("disease_id");
		introduction = json.optString("introduction");
		name = json.optString("name");
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getDiseaseId() {
		return diseaseId;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getName() {
		return name;
	}
}
