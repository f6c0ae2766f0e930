package cn.com.altara.client12580.model;

public class IndexB2cModel {

	private String BOTTOM_LEFT_CUSTOM_PRICE;
	private String BOTTOM_LEFT_EVENT_ID;
	private String BOTTOM_LEFT_ID;
	private String BOTTOM_LEFT_IMG;
	private String BOTTOM_LEFT_NOW_PRICE;
	private String BOTTOM_LEFT_ONE_DESC;
	private String BOTTOM_LEFT_ONE_DESC_COLOR;
	private String BOTTOM_LEFT_ONE_DESC_SIZE;
	private String BOTTOM_LEFT_TITLE;
	private String BOTTOM_LEFT_TITLE_COLOR;
	private String BOTTOM_LEFT_TITLE_SIZE;
	private String BOTTOM_LEFT_WHOLE_IMG;
	private String BOTTOM_RIGHT_CUSTOM_PRICE;
	private String BOTTOM_RIGHT_EVENT_ID;
	private String BOTTOM_RIGHT_ID;
	private String BOTTOM_RIGHT_IMG;
	private String BOTTOM_RIGHT_NOW_PRICE;
	private String BOTTOM_RIGHT_ONE_DESC;
	private String BOTTOM_RIGHT_ONE_DESC_COLOR;
	private String BOTTOM_RIGHT_ONE_DESC_SIZE;
	private String BOTTOM_RIGHT_TITLE;
	private String BOTTOM_RIGHT_TITLE_COLOR;
	private String BOTTOM_RIGHT_TITLE_SIZE;
	private String BOTTOM_RIGHT_WHOLE_IMG;
	private String MORE_BTN_EVENT_ID;
	private String MORE_BTN_ID;
	private String MORE_FLAG;
	private String MORE_TEXT;
	private String NAME;
	private String TOP_LEFT_CUSTOM_PRICE;
	private String TOP_LEFT_EVENT_ID;
	private String TOP_LEFT_ID;
	private String TOP_LEFT_IMG;
	private String TOP_LEFT_NOW_PRICE;
	private String TOP_LEFT_ONE_DESC;
	private String TOP_LEFT_ONE_DESC_COLOR;
	private String TOP_LEFT_ONE_DESC_SIZE;
	private String TOP_LEFT_TITLE;
	private String TOP_LEFT_TITLE_COLOR;
	private String TOP_LEFT_TITLE_SIZE;
	private String TOP_LEFT_WHOLE_IMG;
	private String TOP_RIGHT_CUSTOM_PRICE;
	private String TOP_RIGHT_EVENT_ID;
	private String TOP_RIGHT_HOT_FLAG;
	private String TOP_RIGHT_HOT_IMG;
	private String TOP_RIGHT_ID;
	private String TOP_RIGHT_IMG;
	private String TOP_RIGHT_NOW_PRICE;
	private String TOP_RIGHT_ONE_DESC;
	private String TOP_RIGHT_ONE_DESC_COLOR;
	private String TOP_RIGHT_ONE_DESC_SIZE;
	private String TOP_RIGHT_TITLE;
	private String TOP_RIGHT_TITLE_COLOR;
	private String TOP_RIGHT_TITLE_SIZE;
	private String TOP_RIGHT_WHOLE_IMG;

	public String getBOTTOM_LEFT_CUSTOM_PRICE() {
		return BOTTOM_LEFT_CUSTOM_PRICE;
	}

	public String getBOTTOM_LEFT_EVENT_ID() {
		return BOTTOM_LEFT_EVENT_ID;
	}

	public String getBOTTOM_LEFT_ID() {
		return BOTTOM_LEFT_ID;
	}

	public String getBOTTOM_LEFT_IMG() {
		return BOTTOM_LEFT_IMG;
	}

	public String getBOTTOM_LEFT_NOW_PRICE() {
		return BOTTOM_LEFT_NOW_PRICE;
	}

	public String getBOTTOM_LEFT_ONE_DESC() {
		return BOTTOM_LEFT_ONE_DESC;
	}

	public String getBOTTOM_LEFT_ONE_DESC_COLOR() {
		return BOTTOM_LEFT_ONE_DESC_COLOR;
	}

	public String getBOTTOM_LEFT_ONE_DESC_SIZE() {
		return BOTTOM_LEFT_ONE_DESC_SIZE;
	}

	public String getBOTTOM_LEFT_TITLE() {
		return BOTTOM_LEFT_TITLE;
	}

	public String getBOTTOM_LEFT_TITLE_COLOR() {
		return BOTTOM_LEFT_TITLE_COLOR;
	}

	public String getBOTTOM_LEFT_TITLE_SIZE() {
		return BOTTOM_LEFT_TITLE_SIZE;
	}

	public String getBOTTOM_LEFT_WHOLE_IMG() {
		return BOTTOM_LEFT_WHOLE_IMG;
	}

	public String getBOTTOM_RIGHT_CUSTOM_PRICE() {
		return BOTTOM_RIGHT_CUSTOM_PRICE;
	}

