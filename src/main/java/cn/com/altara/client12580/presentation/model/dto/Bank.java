package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;

public class Bank implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankid;
	private String bankname;

	public String getBankid() {
		return bankid;
	}

	public String getBankname() {
		return bankname;
	}
}
