package cn.com.talreza.model;

public class OperateBean {

	private int id;
	private String name;

	public OperateBean(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
