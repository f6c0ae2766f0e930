package cn.com.altara.client12580.model;

public class RCphoneBill {

	private String price;
	private String id;
	private String name;

	public RCphoneBill(String name, String id, String price) {
		this.name = name;
		this.id = id;
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
