package cn.com.altara.client12580.model;

public class IndexThreeLeftOneModel {

	private String LEFT_EVENT_ID;
	private String LEFT_ID;
	private String LEFT_IMG;
	private String LEFT_ONE_DESC;
	private String LEFT_ONE_DESC_COLOR;
	private String LEFT_ONE_DESC_SIZE;
	private String LEFT_SCORE_BAR;
	private String LEFT_TITLE;
	private String LEFT_TITLE_COLOR;
	private String LEFT_TITLE_SIZE;
	private String LEFT_TWO_DESC;
	private String LEFT_TWO_DESC_COLOR;
	private String LEFT_TWO_DESC_SIZE;
	private String LEFT_WHOLE_IMG;
	private String MORE_BTN_EVENT_ID;
	private String MORE_BTN_ID;
	private String MORE_FLAG;
	private String MORE_TEXT;
	private String NAME;
	private String RIGHT_BOTTOM_EVENT_ID;
	private String RIGHT_BOTTOM_ID;
	private String RIGHT_BOTTOM_IMG;
	private String RIGHT_BOTTOM_ONE_DESC;
	private String RIGHT_BOTTOM_ONE_DESC_COLOR;
	private String RIGHT_BOTTOM_ONE_DESC_SIZE;
	private String RIGHT_BOTTOM_SCORE;
	private String RIGHT_BOTTOM_TITLE;
	private String RIGHT_BOTTOM_TITLE_COLOR;
	private String RIGHT_BOTTOM_TITLE_SIZE;
	private String RIGHT_BOTTOM_TWO_DESC;
	private String RIGHT_BOTTOM_TWO_DESC_COLOR;
	private String RIGHT_BOTTOM_TWO_DESC_SIZE;
	private String RIGHT_BOTTOM_WHOLE_IMG;
	private String RIGHT_TOP_EVENT_ID;
	private String RIGHT_TOP_ID;
	private String RIGHT_TOP_IMG;
	private String RIGHT_TOP_ONE_DESC;
	private String RIGHT_TOP_ONE_DESC_COLOR;
	private String RIGHT_TOP_ONE_DESC_SIZE;
	private String RIGHT_TOP_SCORE;
	private String RIGHT_TOP_TITLE;
	private String RIGHT_TOP_TITLE_COLOR;
	private String RIGHT_TOP_TITLE_SIZE;
	private String RIGHT_TOP_TWO_DESC;
	private String RIGHT_TOP_TWO_DESC_COLOR;
	private String RIGHT_TOP_TWO_DESC_SIZE;
	private String RIGHT_TOP_WHOLE_IMG;
	private String VIEW_TYPE;

	public String getLEFT_EVENT_ID() {
		return LEFT_EVENT_ID;
	}

	public String getLEFT_ID() {
		return LEFT_ID;
	}

	public String getLEFT_IMG() {
		return LEFT_IMG;
	}

	public String getLEFT_ONE_DESC() {
		return LEFT_ONE_DESC;
	}

	public String getLEFT_ONE_DESC_COLOR() {
		return LEFT_ONE_DESC_COLOR;
	}

	public String getLEFT_ONE_DESC_SIZE() {
		return LEFT_ONE_DESC_SIZE;
	}

	public String getLEFT_SCORE_BAR() {
		return LEFT_SCORE_BAR;
	}

	public String getLEFT_TITLE() {
		return LEFT_TITLE;
	}

	public String getLEFT_TITLE_COLOR() {
		return LEFT_TITLE_COLOR;
	}

	public String getLEFT_TITLE_SIZE() {
		return LEFT_TITLE_SIZE;
	}

	public String getLEFT_TWO_DESC() {
		return LEFT_TWO_DESC;
	}

	public String getLEFT_TWO_DESC_COLOR() {
		return LEFT_TWO_DESC_COLOR;
	}

	public String getLEFT_TWO_DESC_SIZE() {
		return LEFT_TWO_DESC_SIZE;
	}

