package cn.com.altara.client12580.model;

public class LuckyMoneyReciver {

	public String avatar;
	public String nickName;
	public String reciverDate;
	public String reciverMoney;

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
