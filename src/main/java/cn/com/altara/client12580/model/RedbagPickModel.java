/*
 * Serializable data for a picked red bag: the bag's author image, origin, greeting, time and
 * counts, plus the picking user's name, head image and received amount. Money values are strings
 * and counts are ints. Nothing checks that bagPickCount stays within bagTotalCount or that the
 * amounts parse.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class RedbagPickModel implements Serializable{
	private String authorImg;
	private String bagReceiveTotalMoney;
	private String bagFrom;
	private String userHeadImg;
	private String userName;
	private String receiveBagMoney;
	private String bagWord;
	private String time;
	/**
	 * Both counts default to 0, so unset data reads as zero picked out of zero.
	 */
	private int bagPickCount;
	private int bagTotalCount;
	/**
	 * A string like the other money fields, so the caller must parse it before doing any
	 * arithmetic.
	 */
	private String bagTotalMoney;
	
	  public String getBagReceiveTotalMoney() {
	        return bagReceiveTotalMoney;
	    }

	    public void setBagReceiveTotalMoney(String bagReceiveTotalMoney) {
	        this.bagReceiveTotalMoney = bagReceiveTotalMoney;
	    }
	
	public String getAuthorImg() {
		return authorImg;
	}
	public void setAuthorImg(String authorImg) {
		this.authorImg = authorImg;
	}
	public String getBagFrom() {
		return bagFrom;
	}
	public void setBagFrom(String bagFrom) {
		this.bagFrom = bagFrom;
	}
	public String getUserHeadImg() {
		return userHeadImg;
	}
	public void setUserHeadImg(String userHeadImg) {
		this.userHeadImg = userHeadImg;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getReceiveBagMoney() {
		return receiveBagMoney;
	}
	public void setReceiveBagMoney(String receiveBagMoney) {
		this.receiveBagMoney = receiveBagMoney;
	}
	public String getBagWord() {
		return bagWord;
	}
	public void setBagWord(String bagWord) {
		this.bagWord = bagWord;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getBagTotalCount() {
		return bagTotalCount;
	}
	public void setBagTotalCount(int bagTotalCount) {
		this.bagTotalCount = bagTotalCount;
	}
	public int getBagPickCount() {
		return bagPickCount;
	}
	public void setBagPickCount(int bagPickCount) {
		this.bagPickCount = bagPickCount;
	}
	public String getBagTotalMoney() {
		return bagTotalMoney;
	}
	public void setBagTotalMoney(String bagTotalMoney) {
		this.bagTotalMoney = bagTotalMoney;
	}
	
	
}
