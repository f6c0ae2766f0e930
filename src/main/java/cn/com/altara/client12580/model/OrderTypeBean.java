package cn.com.altara.client12580.model;

public class OrderTypeBean {

	private String id;
	private String name;
	private boolean select;

	public OrderTypeBean(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
