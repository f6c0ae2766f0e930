/*
 * Holds the content and styling of one three-panel block: a right panel, a top-left panel and a
 * bottom-left panel, plus an optional "more" button and a buy-now image on the right. Every value
 * is held as a String, including sizes, colors, flags and IDs, and is passed through untouched, so
 * parsing and defaults belong to whoever renders the block. Each field starts null and has a
 * getter/setter pair that reads or writes it directly, with no validation and no checks between
 * fields. Because it implements Serializable, a filled instance can be written out and read back
 * as one object with Java serialization.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * The three panel groups share one naming pattern: TITLE, ONE_DESC, WHOLE_IMG, IMG, ID and
 * EVENT_ID, with _SIZE and _COLOR partners for the text fields. Only the two left panels add a
 * TWO_DESC line, and only the right panel has buy-now fields.
 */
public class IndexThreeLeftTwoModel implements Serializable {
	/**
	 * Fixed stream version: Java serialization refuses stored data whose UID differs, so keep this
	 * value when adding fields. Default serialization matches fields by name, so renaming a field
	 * drops its stored value when the data is read back.
	 */
	private static final long serialVersionUID = 1264209924382612227L;

	/**
	 * Not part of any panel group; it sits beside VIEW_TYPE and the MORE_ fields at block level.
	 */
	private String NAME;
	private String VIEW_TYPE; // 布局类型
	/**
	 * Kept as a String rather than a boolean, so the reader decides which values mean "show". It
	 * is null until set.
	 */
	private String MORE_FLAG; // 更多按钮是否显示
	private String MORE_BTN_EVENT_ID; // 更多按钮点击统计id
	private String MORE_BTN_ID;    // 更多按钮点击ID
	private String MORE_TEXT; //点击更多显示的文字
	
	private String RIGHT_TITLE; //右侧标题
	/**
	 * Sizes and colors are raw strings with no unit or format enforced here, so a malformed value
	 * only shows up where it is parsed.
	 */
	private String RIGHT_TITLE_SIZE; // 右侧标题size
	private String RIGHT_TITLE_COLOR; // 右侧标题color
	private String RIGHT_ONE_DESC;    // 右侧标题下描述文字
	private String RIGHT_ONE_DESC_SIZE; // 右侧标题下描述文字size
	private String RIGHT_ONE_DESC_COLOR; // 右侧标题下描述文字color
	private String RIGHT_WHOLE_IMG; // 整体的背景图
	private String RIGHT_IMG;  //右边小图标
	private String RIGHT_EVENT_ID; // 右边事件ID
	private String RIGHT_ID;  // 右边点击ID
	
	
	private String LEFT_TOP_TITLE;	//左侧上图的标题
	private String LEFT_TOP_TITLE_SIZE; // 左侧上图标题size
	private String LEFT_TOP_TITLE_COLOR; // 左侧上图标题color
	private String LEFT_TOP_ONE_DESC;    // 左侧上图标题下描述文字
	private String LEFT_TOP_ONE_DESC_SIZE; // 左侧上图标题下描述文字size
	private String LEFT_TOP_ONE_DESC_COLOR; // 左侧上图标题下描述文字color
	private String LEFT_TOP_TWO_DESC; //左侧上图第二行描述
	private String LEFT_TOP_TWO_DESC_SIZE; // 左侧上图第二行描述文字size
	private String LEFT_TOP_TWO_DESC_COLOR; // 左侧上图第二行描述文字color
	private String LEFT_TOP_WHOLE_IMG; // 左侧上图整体的背景图
	private String LEFT_TOP_IMG;  //左侧上图的小图标
	private String LEFT_TOP_ID;	 //左侧上图点击ID	
	private String LEFT_TOP_EVENT_ID;  //左侧上图点击事件
	
