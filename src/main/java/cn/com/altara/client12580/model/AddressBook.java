package cn.com.altara.client12580.model;

import android.graphics.Bitmap;

public class AddressBook {

	private String btnName;
	private Bitmap contactPhoto;
	private long id;
	private String img;
	private boolean imgShow;
	private boolean invite;
	private String mobile;
	private String name;
	private String nickName;
	private String shotMobile;

	public String getBtnName() {
		return btnName;
	}

	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}

	public Bitmap getContactPhoto() {
		return contactPhoto;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public boolean getImgShow() {
		return imgShow;
	}

	public void setImgShow(boolean imgShow) {
		this.imgShow = imgShow;
	}

	public boolean getInvite() {
		return invite;
	}

	public void setInvite(boolean invite) {
		this.invite = invite;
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

	public String getNickName() {
		return nickName;
	}

	public void setShotMobile(String shotMobile) {
		this.shotMobile = shotMobile;
	}
}
