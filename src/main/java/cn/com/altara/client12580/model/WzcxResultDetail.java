package cn.com.altara.client12580.model;

public class WzcxResultDetail {

	public String headCarId;
	private String act;
	private String alertStr;
	private String area;
	private String date;
	private String fen;
	private String handled;
	private String headFen;
	private String headMoney;
	private String headTimes;
	private String money;
	private int viewType;

	public String getAct() {
		return act;
	}

	public String getAlertStr() {
		return alertStr;
	}

	public void setAlertStr(String alertStr) {
		this.alertStr = alertStr;
	}

	public String getArea() {
		return area;
	}

	public String getDate() {
		return date;
	}

	public String getFen() {
		return fen;
	}

	public String getHandled() {
		return handled;
	}

	public String getHeadCarId() {
		return headCarId;
	}

	public void setHeadCarId(String headCarId) {
		this.headCarId = headCarId;
	}

	public String getHeadFen() {
		return headFen;
	}

	public void setHeadFen(String headFen) {
		this.headFen = headFen;
	}

	public String getHeadMoney() {
		return headMoney;
	}

	public void setHeadMoney(String headMoney) {
		this.headMoney = headMoney;
	}

	public String getHeadTimes() {
		return headTimes;
	}

	public void setHeadTimes(String headTimes) {
		this.headTimes = headTimes;
	}

	public String getMoney() {
		return money;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
}
