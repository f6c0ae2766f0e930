package cn.com.altara.client12580.traffic.model;

public class StationBean {

	private String name;
	private boolean select;
	private Double x;
	private Double y;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setIsSelect(boolean select) {
		this.select = select;
	}

	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}
}
