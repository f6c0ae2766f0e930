/* Stand-in for the Baidu SDK class LocationClientOption: written from this app's callers, not from the maker's code. */
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;
	boolean needAddress;
	String coorType = "bd09ll";

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setAddrType(String addrType) {
		needAddress = "all".equals(addrType);
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setTimeOut(int timeOut) {
	}
}
