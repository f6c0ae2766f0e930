/*
 * Holds the display parameters for one block of four tiles: a left-top tile, a left-bottom area
 * split into a left and a right tile, a right-top tile and a right-bottom tile. Each tile carries
 * the same ten string values (title, title colour and size, description, description colour and
 * size, image, id, event id and sort name), and the block also has three shared values of its own.
 * The class only stores what callers set and hands it back through matching getters, without
 * parsing, checking or converting anything. Every field starts as null except VIEW_TYPE, which the
 * constructor presets.
 */
package cn.com.altara.client12580.model;

/**
 * 某个区域View的参数model
 */
public class LifeGoodsModel {

	// 公共部分
	private String NAME;
	/**
	 * Identifies the block as a whole and is separate from the per-tile ids such as LEFT_TOP_ID;
	 * nothing in this class ties them together.
	 */
	private String ID;
	/**
	 * The only field that has a value right after construction; see the constructor.
	 */
	private String VIEW_TYPE;

	// 左上
	private String LEFT_TOP_TITLE;
	/**
	 * Colour and size are kept as raw strings, so whatever format a caller passes is stored
	 * unchanged, and whoever reads it must parse it.
	 */
	private String LEFT_TOP_TITLE_COLOR;
	private String LEFT_TOP_TITLE_SIZE;
	private String LEFT_TOP_DESC;
	private String LEFT_TOP_DESC_COLOR;
	private String LEFT_TOP_DESC_SIZE;
	private String LEFT_TOP_IMG;
	private String LEFT_TOP_ID;
	/**
	 * The tile id and its event id are independent fields, so setting one leaves the other as it
	 * was.
	 */
	private String LEFT_TOP_EVENT_ID;
	private String LEFT_TOP_SORT_NAME;

	// 左下
	// 左下-左
	private String LEFT_BOTTOM_LEFT_TITLE;
	/**
	 * The left-bottom area is split into two tiles, each with the full set of ten fields, so this
	 * area holds twenty values while each other region holds ten.
	 */
	private String LEFT_BOTTOM_LEFT_TITLE_COLOR;
	private String LEFT_BOTTOM_LEFT_TITLE_SIZE;
	private String LEFT_BOTTOM_LEFT_DESC;
	private String LEFT_BOTTOM_LEFT_DESC_COLOR;
	private String LEFT_BOTTOM_LEFT_DESC_SIZE;
	private String LEFT_BOTTOM_LEFT_IMG;
	private String LEFT_BOTTOM_LEFT_ID;
	private String LEFT_BOTTOM_LEFT_EVENT_ID;
	private String LEFT_BOTTOM_LEFT_SORT_NAME;

	// 左下-右
	private String LEFT_BOTTOM_RIGHT_TITLE;
	/**
	 * The right half mirrors the left half field for field. A field added to one half needs the
	 * same field on the other half if both halves are to stay alike.
	 */
	private String LEFT_BOTTOM_RIGHT_TITLE_COLOR;
	private String LEFT_BOTTOM_RIGHT_TITLE_SIZE;
	private String LEFT_BOTTOM_RIGHT_DESC;
	private String LEFT_BOTTOM_RIGHT_DESC_COLOR;
	private String LEFT_BOTTOM_RIGHT_DESC_SIZE;
	private String LEFT_BOTTOM_RIGHT_IMG;
	private String LEFT_BOTTOM_RIGHT_ID;
	private String LEFT_BOTTOM_RIGHT_EVENT_ID;
	private String LEFT_BOTTOM_RIGHT_SORT_NAME;

	// 右上
	private String RIGHT_TOP_TITLE;
	/**
	 * The right-top tile repeats the same ten-value pattern as the left-top tile.
	 */
	private String RIGHT_TOP_TITLE_COLOR;
	private String RIGHT_TOP_TITLE_SIZE;
	private String RIGHT_TOP_DESC;
	private String RIGHT_TOP_DESC_COLOR;
	private String RIGHT_TOP_DESC_SIZE;
	private String RIGHT_TOP_IMG;
	private String RIGHT_TOP_ID;
	private String RIGHT_TOP_EVENT_ID;
	private String RIGHT_TOP_SORT_NAME;

