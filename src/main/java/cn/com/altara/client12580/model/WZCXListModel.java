package cn.com.altara.client12580.model;

import java.io.Serializable;

public class WZCXListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carId;
	private String fen;
	private String money;
	private String times;

	public String getCarId() {
		return carId;
	}

	public String getFen() {
		return fen;
	}

	public String getMoney() {
		return money;
	}

	public String getTimes() {
		return times;
	}
}
