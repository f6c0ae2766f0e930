package cn.com.altara.client12580.traffic.model;

public class StationBean {

	private String name;
	private boolean select;
	private Double x;
	private Double y;
	private boolean isSelect;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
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

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
