package cn.com.altara.client12580.model;

public class UsercenterBottomLineModel {

	private String alert;
	private String btnEventId;
	private String id;
	private String image;
	private String name;
	private String type;
	private String alertColor;
	private String alertSize;
	private String nameColor;
	private String nameSize;

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getBtnEventId() {
		return btnEventId;
	}

	public void setBtnEventId(String btnEventId) {
		this.btnEventId = btnEventId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAlertColor(String alertColor) {
		this.alertColor = alertColor;
	}

	public void setAlertSize(String alertSize) {
		this.alertSize = alertSize;
	}

	public void setNameColor(String nameColor) {
		this.nameColor = nameColor;
	}

	public void setNameSize(String nameSize) {
		this.nameSize = nameSize;
	}
}
