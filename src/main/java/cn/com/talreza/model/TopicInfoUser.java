package cn.com.talreza.model;

import cn.com.talreza.model.Vo.OutputUsersByAreaCodeVo;

public class TopicInfoUser {

	private boolean followed;
	private String img;
	private String nickName;
	private String petNickName;
	private String sex;
	private int userId;

	public boolean getFollowed() {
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

	/** 转换为用户列表使用的 bean */
	public OutputUsersByAreaCodeVo exchangeBean() {
		OutputUsersByAreaCodeVo bean = new OutputUsersByAreaCodeVo();
		bean.setFollowed(followed);
		bean.setImg(img);
		bean.setNickName(nickName);
		bean.setPetNickName(petNickName);
		bean.setSex(sex);
		bean.setUserId(userId);
		return bean;
	}
}
