/*
 * Holds the data of one lucky-money packet: who sent it, the greeting, the amounts on the sender
 * and receiver sides, the split amounts, the copy counts and the send date. Each member is a plain
 * field with a getter and setter, and nothing validates, derives or links one field to another.
 */
package cn.com.altara.client12580.model;

import java.math.BigDecimal;
import java.util.Date;

public class LuckyMoney {
	private String avatar;// 发送人头像
	private String greetings;// 祝语
	private String nickName;
	private String luckyMoneyId;// 红包ID
	private String terminalId;
	/**
	 * The setter stores and the getter returns the same array reference, so a caller that changes
	 * an element after setting or getting it changes what this object holds.
	 */
	private BigDecimal[] spliterMoney;// 拆出的钱
	private BigDecimal senderTotalMoney;// 总的钱数
	private BigDecimal reciverTotalMoney;// 总的钱数
	/**
	 * Plain int with no range check; a new object holds 0 here and in reciverCopies until a setter
	 * runs.
	 */
	private int senderCopies;// 在抢的人数
	private int reciverCopies;// 已抢人数
	/**
	 * java.util.Date is mutable and is stored and returned as the same reference, so changing it
	 * outside changes this object's date.
	 */
	private Date senderDate;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGreetings() {
		return greetings;
	}

	public void setGreetings(String greetings) {
		this.greetings = greetings;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLuckyMoneyId() {
		return luckyMoneyId;
	}

	public void setLuckyMoneyId(String luckyMoneyId) {
		this.luckyMoneyId = luckyMoneyId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public BigDecimal[] getSpliterMoney() {
		return spliterMoney;
	}

	public void setSpliterMoney(BigDecimal[] spliterMoney) {
		this.spliterMoney = spliterMoney;
	}

	public BigDecimal getSenderTotalMoney() {
		return senderTotalMoney;
	}

	public void setSenderTotalMoney(BigDecimal senderTotalMoney) {
		this.senderTotalMoney = senderTotalMoney;
	}

	public BigDecimal getReciverTotalMoney() {
		return reciverTotalMoney;
	}

	public void setReciverTotalMoney(BigDecimal reciverTotalMoney) {
		this.reciverTotalMoney = reciverTotalMoney;
	}

	public int getSenderCopies() {
		return senderCopies;
	}

	public void setSenderCopies(int senderCopies) {
		this.senderCopies = senderCopies;
	}

	public int getReciverCopies() {
		return reciverCopies;
	}

	public void setReciverCopies(int reciverCopies) {
		this.reciverCopies = reciverCopies;
	}

	public Date getSenderDate() {
		return senderDate;
	}
	public void setSenderDate(Date senderDate) {
		this.senderDate = senderDate;
	}
}
