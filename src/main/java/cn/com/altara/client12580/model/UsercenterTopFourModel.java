package cn.com.altara.client12580.model;

public class UsercenterTopFourModel {

	private String btnEventId;
	private String detail;
	private int id;
	private String image;
	private String name;
	private String color;
	private String hot;
	private String size;

	public String getBtnEventId() {
		return btnEventId;
	}

	public void setBtnEventId(String btnEventId) {
		this.btnEventId = btnEventId;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public void setColor(String color) {
		this.color = color;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