	public String getBOTTOM_RIGHT_EVENT_ID() {
		return BOTTOM_RIGHT_EVENT_ID;
	}

	public String getBOTTOM_RIGHT_ID() {
		return BOTTOM_RIGHT_ID;
	}

	public String getBOTTOM_RIGHT_IMG() {
		return BOTTOM_RIGHT_IMG;
	}

	public String getBOTTOM_RIGHT_NOW_PRICE() {
		return BOTTOM_RIGHT_NOW_PRICE;
	}

	public String getBOTTOM_RIGHT_ONE_DESC() {
		return BOTTOM_RIGHT_ONE_DESC;
	}

	public String getBOTTOM_RIGHT_ONE_DESC_COLOR() {
		return BOTTOM_RIGHT_ONE_DESC_COLOR;
	}

	public String getBOTTOM_RIGHT_ONE_DESC_SIZE() {
		return BOTTOM_RIGHT_ONE_DESC_SIZE;
	}

	public String getBOTTOM_RIGHT_TITLE() {
		return BOTTOM_RIGHT_TITLE;
	}

	public String getBOTTOM_RIGHT_TITLE_COLOR() {
		return BOTTOM_RIGHT_TITLE_COLOR;
	}

	public String getBOTTOM_RIGHT_TITLE_SIZE() {
		return BOTTOM_RIGHT_TITLE_SIZE;
	}

	public String getBOTTOM_RIGHT_WHOLE_IMG() {
		return BOTTOM_RIGHT_WHOLE_IMG;
	}

	public String getMORE_BTN_EVENT_ID() {
		return MORE_BTN_EVENT_ID;
	}

	public String getMORE_BTN_ID() {
		return MORE_BTN_ID;
	}

	public String getMORE_FLAG() {
		return MORE_FLAG;
	}

	public String getMORE_TEXT() {
		return MORE_TEXT;
	}

	public String getNAME() {
		return NAME;
	}

	public String getTOP_LEFT_CUSTOM_PRICE() {
		return TOP_LEFT_CUSTOM_PRICE;
	}

	public String getTOP_LEFT_EVENT_ID() {
		return TOP_LEFT_EVENT_ID;
	}

	public String getTOP_LEFT_ID() {
		return TOP_LEFT_ID;
	}

	public String getTOP_LEFT_IMG() {
		return TOP_LEFT_IMG;
	}

	public String getTOP_LEFT_NOW_PRICE() {
		return TOP_LEFT_NOW_PRICE;
	}

	public String getTOP_LEFT_ONE_DESC() {
		return TOP_LEFT_ONE_DESC;
	}

	public String getTOP_LEFT_ONE_DESC_COLOR() {
		return TOP_LEFT_ONE_DESC_COLOR;
	}

	public String getTOP_LEFT_ONE_DESC_SIZE() {
		return TOP_LEFT_ONE_DESC_SIZE;
	}

	public String getTOP_LEFT_TITLE() {
		return TOP_LEFT_TITLE;
	}

	public String getTOP_LEFT_TITLE_COLOR() {
		return TOP_LEFT_TITLE_COLOR;
	}

	public String getTOP_LEFT_TITLE_SIZE() {
		return TOP_LEFT_TITLE_SIZE;
	}

	public String getTOP_LEFT_WHOLE_IMG() {
		return TOP_LEFT_WHOLE_IMG;
	}

	public String getTOP_RIGHT_CUSTOM_PRICE() {
		return TOP_RIGHT_CUSTOM_PRICE;
	}

	public String getTOP_RIGHT_EVENT_ID() {
		return TOP_RIGHT_EVENT_ID;
	}

	public String getTOP_RIGHT_HOT_FLAG() {
		return TOP_RIGHT_HOT_FLAG;
	}

	public String getTOP_RIGHT_HOT_IMG() {
		return TOP_RIGHT_HOT_IMG;
	}

	public String getTOP_RIGHT_ID() {
		return TOP_RIGHT_ID;
	}

	public String getTOP_RIGHT_IMG() {
		return TOP_RIGHT_IMG;
	}

	public String getTOP_RIGHT_NOW_PRICE() {
		return TOP_RIGHT_NOW_PRICE;
	}

	public String getTOP_RIGHT_ONE_DESC() {
		return TOP_RIGHT_ONE_DESC;
	}

	public String getTOP_RIGHT_ONE_DESC_COLOR() {
		return TOP_RIGHT_ONE_DESC_COLOR;
	}

	public String getTOP_RIGHT_ONE_DESC_SIZE() {
		return TOP_RIGHT_ONE_DESC_SIZE;
	}

	public String getTOP_RIGHT_TITLE() {
		return TOP_RIGHT_TITLE;
	}

	public String getTOP_RIGHT_TITLE_COLOR() {
		return TOP_RIGHT_TITLE_COLOR;
	}

	public String getTOP_RIGHT_TITLE_SIZE() {
		return TOP_RIGHT_TITLE_SIZE;
	}

	public String getTOP_RIGHT_WHOLE_IMG() {
		return TOP_RIGHT_WHOLE_IMG;
	}
}
