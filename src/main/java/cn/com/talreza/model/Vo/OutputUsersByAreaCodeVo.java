package cn.com.talreza.model.Vo;

public class OutputUsersByAreaCodeVo {

	private boolean followed;
	private String img;
	private String nickName;
	private String petNickName;
	private String sex;
	private int userId;
	private String areaCode;

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPetNickName() {
		return petNickName;
	}

	public void setPetNickName(String petNickName) {
		this.petNickName = petNickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
