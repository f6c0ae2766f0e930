package cn.com.altara.client12580.model;

import java.math.BigDecimal;
import java.util.List;

public class InSenderVo {

	public String avatar;
	public String greetings;
	public Byte luckyMoneyType;
	public String nickName;
	public int senderCopies;
	public BigDecimal senderMoney;
	public List<String> senders;
	public String terminalId;

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGreetings(String greetings) {
		this.greetings = greetings;
	}

	public void setLuckyMoneyType(Byte luckyMoneyType) {
		this.luckyMoneyType = luckyMoneyType;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSenderCopies(int senderCopies) {
		this.senderCopies = senderCopies;
	}

	public void setSenderMoney(BigDecimal senderMoney) {
		this.senderMoney = senderMoney;
	}

	public void setSenders(List<String> senders) {
		this.senders = senders;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
}