	// 右下
	private String RIGHT_BOTTOM_TITLE;
	private String RIGHT_BOTTOM_TITLE_COLOR;
	private String RIGHT_BOTTOM_TITLE_SIZE;
	private String RIGHT_BOTTOM_DESC;
	private String RIGHT_BOTTOM_DESC_COLOR;
	private String RIGHT_BOTTOM_DESC_SIZE;
	private String RIGHT_BOTTOM_IMG;
	private String RIGHT_BOTTOM_ID;
	/**
	 * Here SORT_NAME is declared before EVENT_ID, unlike the other tiles. Each field is reached
	 * only through its own named getter and setter, so this order changes nothing in the class.
	 */
	private String RIGHT_BOTTOM_SORT_NAME;
	private String RIGHT_BOTTOM_EVENT_ID;

	/**
	 * A new instance starts with VIEW_TYPE "4" and all other fields null. A caller that needs
	 * another type must call setVIEW_TYPE after construction, and that later call replaces the
	 * preset.
	 */
	public LifeGoodsModel() {
		// Goes through the setter rather than assigning the field directly; either way the same
		// value is stored.
		this.setVIEW_TYPE("4");
	}

	public String getNAME() {
		return NAME;
	}

	/**
	 * Each setter parameter differs from its field only by a lower-case first letter, which Java
	 * treats as a different name, so the bare assignment writes the field. If a parameter were
	 * renamed to match its field exactly, this line would assign the parameter to itself unless
	 * the field were prefixed with this.
	 */
	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getVIEW_TYPE() {
		return VIEW_TYPE;
	}

	/**
	 * Accepts any string, including null, and overwrites the value preset by the constructor.
	 */
	public void setVIEW_TYPE(String vIEW_TYPE) {
		VIEW_TYPE = vIEW_TYPE;
	}

	/**
	 * Every getter returns the stored reference as it was set, or null if the matching setter was
	 * never called; no defaults are filled in.
	 */
	public String getLEFT_TOP_TITLE() {
		return LEFT_TOP_TITLE;
	}

	public void setLEFT_TOP_TITLE(String lEFT_TOP_TITLE) {
		LEFT_TOP_TITLE = lEFT_TOP_TITLE;
	}

	public String getLEFT_TOP_TITLE_COLOR() {
		return LEFT_TOP_TITLE_COLOR;
	}

	public void setLEFT_TOP_TITLE_COLOR(String lEFT_TOP_TITLE_COLOR) {
		LEFT_TOP_TITLE_COLOR = lEFT_TOP_TITLE_COLOR;
	}

	public String getLEFT_TOP_TITLE_SIZE() {
		return LEFT_TOP_TITLE_SIZE;
	}

	public void setLEFT_TOP_TITLE_SIZE(String lEFT_TOP_TITLE_SIZE) {
		LEFT_TOP_TITLE_SIZE = lEFT_TOP_TITLE_SIZE;
	}

	public String getLEFT_TOP_DESC() {
		return LEFT_TOP_DESC;
	}

	public void setLEFT_TOP_DESC(String lEFT_TOP_DESC) {
		LEFT_TOP_DESC = lEFT_TOP_DESC;
	}

	public String getLEFT_TOP_DESC_COLOR() {
		return LEFT_TOP_DESC_COLOR;
	}

	public void setLEFT_TOP_DESC_COLOR(String lEFT_TOP_DESC_COLOR) {
		LEFT_TOP_DESC_COLOR = lEFT_TOP_DESC_COLOR;
	}

	public String getLEFT_TOP_DESC_SIZE() {
		return LEFT_TOP_DESC_SIZE;
	}

	public void setLEFT_TOP_DESC_SIZE(String lEFT_TOP_DESC_SIZE) {
		LEFT_TOP_DESC_SIZE = lEFT_TOP_DESC_SIZE;
	}

	/**
	 * The image value is stored as given; nothing here loads it or checks its form.
	 */
	public String getLEFT_TOP_IMG() {
		return LEFT_TOP_IMG;
	}

	public void setLEFT_TOP_IMG(String lEFT_TOP_IMG) {
		LEFT_TOP_IMG = lEFT_TOP_IMG;
	}

	public String getLEFT_TOP_ID() {
		return LEFT_TOP_ID;
	}

	public void setLEFT_TOP_ID(String lEFT_TOP_ID) {
		LEFT_TOP_ID = lEFT_TOP_ID;
	}

