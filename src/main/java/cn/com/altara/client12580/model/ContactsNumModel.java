package cn.com.altara.client12580.model;

public class ContactsNumModel {

	private String num;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
