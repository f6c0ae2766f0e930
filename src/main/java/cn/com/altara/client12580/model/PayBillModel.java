package cn.com.altara.client12580.model;

public class PayBillModel {

	private String address;
	private double amount;
	private String billTime;
	private String company;
	private String homeHead;
	private String homeId;
	private double lateFee;
	private double payId;
	private double recoverFee;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getBillTime() {
		return billTime;
	}

	public void setBillTime(String billTime) {
		this.billTime = billTime;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getHomeHead() {
		return homeHead;
	}

	public void setHomeHead(String homeHead) {
		this.homeHead = homeHead;
	}

	public String getHomeId() {
		return homeId;
	}

	public void setHomeId(String homeId) {
		this.homeId = homeId;
	}

	public double getLateFee() {
		return lateFee;
	}

	public void setLateFee(double lateFee) {
		this.lateFee = lateFee;
	}

	public double getPayId() {
		return payId;
	}

	public void setPayId(double payId) {
		this.payId = payId;
	}

	public double getRecoverFee() {
		return recoverFee;
	}

	public void setRecoverFee(double recoverFee) {
		this.recoverFee = recoverFee;
	}
}
