package cn.com.altara.client12580.model;

public class ShoppingMallBaseModel {

	private String BTN_TEXT;
	private String EVENT_ID;
	private String ID;
	private String IMG_PATH;
	private String SUB_TITLE;
	private String TITLE;

	public String getBTN_TEXT() {
		return BTN_TEXT;
	}

	public String getEVENT_ID() {
		return EVENT_ID;
	}

	public String getID() {
		return ID;
	}

	public String getIMG_PATH() {
		return IMG_PATH;
	}

	public String getSUB_TITLE() {
		return SUB_TITLE;
	}

	public String getTITLE() {
		return TITLE;
	}
}
