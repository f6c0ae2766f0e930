package cn.com.altara.client12580.model;

public class GameLatelyRechargeModel {

	private String accountOne;
	private String accountTwo;
	private String area;
	private String category;
	private String gameName;
	private int id;
	private String mobile;
	private String num;
	private String orderId;
	private String part;

	public String getAccountOne() {
		return accountOne;
	}

	public String getAccountTwo() {
		return accountTwo;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCategory() {
		return category;
	}

	public String getGameName() {
		return gameName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNum() {
		return num;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}
}
