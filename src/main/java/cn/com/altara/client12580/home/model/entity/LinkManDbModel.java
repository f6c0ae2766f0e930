package cn.com.altara.client12580.home.model.entity;

public class LinkManDbModel {

	private String fullName;
	private int id;
	private String img;
	private String mobile;
	private String name;
	private String shortName;
	private boolean showImg;
	private int status;

	public String getFullName() {
		return fullName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public boolean isShowImg() {
		return showImg;
	}

	public void setShowImg(boolean showImg) {
		this.showImg = showImg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