	/**
	 * Returns null until setLEFT_TOP_EVENT_ID is called, so readers must handle an absent event
	 * id.
	 */
	public String getLEFT_TOP_EVENT_ID() {
		return LEFT_TOP_EVENT_ID;
	}

	public void setLEFT_TOP_EVENT_ID(String lEFT_TOP_EVENT_ID) {
		LEFT_TOP_EVENT_ID = lEFT_TOP_EVENT_ID;
	}

	public String getLEFT_TOP_SORT_NAME() {
		return LEFT_TOP_SORT_NAME;
	}

	public void setLEFT_TOP_SORT_NAME(String lEFT_TOP_SORT_NAME) {
		LEFT_TOP_SORT_NAME = lEFT_TOP_SORT_NAME;
	}

	/**
	 * The left-bottom-left accessors follow the same plain get/set pattern and share no state with
	 * the left-top tile.
	 */
	public String getLEFT_BOTTOM_LEFT_TITLE() {
		return LEFT_BOTTOM_LEFT_TITLE;
	}

	public void setLEFT_BOTTOM_LEFT_TITLE(String lEFT_BOTTOM_LEFT_TITLE) {
		LEFT_BOTTOM_LEFT_TITLE = lEFT_BOTTOM_LEFT_TITLE;
	}

	public String getLEFT_BOTTOM_LEFT_TITLE_COLOR() {
		return LEFT_BOTTOM_LEFT_TITLE_COLOR;
	}

	public void setLEFT_BOTTOM_LEFT_TITLE_COLOR(String lEFT_BOTTOM_LEFT_TITLE_COLOR) {
		LEFT_BOTTOM_LEFT_TITLE_COLOR = lEFT_BOTTOM_LEFT_TITLE_COLOR;
	}

	public String getLEFT_BOTTOM_LEFT_TITLE_SIZE() {
		return LEFT_BOTTOM_LEFT_TITLE_SIZE;
	}

	public void setLEFT_BOTTOM_LEFT_TITLE_SIZE(String lEFT_BOTTOM_LEFT_TITLE_SIZE) {
		LEFT_BOTTOM_LEFT_TITLE_SIZE = lEFT_BOTTOM_LEFT_TITLE_SIZE;
	}

	public String getLEFT_BOTTOM_LEFT_DESC() {
		return LEFT_BOTTOM_LEFT_DESC;
	}

	public void setLEFT_BOTTOM_LEFT_DESC(String lEFT_BOTTOM_LEFT_DESC) {
		LEFT_BOTTOM_LEFT_DESC = lEFT_BOTTOM_LEFT_DESC;
	}

	public String getLEFT_BOTTOM_LEFT_DESC_COLOR() {
		return LEFT_BOTTOM_LEFT_DESC_COLOR;
	}

	public void setLEFT_BOTTOM_LEFT_DESC_COLOR(String lEFT_BOTTOM_LEFT_DESC_COLOR) {
		LEFT_BOTTOM_LEFT_DESC_COLOR = lEFT_BOTTOM_LEFT_DESC_COLOR;
	}

	public String getLEFT_BOTTOM_LEFT_DESC_SIZE() {
		return LEFT_BOTTOM_LEFT_DESC_SIZE;
	}

	public void setLEFT_BOTTOM_LEFT_DESC_SIZE(String lEFT_BOTTOM_LEFT_DESC_SIZE) {
		LEFT_BOTTOM_LEFT_DESC_SIZE = lEFT_BOTTOM_LEFT_DESC_SIZE;
	}

	public String getLEFT_BOTTOM_LEFT_IMG() {
		return LEFT_BOTTOM_LEFT_IMG;
	}

	public void setLEFT_BOTTOM_LEFT_IMG(String lEFT_BOTTOM_LEFT_IMG) {
		LEFT_BOTTOM_LEFT_IMG = lEFT_BOTTOM_LEFT_IMG;
	}

	public String getLEFT_BOTTOM_LEFT_ID() {
		return LEFT_BOTTOM_LEFT_ID;
	}

	public void setLEFT_BOTTOM_LEFT_ID(String lEFT_BOTTOM_LEFT_ID) {
		LEFT_BOTTOM_LEFT_ID = lEFT_BOTTOM_LEFT_ID;
	}

