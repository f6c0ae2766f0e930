package cn.com.altara.client12580.model;

public class LocalLifeModel {

	private String btnEventId;
	private String btnId;
	private String btnImg;
	private String btnName;
	private String color;
	private String hot;
	private String size;
	private String sortId;
	private String type;
	private String typeName;
	private String name;

	public String getBtnEventId() {
		return btnEventId;
	}

	public void setBtnEventId(String btnEventId) {
		this.btnEventId = btnEventId;
	}

	public String getBtnId() {
		return btnId;
	}

	public void setBtnId(String btnId) {
		this.btnId = btnId;
	}

	public String getBtnImg() {
		return btnImg;
	}

	public void setBtnImg(String btnImg) {
		this.btnImg = btnImg;
	}

	public String getBtnName() {
		return btnName;
	}

	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSortId() {
		return sortId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