	public String getLEFT_WHOLE_IMG() {
		return LEFT_WHOLE_IMG;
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

	public String getRIGHT_BOTTOM_EVENT_ID() {
		return RIGHT_BOTTOM_EVENT_ID;
	}

	public String getRIGHT_BOTTOM_ID() {
		return RIGHT_BOTTOM_ID;
	}

	public String getRIGHT_BOTTOM_IMG() {
		return RIGHT_BOTTOM_IMG;
	}

	public String getRIGHT_BOTTOM_ONE_DESC() {
		return RIGHT_BOTTOM_ONE_DESC;
	}

	public String getRIGHT_BOTTOM_ONE_DESC_COLOR() {
		return RIGHT_BOTTOM_ONE_DESC_COLOR;
	}

	public String getRIGHT_BOTTOM_ONE_DESC_SIZE() {
		return RIGHT_BOTTOM_ONE_DESC_SIZE;
	}

	public String getRIGHT_BOTTOM_SCORE() {
		return RIGHT_BOTTOM_SCORE;
	}

	public String getRIGHT_BOTTOM_TITLE() {
		return RIGHT_BOTTOM_TITLE;
	}

	public String getRIGHT_BOTTOM_TITLE_COLOR() {
		return RIGHT_BOTTOM_TITLE_COLOR;
	}

	public String getRIGHT_BOTTOM_TITLE_SIZE() {
		return RIGHT_BOTTOM_TITLE_SIZE;
	}

	public String getRIGHT_BOTTOM_TWO_DESC() {
		return RIGHT_BOTTOM_TWO_DESC;
	}

	public String getRIGHT_BOTTOM_TWO_DESC_COLOR() {
		return RIGHT_BOTTOM_TWO_DESC_COLOR;
	}

	public String getRIGHT_BOTTOM_TWO_DESC_SIZE() {
		return RIGHT_BOTTOM_TWO_DESC_SIZE;
	}

	public String getRIGHT_BOTTOM_WHOLE_IMG() {
		return RIGHT_BOTTOM_WHOLE_IMG;
	}

	public String getRIGHT_TOP_EVENT_ID() {
		return RIGHT_TOP_EVENT_ID;
	}

	public String getRIGHT_TOP_ID() {
		return RIGHT_TOP_ID;
	}

	public String getRIGHT_TOP_IMG() {
		return RIGHT_TOP_IMG;
	}

	public String getRIGHT_TOP_ONE_DESC() {
		return RIGHT_TOP_ONE_DESC;
	}

	public String getRIGHT_TOP_ONE_DESC_COLOR() {
		return RIGHT_TOP_ONE_DESC_COLOR;
	}

	public String getRIGHT_TOP_ONE_DESC_SIZE() {
		return RIGHT_TOP_ONE_DESC_SIZE;
	}

	public String getRIGHT_TOP_SCORE() {
		return RIGHT_TOP_SCORE;
	}

	public String getRIGHT_TOP_TITLE() {
		return RIGHT_TOP_TITLE;
	}

	public String getRIGHT_TOP_TITLE_COLOR() {
		return RIGHT_TOP_TITLE_COLOR;
	}

	public String getRIGHT_TOP_TITLE_SIZE() {
		return RIGHT_TOP_TITLE_SIZE;
	}

	public String getRIGHT_TOP_TWO_DESC() {
		return RIGHT_TOP_TWO_DESC;
	}

	public String getRIGHT_TOP_TWO_DESC_COLOR() {
		return RIGHT_TOP_TWO_DESC_COLOR;
	}

	public String getRIGHT_TOP_TWO_DESC_SIZE() {
		return RIGHT_TOP_TWO_DESC_SIZE;
	}

	public String getRIGHT_TOP_WHOLE_IMG() {
		return RIGHT_TOP_WHOLE_IMG;
	}

	public String getVIEW_TYPE() {
		return VIEW_TYPE;
	}
}
