package cn.com.altara.client12580.social_fund.model;

public class OrgListModel {

	private String companyName;
	private int id;

	public String getCompanyName() {
		return companyName;
	}

	public int getId() {
		return id;
	}
}
