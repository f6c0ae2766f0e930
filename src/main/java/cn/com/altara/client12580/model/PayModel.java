/*
 * Serializable pay data: group id, home id, an ExpendUnit company, area code and an int type. No
 * serialVersionUID is declared, so Java derives one from the class shape, and adding or changing
 * fields can stop previously serialized instances from being read back.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class PayModel implements Serializable{

	private int groupId;
	private String homeId;
	private ExpendUnit company;
	private String areaCode;
	private  int type;
	
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public String getHomeId() {
		return homeId;
	}
	public void setHomeId(String homeId) {
		this.homeId = homeId;
	}
	public ExpendUnit getCompany() {
		return company;
	}
	public void setCompany(ExpendUnit company) {
		this.company = company;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}		
}
