package cn.com.altara.client12580.model;

public class BrandsStreet {

	public String account;
	public String alert;
	public String bigImage;
	public Long id;
	public String smallImage;

	public String getAccount() {
		return account;
	}

	public String getAlert() {
		return alert;
	}

	public String getBigImage() {
		return bigImage;
	}

	public Long getId() {
		return id;
	}

	public String getSmallImage() {
		return smallImage;
	}
}