	private String LEFT_BOTTOM_TITLE;	//左侧下图的标题
	private String LEFT_BOTTOM_TITLE_SIZE; // 左侧下图标题size
	private String LEFT_BOTTOM_TITLE_COLOR; // 左侧下图标题color
	private String LEFT_BOTTOM_ONE_DESC;    // 左侧下图标题下描述文字
	private String LEFT_BOTTOM_ONE_DESC_SIZE; // 左侧下图标题下描述文字size
	private String LEFT_BOTTOM_TWO_DESC;    // 左侧下图标题下第二行描述字
	private String LEFT_BOTTOM_TWO_DESC_SIZE; // 左侧下图标题下第二行描述文字size
	private String LEFT_BOTTOM_TWO_DESC_COLOR; // 左侧下图标题下第二行描述文字color
	/**
	 * Declared after the TWO_DESC fields, out of the pattern order. Declaration order does not
	 * affect default serialization, which matches fields by name.
	 */
	private String LEFT_BOTTOM_ONE_DESC_COLOR; // 左侧下图标题下描述文字color
	
	
	private String LEFT_BOTTOM_WHOLE_IMG; // 左侧下图整体的背景图
	private String LEFT_BOTTOM_IMG;  //左侧下图的小图标
	private String LEFT_BOTTOM_EVENT_ID;	 //左侧下图点击事件
	/**
	 * Paired with LEFT_BOTTOM_EVENT_ID in the same way LEFT_TOP_ID is paired with
	 * LEFT_TOP_EVENT_ID.
	 */
	private String LEFT_BOTTOM_ID;  
	
	/**
	 * A string flag like MORE_FLAG; this buy-now pair exists only for the right panel.
	 */
	private String RIGHT_BUY_NOW_FLAG;   //右边立即购买是否显示
	private String RIGHT_BUY_NOW_IMG;   //右边立即购买图片
	
	
	
