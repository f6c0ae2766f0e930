package cn.com.altara.client12580.qtc.model;

public class PointCardInfo {

	private String name;
	private Double price;
	private String value;

	public PointCardInfo(String name, Double price, String value) {
		this.name = name;
		this.price = price;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Double getPrice() {
		return price;
	}

	public String getValue() {
		return value;
	}
}