	public String getLEFT_BOTTOM_LEFT_EVENT_ID() {
		return LEFT_BOTTOM_LEFT_EVENT_ID;
	}

	public void setLEFT_BOTTOM_LEFT_EVENT_ID(String lEFT_BOTTOM_LEFT_EVENT_ID) {
		LEFT_BOTTOM_LEFT_EVENT_ID = lEFT_BOTTOM_LEFT_EVENT_ID;
	}

	public String getLEFT_BOTTOM_LEFT_SORT_NAME() {
		return LEFT_BOTTOM_LEFT_SORT_NAME;
	}

	public void setLEFT_BOTTOM_LEFT_SORT_NAME(String lEFT_BOTTOM_LEFT_SORT_NAME) {
		LEFT_BOTTOM_LEFT_SORT_NAME = lEFT_BOTTOM_LEFT_SORT_NAME;
	}

	/**
	 * Accessors for the right half of the left-bottom area, kept separate from the left half so
	 * that the two tiles can hold different values.
	 */
	public String getLEFT_BOTTOM_RIGHT_TITLE() {
		return LEFT_BOTTOM_RIGHT_TITLE;
	}

	public void setLEFT_BOTTOM_RIGHT_TITLE(String lEFT_BOTTOM_RIGHT_TITLE) {
		LEFT_BOTTOM_RIGHT_TITLE = lEFT_BOTTOM_RIGHT_TITLE;
	}

	public String getLEFT_BOTTOM_RIGHT_TITLE_COLOR() {
		return LEFT_BOTTOM_RIGHT_TITLE_COLOR;
	}

	public void setLEFT_BOTTOM_RIGHT_TITLE_COLOR(String lEFT_BOTTOM_RIGHT_TITLE_COLOR) {
		LEFT_BOTTOM_RIGHT_TITLE_COLOR = lEFT_BOTTOM_RIGHT_TITLE_COLOR;
	}

	public String getLEFT_BOTTOM_RIGHT_TITLE_SIZE() {
		return LEFT_BOTTOM_RIGHT_TITLE_SIZE;
	}

	public void setLEFT_BOTTOM_RIGHT_TITLE_SIZE(String lEFT_BOTTOM_RIGHT_TITLE_SIZE) {
		LEFT_BOTTOM_RIGHT_TITLE_SIZE = lEFT_BOTTOM_RIGHT_TITLE_SIZE;
	}

	public String getLEFT_BOTTOM_RIGHT_DESC() {
		return LEFT_BOTTOM_RIGHT_DESC;
	}

	public void setLEFT_BOTTOM_RIGHT_DESC(String lEFT_BOTTOM_RIGHT_DESC) {
		LEFT_BOTTOM_RIGHT_DESC = lEFT_BOTTOM_RIGHT_DESC;
	}

	public String getLEFT_BOTTOM_RIGHT_DESC_COLOR() {
		return LEFT_BOTTOM_RIGHT_DESC_COLOR;
	}

	public void setLEFT_BOTTOM_RIGHT_DESC_COLOR(String lEFT_BOTTOM_RIGHT_DESC_COLOR) {
		LEFT_BOTTOM_RIGHT_DESC_COLOR = lEFT_BOTTOM_RIGHT_DESC_COLOR;
	}

	public String getLEFT_BOTTOM_RIGHT_DESC_SIZE() {
		return LEFT_BOTTOM_RIGHT_DESC_SIZE;
	}

	public void setLEFT_BOTTOM_RIGHT_DESC_SIZE(String lEFT_BOTTOM_RIGHT_DESC_SIZE) {
		LEFT_BOTTOM_RIGHT_DESC_SIZE = lEFT_BOTTOM_RIGHT_DESC_SIZE;
	}

	public String getLEFT_BOTTOM_RIGHT_IMG() {
		return LEFT_BOTTOM_RIGHT_IMG;
	}

	public void setLEFT_BOTTOM_RIGHT_IMG(String lEFT_BOTTOM_RIGHT_IMG) {
		LEFT_BOTTOM_RIGHT_IMG = lEFT_BOTTOM_RIGHT_IMG;
	}

	public String getLEFT_BOTTOM_RIGHT_ID() {
		return LEFT_BOTTOM_RIGHT_ID;
	}

