package cn.com.talreza.model.Vo;

public class BarragesInfo {

	private String avatar;
	private String text;
	private int type;

	public String getAvatar() {
		return avatar;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}
}
