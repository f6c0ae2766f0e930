package cn.com.talreza.model;

import java.io.Serializable;

public class AtFriendFollowBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String img;
	private String nickName;
	private String sex;
	private String sortLetter;
	private long userId;
	private String letters;
	private String petNickName;
	private String shortLetters;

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setLetters(String letters) {
		this.letters = letters;
	}

	public void setPetNickName(String petNickName) {
		this.petNickName = petNickName;
	}

	public void setShortLetters(String shortLetters) {
		this.shortLetters = shortLetters;
	}
}