	public void setLEFT_BOTTOM_RIGHT_ID(String lEFT_BOTTOM_RIGHT_ID) {
		LEFT_BOTTOM_RIGHT_ID = lEFT_BOTTOM_RIGHT_ID;
	}

	public String getLEFT_BOTTOM_RIGHT_EVENT_ID() {
		return LEFT_BOTTOM_RIGHT_EVENT_ID;
	}

	public void setLEFT_BOTTOM_RIGHT_EVENT_ID(String lEFT_BOTTOM_RIGHT_EVENT_ID) {
		LEFT_BOTTOM_RIGHT_EVENT_ID = lEFT_BOTTOM_RIGHT_EVENT_ID;
	}

	public String getLEFT_BOTTOM_RIGHT_SORT_NAME() {
		return LEFT_BOTTOM_RIGHT_SORT_NAME;
	}

	public void setLEFT_BOTTOM_RIGHT_SORT_NAME(String lEFT_BOTTOM_RIGHT_SORT_NAME) {
		LEFT_BOTTOM_RIGHT_SORT_NAME = lEFT_BOTTOM_RIGHT_SORT_NAME;
	}

	/**
	 * The right-top accessors keep the same ten-value pattern; each getter reads only its own
	 * field.
	 */
	public String getRIGHT_TOP_TITLE() {
		return RIGHT_TOP_TITLE;
	}

	public void setRIGHT_TOP_TITLE(String rIGHT_TOP_TITLE) {
		RIGHT_TOP_TITLE = rIGHT_TOP_TITLE;
	}

	public String getRIGHT_TOP_TITLE_COLOR() {
		return RIGHT_TOP_TITLE_COLOR;
	}

	public void setRIGHT_TOP_TITLE_COLOR(String rIGHT_TOP_TITLE_COLOR) {
		RIGHT_TOP_TITLE_COLOR = rIGHT_TOP_TITLE_COLOR;
	}

	public String getRIGHT_TOP_TITLE_SIZE() {
		return RIGHT_TOP_TITLE_SIZE;
	}

	public void setRIGHT_TOP_TITLE_SIZE(String rIGHT_TOP_TITLE_SIZE) {
		RIGHT_TOP_TITLE_SIZE = rIGHT_TOP_TITLE_SIZE;
	}

	public String getRIGHT_TOP_DESC() {
		return RIGHT_TOP_DESC;
	}

	public void setRIGHT_TOP_DESC(String rIGHT_TOP_DESC) {
		RIGHT_TOP_DESC = rIGHT_TOP_DESC;
	}

	public String getRIGHT_TOP_DESC_COLOR() {
		return RIGHT_TOP_DESC_COLOR;
	}

	public void setRIGHT_TOP_DESC_COLOR(String rIGHT_TOP_DESC_COLOR) {
		RIGHT_TOP_DESC_COLOR = rIGHT_TOP_DESC_COLOR;
	}

	public String getRIGHT_TOP_DESC_SIZE() {
		return RIGHT_TOP_DESC_SIZE;
	}

	public void setRIGHT_TOP_DESC_SIZE(String rIGHT_TOP_DESC_SIZE) {
		RIGHT_TOP_DESC_SIZE = rIGHT_TOP_DESC_SIZE;
	}

	public String getRIGHT_TOP_IMG() {
		return RIGHT_TOP_IMG;
	}

	public void setRIGHT_TOP_IMG(String rIGHT_TOP_IMG) {
		RIGHT_TOP_IMG = rIGHT_TOP_IMG;
	}

	public String getRIGHT_TOP_ID() {
		return RIGHT_TOP_ID;
	}

	public void setRIGHT_TOP_ID(String rIGHT_TOP_ID) {
		RIGHT_TOP_ID = rIGHT_TOP_ID;
	}

	public String getRIGHT_TOP_EVENT_ID() {
		return RIGHT_TOP_EVENT_ID;
	}

	public void setRIGHT_TOP_EVENT_ID(String rIGHT_TOP_EVENT_ID) {
		RIGHT_TOP_EVENT_ID = rIGHT_TOP_EVENT_ID;
	}

	public String getRIGHT_TOP_SORT_NAME() {
		return RIGHT_TOP_SORT_NAME;
	}

