package cn.com.altara.client12580.model;

public class LuckyMoneyReciver {

	private String avatar;
	private String nickName;
	private String reciverDate;
	private String reciverMoney;

	public String getAvatar() {
		return avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public String getReciverDate() {
		return reciverDate;
	}

	public String getReciverMoney() {
		return reciverMoney;
	}
}
