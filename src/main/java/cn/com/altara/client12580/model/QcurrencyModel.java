package cn.com.altara.client12580.model;

public class QcurrencyModel {

	private int id;
	private String qqnum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQqnum() {
		return qqnum;
	}

	public void setQqnum(String qqnum) {
		this.qqnum = qqnum;
	}
}
