package cn.com.altara.client12580.model;

import java.io.Serializable;
import org.json.JSONObject;

public class ExpendUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	private String company;
	private String companyName;

	public ExpendUnit(JSONObject json) {
		company = json.optString("company");
		companyName = json.optString("companyName");
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
