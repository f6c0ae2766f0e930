package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * Upper-case field names give accessors like getEVENT_ID. ISHOT is a string, so compare it as
 * text.
 */
public class FoodLocalBean implements Serializable {
	private String IMG;
	private String EVENT_ID;
	private String ID;
	private String ISHOT;
	private String NAME;

	public String getIMG() {
		return IMG;
	}

	public void setIMG(String iMG) {
		IMG = iMG;
	}

	public String getEVENT_ID() {
		return EVENT_ID;
	}

	public void setEVENT_ID(String eVENT_ID) {
		EVENT_ID = eVENT_ID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getISHOT() {
		return ISHOT;
	}

	public void setISHOT(String iSHOT) {
		ISHOT = iSHOT;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

}
