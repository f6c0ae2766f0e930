/*
 * Holds account amounts and their service charges and hands them out through converting getters.
 * Each getter of a Double field replaces null with zero and returns what Util.parseFenToYuan makes
 * of the value. Three amounts (limit fee, remaining coin, remaining ticket) are stored as strings:
 * their plain getters return the string as stored, while getLimitFees, getRemainCoins and
 * getRemainTickets parse it to a Double and convert it. Setters store values untouched, so a value
 * read through a getter has passed through the conversion and one written through a setter has
 * not.
 */
package cn.com.altara.client12580.model;

import cn.com.altara.client12580.utils.Util;

import java.io.Serializable;

public class PremiumInfoModel implements Serializable{

	public static final String LOG_TAG = PremiumInfoModel.class.getSimpleName();
	
	private Boolean isPremium;
	private String remainCoin ;
	private String limitFee ;
	private String remainTicket;
	private String msg;
	private Double remainFee;//余额
	private Double balance;
	private Double balanceServiceCharge;
	private Double cash;
	private Double cashServiceCharge;
	private Double coin;
	private Double coinServiceCharge;	
	private String flag;
	private Double hedou;
	private Double hedouServiceCharge;
	private Double redpack;
	private Double redpackServiceCharge;
	private Double ticket;
	private Double ticketServiceCharge;
	
	/**
	 * If Util.isNotEmpty rejects limitFee, "0" is used, so an unset field yields
	 * parseFenToYuan(0.0). A non-numeric string makes Double.valueOf throw NumberFormatException.
	 * getRemainCoins and getRemainTickets follow the same steps.
	 */
	public Double getLimitFees(){
		String limitFees = Util.isNotEmpty(limitFee) ?limitFee:"0";
		return Util.parseFenToYuan(Double.valueOf(limitFees));
	}
	
	public Double getRemainCoins(){
		String remainCoins =  Util.isNotEmpty(remainCoin) ? remainCoin : "0";
		return Util.parseFenToYuan(Double.valueOf(remainCoins));
	}
	
	public Double getRemainTickets(){
		String remainTickets = Util.isNotEmpty(remainTicket) ? remainTicket : "0";
		return Util.parseFenToYuan(Double.valueOf(remainTickets));
	}
	
	public Double getRemainFee() {
		// The conditional mixes Double and int, so Java unboxes remainFee to double and widens 0
		// to 0.0. The null test runs first, which keeps an unset field from throwing on unboxing.
		// Every Double getter below repeats this pattern.
		return Util.parseFenToYuan(remainFee != null ? remainFee : 0);
	}

	public Double getBalance() {
		return Util.parseFenToYuan(balance != null ? balance : 0);
	}

	public Double getBalanceServiceCharge() {
		return Util.parseFenToYuan(balanceServiceCharge != null ? balanceServiceCharge : 0);
	}

	public Double getCash() {
		return Util.parseFenToYuan(cash != null ? cash : 0);
	}

	public Double getCashServiceCharge() {
		return Util.parseFenToYuan(cashServiceCharge != null ? cashServiceCharge : 0);
	}

	public Double getCoin() {
		return Util.parseFenToYuan(coin != null ? coin : 0);
	}

	public Double getCoinServiceCharge() {
		return Util.parseFenToYuan(coinServiceCharge != null ? coinServiceCharge : 0);
	}
	
	public Double getHedou() {
		return Util.parseFenToYuan(hedou != null ? hedou : 0);
	}

	public Double getHedouServiceCharge() {
		return Util.parseFenToYuan(hedouServiceCharge != null ? hedouServiceCharge : 0);
	}
	
	public Double getRedpack() {
		return Util.parseFenToYuan(redpack != null ? redpack : 0);
	}

	public Double getRedpackServiceCharge() {
		return Util.parseFenToYuan(redpackServiceCharge != null ? redpackServiceCharge : 0);
	}
	
	public Double getTicket() {
		return Util.parseFenToYuan(ticket != null ? ticket : 0);
	}

	public Double getTicketServiceCharge() {
		return Util.parseFenToYuan(ticketServiceCharge != null ? ticketServiceCharge : 0);
	}

	/**
	 * Stores the value as given; getBalance returns it only after Util.parseFenToYuan, and the
	 * other Double setters behave the same way.
	 */
	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public void setBalanceServiceCharge(Double balanceServiceCharge) {
		this.balanceServiceCharge = balanceServiceCharge;
	}

	public void setCash(Double cash) {
		this.cash = cash;
	}

	public void setCashServiceCharge(Double cashServiceCharge) {
		this.cashServiceCharge = cashServiceCharge;
	}

	public void setCoin(Double coin) {
		this.coin = coin;
	}

	public void setCoinServiceCharge(Double coinServiceCharge) {
		this.coinServiceCharge = coinServiceCharge;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setHedou(Double hedou) {
		this.hedou = hedou;
	}

	public void setHedouServiceCharge(Double hedouServiceCharge) {
		this.hedouServiceCharge = hedouServiceCharge;
	}

	/**
	 * Returns the boxed flag unchanged, so it is null until setPremium runs, and a caller that
	 * unboxes it to boolean would then throw.
	 */
	public Boolean getPremium() {
		return isPremium;
	}

	public void setPremium(Boolean premium) {
		isPremium = premium;
	}

	/**
	 * Raw string as stored, unlike getLimitFees, which parses and converts it; setLimitFee feeds
	 * both.
	 */
	public String getLimitFee() {
		return limitFee;
	}

	public void setLimitFee(String limitFee) {
		this.limitFee = limitFee;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRedpack(Double redpack) {
		this.redpack = redpack;
	}

	public void setRedpackServiceCharge(Double redpackServiceCharge) {
		this.redpackServiceCharge = redpackServiceCharge;
	}

	public String getRemainCoin() {
		return remainCoin;
	}

	public void setRemainCoin(String remainCoin) {
		this.remainCoin = remainCoin;
	}

	public void setRemainFee(Double remainFee) {
		this.remainFee = remainFee;
	}

	public String getRemainTicket() {
		return remainTicket;
	}

	public void setRemainTicket(String remainTicket) {
		this.remainTicket = remainTicket;
	}

	public void setTicket(Double ticket) {
		this.ticket = ticket;
	}

	public void setTicketServiceCharge(Double ticketServiceCharge) {
		this.ticketServiceCharge = ticketServiceCharge;
	}
	
}