	public void setRIGHT_TOP_SORT_NAME(String rIGHT_TOP_SORT_NAME) {
		RIGHT_TOP_SORT_NAME = rIGHT_TOP_SORT_NAME;
	}

	/**
	 * The right-bottom accessors are the last tile group. Like the others, they store strings
	 * unchanged and never derive one field from another.
	 */
	public String getRIGHT_BOTTOM_TITLE() {
		return RIGHT_BOTTOM_TITLE;
	}

	public void setRIGHT_BOTTOM_TITLE(String rIGHT_BOTTOM_TITLE) {
		RIGHT_BOTTOM_TITLE = rIGHT_BOTTOM_TITLE;
	}

	public String getRIGHT_BOTTOM_TITLE_COLOR() {
		return RIGHT_BOTTOM_TITLE_COLOR;
	}

	public void setRIGHT_BOTTOM_TITLE_COLOR(String rIGHT_BOTTOM_TITLE_COLOR) {
		RIGHT_BOTTOM_TITLE_COLOR = rIGHT_BOTTOM_TITLE_COLOR;
	}

	public String getRIGHT_BOTTOM_TITLE_SIZE() {
		return RIGHT_BOTTOM_TITLE_SIZE;
	}

	public void setRIGHT_BOTTOM_TITLE_SIZE(String rIGHT_BOTTOM_TITLE_SIZE) {
		RIGHT_BOTTOM_TITLE_SIZE = rIGHT_BOTTOM_TITLE_SIZE;
	}

	public String getRIGHT_BOTTOM_DESC() {
		return RIGHT_BOTTOM_DESC;
	}

	public void setRIGHT_BOTTOM_DESC(String rIGHT_BOTTOM_DESC) {
		RIGHT_BOTTOM_DESC = rIGHT_BOTTOM_DESC;
	}

	public String getRIGHT_BOTTOM_DESC_COLOR() {
		return RIGHT_BOTTOM_DESC_COLOR;
	}

	public void setRIGHT_BOTTOM_DESC_COLOR(String rIGHT_BOTTOM_DESC_COLOR) {
		RIGHT_BOTTOM_DESC_COLOR = rIGHT_BOTTOM_DESC_COLOR;
	}

	public String getRIGHT_BOTTOM_DESC_SIZE() {
		return RIGHT_BOTTOM_DESC_SIZE;
	}

	public void setRIGHT_BOTTOM_DESC_SIZE(String rIGHT_BOTTOM_DESC_SIZE) {
		RIGHT_BOTTOM_DESC_SIZE = rIGHT_BOTTOM_DESC_SIZE;
	}

	public String getRIGHT_BOTTOM_IMG() {
		return RIGHT_BOTTOM_IMG;
	}

	public void setRIGHT_BOTTOM_IMG(String rIGHT_BOTTOM_IMG) {
		RIGHT_BOTTOM_IMG = rIGHT_BOTTOM_IMG;
	}

	/**
	 * The right-bottom tile id is independent of the block-level ID and of the other tiles' ids;
	 * duplicates are not detected.
	 */
	public String getRIGHT_BOTTOM_ID() {
		return RIGHT_BOTTOM_ID;
	}

	public void setRIGHT_BOTTOM_ID(String rIGHT_BOTTOM_ID) {
		RIGHT_BOTTOM_ID = rIGHT_BOTTOM_ID;
	}

	/**
	 * These accessors follow the declaration order of this tile, with sort name before event id.
	 */
	public String getRIGHT_BOTTOM_SORT_NAME() {
		return RIGHT_BOTTOM_SORT_NAME;
	}

	public void setRIGHT_BOTTOM_SORT_NAME(String rIGHT_BOTTOM_SORT_NAME) {
		RIGHT_BOTTOM_SORT_NAME = rIGHT_BOTTOM_SORT_NAME;
	}

	public String getRIGHT_BOTTOM_EVENT_ID() {
		return RIGHT_BOTTOM_EVENT_ID;
	}

	/**
	 * Like every setter here, it returns nothing and does no checks, so an instance can be filled
	 * partly and its unset fields stay null.
	 */
	public void setRIGHT_BOTTOM_EVENT_ID(String rIGHT_BOTTOM_EVENT_ID) {
		RIGHT_BOTTOM_EVENT_ID = rIGHT_BOTTOM_EVENT_ID;
	}
}