	/**
	 * Accessors reuse the upper-case field names verbatim. Each setter stores its argument as is,
	 * so an empty string stays empty and null clears the value.
	 */
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getVIEW_TYPE() {
		return VIEW_TYPE;
	}
	public void setVIEW_TYPE(String vIEW_TYPE) {
		VIEW_TYPE = vIEW_TYPE;
	}
	public String getMORE_FLAG() {
		return MORE_FLAG;
	}
	public void setMORE_FLAG(String mORE_FLAG) {
		MORE_FLAG = mORE_FLAG;
	}
	public String getMORE_BTN_EVENT_ID() {
		return MORE_BTN_EVENT_ID;
	}
	public void setMORE_BTN_EVENT_ID(String mORE_BTN_EVENT_ID) {
		MORE_BTN_EVENT_ID = mORE_BTN_EVENT_ID;
	}
	public String getMORE_BTN_ID() {
		return MORE_BTN_ID;
	}
	public void setMORE_BTN_ID(String mORE_BTN_ID) {
		MORE_BTN_ID = mORE_BTN_ID;
	}
	public String getRIGHT_TITLE() {
		return RIGHT_TITLE;
	}
	public void setRIGHT_TITLE(String rIGHT_TITLE) {
		RIGHT_TITLE = rIGHT_TITLE;
	}
	public String getRIGHT_TITLE_SIZE() {
		return RIGHT_TITLE_SIZE;
	}
	public void setRIGHT_TITLE_SIZE(String rIGHT_TITLE_SIZE) {
		RIGHT_TITLE_SIZE = rIGHT_TITLE_SIZE;
	}
	public String getRIGHT_TITLE_COLOR() {
		return RIGHT_TITLE_COLOR;
	}
	public void setRIGHT_TITLE_COLOR(String rIGHT_TITLE_COLOR) {
		RIGHT_TITLE_COLOR = rIGHT_TITLE_COLOR;
	}
	public String getRIGHT_ONE_DESC() {
		return RIGHT_ONE_DESC;
	}
	/**
	 * The parameter is named rIGHT_DESC but the setter writes RIGHT_ONE_DESC; the SIZE and COLOR
	 * setters below follow the same naming.
	 */
	public void setRIGHT_ONE_DESC(String rIGHT_DESC) {
		RIGHT_ONE_DESC = rIGHT_DESC;
	}
	public String getRIGHT_ONE_DESC_SIZE() {
		return RIGHT_ONE_DESC_SIZE;
	}
	public void setRIGHT_ONE_DESC_SIZE(String rIGHT_DESC_SIZE) {
		RIGHT_ONE_DESC_SIZE = rIGHT_DESC_SIZE;
	}
	public String getRIGHT_ONE_DESC_COLOR() {
		return RIGHT_ONE_DESC_COLOR;
	}
	public void setRIGHT_ONE_DESC_COLOR(String rIGHT_DESC_COLOR) {
		RIGHT_ONE_DESC_COLOR = rIGHT_DESC_COLOR;
	}
	public String getRIGHT_WHOLE_IMG() {
		return RIGHT_WHOLE_IMG;
	}
	public void setRIGHT_WHOLE_IMG(String rIGHT_WHOLE_IMG) {
		RIGHT_WHOLE_IMG = rIGHT_WHOLE_IMG;
	}
	public String getRIGHT_IMG() {
		return RIGHT_IMG;
	}
	public void setRIGHT_IMG(String rIGHT_IMG) {
		RIGHT_IMG = rIGHT_IMG;
	}
	public String getRIGHT_EVENT_ID() {
		return RIGHT_EVENT_ID;
	}
	public void setRIGHT_EVENT_ID(String rIGHT_EVENT_ID) {
		RIGHT_EVENT_ID = rIGHT_EVENT_ID;
	}
	public String getRIGHT_ID() {
		return RIGHT_ID;
	}
	public void setRIGHT_ID(String rIGHT_ID) {
		RIGHT_ID = rIGHT_ID;
	}
	public String getLEFT_TOP_TITLE() {
		return LEFT_TOP_TITLE;
	}
	public void setLEFT_TOP_TITLE(String lEFT_TOP_TITLE) {
		LEFT_TOP_TITLE = lEFT_TOP_TITLE;
	}
	public String getLEFT_TOP_TITLE_SIZE() {
		return LEFT_TOP_TITLE_SIZE;
	}
	public void setLEFT_TOP_TITLE_SIZE(String lEFT_TOP_TITLE_SIZE) {
		LEFT_TOP_TITLE_SIZE = lEFT_TOP_TITLE_SIZE;
	}
	public String getLEFT_TOP_TITLE_COLOR() {
		return LEFT_TOP_TITLE_COLOR;
	}
	public void setLEFT_TOP_TITLE_COLOR(String lEFT_TOP_TITLE_COLOR) {
		LEFT_TOP_TITLE_COLOR = lEFT_TOP_TITLE_COLOR;
	}
	public String getLEFT_TOP_ONE_DESC() {
		return LEFT_TOP_ONE_DESC;
	}
	public void setLEFT_TOP_ONE_DESC(String lEFT_TOP_ONE_DESC) {
		LEFT_TOP_ONE_DESC = lEFT_TOP_ONE_DESC;
	}
	public String getLEFT_TOP_ONE_DESC_SIZE() {
		return LEFT_TOP_ONE_DESC_SIZE;
	}
	public void setLEFT_TOP_ONE_DESC_SIZE(String lEFT_TOP_ONE_DESC_SIZE) {
		LEFT_TOP_ONE_DESC_SIZE = lEFT_TOP_ONE_DESC_SIZE;
	}
	public String getLEFT_TOP_ONE_DESC_COLOR() {
		return LEFT_TOP_ONE_DESC_COLOR;
	}
	public void setLEFT_TOP_ONE_DESC_COLOR(String lEFT_TOP_ONE_DESC_COLOR) {
		LEFT_TOP_ONE_DESC_COLOR = lEFT_TOP_ONE_DESC_COLOR;
	}
	public String getLEFT_TOP_TWO_DESC() {
		return LEFT_TOP_TWO_DESC;
	}
	public void setLEFT_TOP_TWO_DESC(String lEFT_TOP_TWO_DESC) {
		LEFT_TOP_TWO_DESC = lEFT_TOP_TWO_DESC;
	}
	public String getLEFT_TOP_TWO_DESC_SIZE() {
		return LEFT_TOP_TWO_DESC_SIZE;
	}
	public void setLEFT_TOP_TWO_DESC_SIZE(String lEFT_TOP_TWO_DESC_SIZE) {
		LEFT_TOP_TWO_DESC_SIZE = lEFT_TOP_TWO_DESC_SIZE;
	}
	public String getLEFT_TOP_TWO_DESC_COLOR() {
		return LEFT_TOP_TWO_DESC_COLOR;
	}
	public void setLEFT_TOP_TWO_DESC_COLOR(String lEFT_TOP_TWO_DESC_COLOR) {
		LEFT_TOP_TWO_DESC_COLOR = lEFT_TOP_TWO_DESC_COLOR;
	}
	public String getLEFT_TOP_WHOLE_IMG() {
		return LEFT_TOP_WHOLE_IMG;
	}
	public void setLEFT_TOP_WHOLE_IMG(String lEFT_TOP_WHOLE_IMG) {
		LEFT_TOP_WHOLE_IMG = lEFT_TOP_WHOLE_IMG;
	}
	public String getLEFT_TOP_IMG() {
		return LEFT_TOP_IMG;
	}
	public void setLEFT_TOP_IMG(String lEFT_TOP_IMG) {
		LEFT_TOP_IMG = lEFT_TOP_IMG;
	}
	/**
	 * LEFT_TOP_ID comes before LEFT_TOP_EVENT_ID here, the reverse of the right panel's
	 * EVENT_ID-then-ID order. The two are independent strings, so swapping them at a call site
	 * would go unnoticed.
	 */
	public String getLEFT_TOP_ID() {
		return LEFT_TOP_ID;
	}
	public void setLEFT_TOP_ID(String lEFT_TOP_ID) {
		LEFT_TOP_ID = lEFT_TOP_ID;
	}
	public String getLEFT_TOP_EVENT_ID() {
		return LEFT_TOP_EVENT_ID;
	}
	public void setLEFT_TOP_EVENT_ID(String lEFT_TOP_EVENT_ID) {
		LEFT_TOP_EVENT_ID = lEFT_TOP_EVENT_ID;
	}
	public String getLEFT_BOTTOM_TITLE() {
		return LEFT_BOTTOM_TITLE;
	}
	public void setLEFT_BOTTOM_TITLE(String lEFT_BOTTOM_TITLE) {
		LEFT_BOTTOM_TITLE = lEFT_BOTTOM_TITLE;
	}
	public String getLEFT_BOTTOM_TITLE_SIZE() {
		return LEFT_BOTTOM_TITLE_SIZE;
	}
	public void setLEFT_BOTTOM_TITLE_SIZE(String lEFT_BOTTOM_TITLE_SIZE) {
		LEFT_BOTTOM_TITLE_SIZE = lEFT_BOTTOM_TITLE_SIZE;
	}
	public String getLEFT_BOTTOM_TITLE_COLOR() {
		return LEFT_BOTTOM_TITLE_COLOR;
	}
	public void setLEFT_BOTTOM_TITLE_COLOR(String lEFT_BOTTOM_TITLE_COLOR) {
		LEFT_BOTTOM_TITLE_COLOR = lEFT_BOTTOM_TITLE_COLOR;
	}
	public String getLEFT_BOTTOM_ONE_DESC() {
		return LEFT_BOTTOM_ONE_DESC;
	}
	public void setLEFT_BOTTOM_ONE_DESC(String lEFT_BOTTOM_ONE_DESC) {
		LEFT_BOTTOM_ONE_DESC = lEFT_BOTTOM_ONE_DESC;
	}
	public String getLEFT_BOTTOM_ONE_DESC_SIZE() {
		return LEFT_BOTTOM_ONE_DESC_SIZE;
	}
	public void setLEFT_BOTTOM_ONE_DESC_SIZE(String lEFT_BOTTOM_ONE_DESC_SIZE) {
		LEFT_BOTTOM_ONE_DESC_SIZE = lEFT_BOTTOM_ONE_DESC_SIZE;
	}
	public String getLEFT_BOTTOM_TWO_DESC() {
		return LEFT_BOTTOM_TWO_DESC;
	}
	public void setLEFT_BOTTOM_TWO_DESC(String lEFT_BOTTOM_TWO_DESC) {
		LEFT_BOTTOM_TWO_DESC = lEFT_BOTTOM_TWO_DESC;
	}
	public String getLEFT_BOTTOM_TWO_DESC_SIZE() {
		return LEFT_BOTTOM_TWO_DESC_SIZE;
	}
	public void setLEFT_BOTTOM_TWO_DESC_SIZE(String lEFT_BOTTOM_TWO_DESC_SIZE) {
		LEFT_BOTTOM_TWO_DESC_SIZE = lEFT_BOTTOM_TWO_DESC_SIZE;
	}
	public String getLEFT_BOTTOM_TWO_DESC_COLOR() {
		return LEFT_BOTTOM_TWO_DESC_COLOR;
	}
	public void setLEFT_BOTTOM_TWO_DESC_COLOR(String lEFT_BOTTOM_TWO_DESC_COLOR) {
		LEFT_BOTTOM_TWO_DESC_COLOR = lEFT_BOTTOM_TWO_DESC_COLOR;
	}
	/**
	 * The accessors for LEFT_BOTTOM_ONE_DESC_COLOR come after the TWO_DESC ones, in the same order
	 * as the fields.
	 */
	public String getLEFT_BOTTOM_ONE_DESC_COLOR() {
		return LEFT_BOTTOM_ONE_DESC_COLOR;
	}
	public void setLEFT_BOTTOM_ONE_DESC_COLOR(String lEFT_BOTTOM_ONE_DESC_COLOR) {
		LEFT_BOTTOM_ONE_DESC_COLOR = lEFT_BOTTOM_ONE_DESC_COLOR;
	}
	public String getLEFT_BOTTOM_WHOLE_IMG() {
		return LEFT_BOTTOM_WHOLE_IMG;
	}
	public void setLEFT_BOTTOM_WHOLE_IMG(String lEFT_BOTTOM_WHOLE_IMG) {
		LEFT_BOTTOM_WHOLE_IMG = lEFT_BOTTOM_WHOLE_IMG;
	}
	public String getLEFT_BOTTOM_IMG() {
		return LEFT_BOTTOM_IMG;
	}
	public void setLEFT_BOTTOM_IMG(String lEFT_BOTTOM_IMG) {
		LEFT_BOTTOM_IMG = lEFT_BOTTOM_IMG;
	}
	public String getLEFT_BOTTOM_EVENT_ID() {
		return LEFT_BOTTOM_EVENT_ID;
	}
	public void setLEFT_BOTTOM_EVENT_ID(String lEFT_BOTTOM_EVENT_ID) {
		LEFT_BOTTOM_EVENT_ID = lEFT_BOTTOM_EVENT_ID;
	}
	public String getLEFT_BOTTOM_ID() {
		return LEFT_BOTTOM_ID;
	}
	public void setLEFT_BOTTOM_ID(String lEFT_BOTTOM_ID) {
		LEFT_BOTTOM_ID = lEFT_BOTTOM_ID;
	}
	public String getRIGHT_BUY_NOW_FLAG() {
		return RIGHT_BUY_NOW_FLAG;
	}
	public void setRIGHT_BUY_NOW_FLAG(String rIGHT_BUY_NOW_FLAG) {
		RIGHT_BUY_NOW_FLAG = rIGHT_BUY_NOW_FLAG;
	}
	public String getRIGHT_BUY_NOW_IMG() {
		return RIGHT_BUY_NOW_IMG;
	}
	public void setRIGHT_BUY_NOW_IMG(String rIGHT_BUY_NOW_IMG) {
		RIGHT_BUY_NOW_IMG = rIGHT_BUY_NOW_IMG;
	}
	/**
	 * The MORE_TEXT accessors sit at the end, apart from the other MORE_ fields, but they work the
	 * same way.
	 */
	public String getMORE_TEXT() {
		return MORE_TEXT;
	}
	public void setMORE_TEXT(String mORE_TEXT) {
		MORE_TEXT = mORE_TEXT;
	}
	
}
