/*
 * Request describing a movie order payment: the user, the order ID, the payment type, form and
 * channel, the balance, the amount and a return URL. Every value is a String with a plain getter
 * and setter. This class neither validates nor converts any of them.
 */
package cn.com.altara.client12580.model.vo;

public class InputMoviePayVo {

	public static final String TAG = "InputMoviePayVo";

	/**
	 * The user ID is a String here, while some other requests keep it as a Long.
	 */
	private String userId;
	private String b2cOrderId;
	private String payType;
	private String payForm;
	private String payChannel;
	/**
	 * Balance and amount are kept as text, so any numeric parsing or format check happens in the
	 * code that reads them.
	 */
	private String balance;
	private String payAmount;
	private String returnUrl;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getB2cOrderId() {
		return b2cOrderId;
	}

	public void setB2cOrderId(String b2cOrderId) {
		this.b2cOrderId = b2cOrderId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayForm() {
		return payForm;
	}

	public void setPayForm(String payForm) {
		this.payForm = payForm;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
}
