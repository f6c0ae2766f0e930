/*
 * Serializable button descriptor with a label, an int image id, a hot flag and a type string.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class LocalLifeBtn implements Serializable {

	private static final long serialVersionUID = 947200759871399067L;
	private String btnNameStr;
	private int btnImgId;
	private boolean isHot;
	private String type;
	public int getBtnImgId() {
		return btnImgId;
	}
	public void setBtnImgId(int btnImgId) {
		this.btnImgId = btnImgId;
	}
	public String getBtnNameStr() {
		return btnNameStr;
	}
	public void setBtnNameStr(String btnNameStr) {
		this.btnNameStr = btnNameStr;
	}
	/**
	 * This boolean accessor pair uses the isX/setX bean form, so the property reads as hot, not
	 * isHot.
	 */
	public boolean isHot() {
		return isHot;
	}
	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	

}
