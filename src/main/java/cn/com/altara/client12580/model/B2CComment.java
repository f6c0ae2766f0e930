package cn.com.altara.client12580.model;

import java.io.Serializable;

public class B2CComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ANONYMOUS;
	private String comment;
	private int goodcount;
	private String goodrate;
	private String level;
	private String nickname;
	private String ordercreattime;
	private String time;
	private int totlecount;
	private int mediumcount;
	private int negativecount;

	public String getANONYMOUS() {
		return ANONYMOUS;
	}

	public void setANONYMOUS(String ANONYMOUS) {
		this.ANONYMOUS = ANONYMOUS;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getGoodcount() {
		return goodcount;
	}

	public void setGoodcount(int goodcount) {
		this.goodcount = goodcount;
	}

	public String getGoodrate() {
		return goodrate;
	}

	public void setGoodrate(String goodrate) {
		this.goodrate = goodrate;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getOrdercreattime() {
		return ordercreattime;
	}

	public void setOrdercreattime(String ordercreattime) {
		this.ordercreattime = ordercreattime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getTotlecount() {
		return totlecount;
	}

	public void setTotlecount(int totlecount) {
		this.totlecount = totlecount;
	}

	public void setMediumcount(int mediumcount) {
		this.mediumcount = mediumcount;
	}

	public void setNegativecount(int negativecount) {
		this.negativecount = negativecount;
	}
}
