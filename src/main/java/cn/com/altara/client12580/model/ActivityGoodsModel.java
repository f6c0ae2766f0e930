/*
 * Holds the content of one activity goods entry as plain strings: an activity ID, NAME and IS_KILL
 * flag, a VIEW_TYPE code, and four product slots named LEFT, RIGHT_TOP, RIGHT_BOTTOM_LEFT and
 * RIGHT_BOTTOM_RIGHT. Each slot carries the same ten values: title, title color and size,
 * description, description color and size, image, ID, event ID and sort name. The class only
 * stores values. Each getter returns its field as set and each setter overwrites it, with no
 * parsing, trimming or checks. The constructor is the one place with behavior, giving VIEW_TYPE a
 * starting value of "2".
 */
package cn.com.altara.client12580.model;

public class ActivityGoodsModel {

	/**
	 * Identifier of the whole entry. Each slot keeps its own separate ID field below, and nothing
	 * here ties the two together.
	 */
	private String ID;
	private String NAME;
	private String IS_KILL;         //1表示是杀价页面$0为其他页面

	// 视图格式：0.显示两行，左右各显示单个商品信息1.显示单个，左右各显示单个商品信息2.显示单个，左边显示单个商品信息，右边上下各显示一个单个商品信息3.显示单个，左边上下各显示一个单个商品信息，右边上下各显示一个单个商品信息
	private String VIEW_TYPE;

	/**
	 * Left slot. Colors and sizes are kept as strings exactly as received, so any conversion to a
	 * color value or a number happens wherever they are read.
	 */
	private String LEFT_TITLE;
	private String LEFT_TITLE_COLOR;
	private String LEFT_TITLE_SIZE;
	private String LEFT_DESC;
	private String LEFT_DESC_COLOR;
	private String LEFT_DESC_SIZE;
	private String LEFT_IMG;
	private String LEFT_ID;
	private String LEFT_EVENT_ID;
	private String LEFT_SORT_NAME;

	/**
	 * Right-top slot, with the same ten values as the left slot, each reached through its own
	 * getter and setter pair.
	 */
	private String RIGHT_TOP_TITLE;
	private String RIGHT_TOP_TITLE_COLOR;
	private String RIGHT_TOP_TITLE_SIZE;
	private String RIGHT_TOP_DESC;
	private String RIGHT_TOP_DESC_COLOR;
	private String RIGHT_TOP_DESC_SIZE;
	private String RIGHT_TOP_IMG;
	private String RIGHT_TOP_ID;
	private String RIGHT_TOP_EVENT_ID;
	private String RIGHT_TOP_SORT_NAME;

	/**
	 * Right-bottom-left slot. It declares SORT_NAME before EVENT_ID, unlike the top slots, which
	 * has no effect on access because every field is reached by name.
	 */
	private String RIGHT_BOTTOM_LEFT_TITLE;
	private String RIGHT_BOTTOM_LEFT_TITLE_COLOR;
	private String RIGHT_BOTTOM_LEFT_TITLE_SIZE;
	private String RIGHT_BOTTOM_LEFT_DESC;
	private String RIGHT_BOTTOM_LEFT_DESC_COLOR;
	private String RIGHT_BOTTOM_LEFT_DESC_SIZE;
	private String RIGHT_BOTTOM_LEFT_IMG;
	private String RIGHT_BOTTOM_LEFT_ID;
	private String RIGHT_BOTTOM_LEFT_SORT_NAME;
	private String RIGHT_BOTTOM_LEFT_EVENT_ID;

	/**
	 * Right-bottom-right slot, mirroring the right-bottom-left slot field for field.
	 */
	private String RIGHT_BOTTOM_RIGHT_TITLE;
	private String RIGHT_BOTTOM_RIGHT_TITLE_COLOR;
	private String RIGHT_BOTTOM_RIGHT_TITLE_SIZE;
	private String RIGHT_BOTTOM_RIGHT_DESC;
	private String RIGHT_BOTTOM_RIGHT_DESC_COLOR;
	private String RIGHT_BOTTOM_RIGHT_DESC_SIZE;
	private String RIGHT_BOTTOM_RIGHT_IMG;
	private String RIGHT_BOTTOM_RIGHT_ID;
	private String RIGHT_BOTTOM_RIGHT_SORT_NAME;
	private String RIGHT_BOTTOM_RIGHT_EVENT_ID;

	/**
	 * Goes through setVIEW_TYPE rather than assigning the field, so a new instance starts with
	 * VIEW_TYPE "2" while every other field stays null until set. A later setVIEW_TYPE call,
	 * including one with null, replaces that default.
	 */
	public ActivityGoodsModel() {
		// 默认是2视图
		this.setVIEW_TYPE("2");
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getIS_KILL() {
		return IS_KILL;
	}

	/**
	 * Takes any string. Nothing here limits the flag to particular values, so any test against a
	 * specific code is left to whoever reads it.
	 */
	public void setIS_KILL(String iS_KILL) {
		IS_KILL = iS_KILL;
	}

	public String getVIEW_TYPE() {
		return VIEW_TYPE;
	}

	/**
	 * Accepts any string, including null or a code outside those listed on the field. It is also
	 * the setter the constructor uses to install the default.
	 */
	public void setVIEW_TYPE(String vIEW_TYPE) {
		VIEW_TYPE = vIEW_TYPE;
	}

	/**
	 * Left-slot accessors begin here. Each getter hands back the stored reference and each setter
	 * replaces it, so passing null clears a value.
	 */
	public String getLEFT_TITLE() {
		return LEFT_TITLE;
	}

	public void setLEFT_TITLE(String lEFT_TITLE) {
		LEFT_TITLE = lEFT_TITLE;
	}

	public String getLEFT_TITLE_COLOR() {
		return LEFT_TITLE_COLOR;
	}

	public void setLEFT_TITLE_COLOR(String lEFT_TITLE_COLOR) {
		LEFT_TITLE_COLOR = lEFT_TITLE_COLOR;
	}

	public String getLEFT_TITLE_SIZE() {
		return LEFT_TITLE_SIZE;
	}

	public void setLEFT_TITLE_SIZE(String lEFT_TITLE_SIZE) {
		LEFT_TITLE_SIZE = lEFT_TITLE_SIZE;
	}

	public String getLEFT_DESC() {
		return LEFT_DESC;
	}

	public void setLEFT_DESC(String lEFT_DESC) {
		LEFT_DESC = lEFT_DESC;
	}

	public String getLEFT_DESC_COLOR() {
		return LEFT_DESC_COLOR;
	}

	public void setLEFT_DESC_COLOR(String lEFT_DESC_COLOR) {
		LEFT_DESC_COLOR = lEFT_DESC_COLOR;
	}

	public String getLEFT_DESC_SIZE() {
		return LEFT_DESC_SIZE;
	}

	public void setLEFT_DESC_SIZE(String lEFT_DESC_SIZE) {
		LEFT_DESC_SIZE = lEFT_DESC_SIZE;
	}

	public String getLEFT_IMG() {
		return LEFT_IMG;
	}

	public void setLEFT_IMG(String lEFT_IMG) {
		LEFT_IMG = lEFT_IMG;
	}

	public String getLEFT_ID() {
		return LEFT_ID;
	}

	/**
	 * LEFT_ID and LEFT_EVENT_ID are independent fields, and setting one leaves the other
	 * unchanged.
	 */
	public void setLEFT_ID(String lEFT_ID) {
		LEFT_ID = lEFT_ID;
	}

	public String getLEFT_EVENT_ID() {
		return LEFT_EVENT_ID;
	}

	public void setLEFT_EVENT_ID(String lEFT_EVENT_ID) {
		LEFT_EVENT_ID = lEFT_EVENT_ID;
	}

	public String getLEFT_SORT_NAME() {
		return LEFT_SORT_NAME;
	}

	public void setLEFT_SORT_NAME(String lEFT_SORT_NAME) {
		LEFT_SORT_NAME = lEFT_SORT_NAME;
	}

	/**
	 * Right-top accessors follow the same pattern as the left slot, with one getter and one setter
	 * per field, ten pairs in all.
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
	 * Right-bottom-left accessors. The getter and setter pairs follow the declaration order, so
	 * SORT_NAME comes before EVENT_ID here too.
	 */
	public String getRIGHT_BOTTOM_LEFT_TITLE() {
		return RIGHT_BOTTOM_LEFT_TITLE;
	}

	public void setRIGHT_BOTTOM_LEFT_TITLE(String rIGHT_BOTTOM_LEFT_TITLE) {
		RIGHT_BOTTOM_LEFT_TITLE = rIGHT_BOTTOM_LEFT_TITLE;
	}

	public String getRIGHT_BOTTOM_LEFT_TITLE_COLOR() {
		return RIGHT_BOTTOM_LEFT_TITLE_COLOR;
	}

	public void setRIGHT_BOTTOM_LEFT_TITLE_COLOR(String rIGHT_BOTTOM_LEFT_TITLE_COLOR) {
		RIGHT_BOTTOM_LEFT_TITLE_COLOR = rIGHT_BOTTOM_LEFT_TITLE_COLOR;
	}

	public String getRIGHT_BOTTOM_LEFT_TITLE_SIZE() {
		return RIGHT_BOTTOM_LEFT_TITLE_SIZE;
	}

	public void setRIGHT_BOTTOM_LEFT_TITLE_SIZE(String rIGHT_BOTTOM_LEFT_TITLE_SIZE) {
		RIGHT_BOTTOM_LEFT_TITLE_SIZE = rIGHT_BOTTOM_LEFT_TITLE_SIZE;
	}

	public String getRIGHT_BOTTOM_LEFT_DESC() {
		return RIGHT_BOTTOM_LEFT_DESC;
	}

	public void setRIGHT_BOTTOM_LEFT_DESC(String rIGHT_BOTTOM_LEFT_DESC) {
		RIGHT_BOTTOM_LEFT_DESC = rIGHT_BOTTOM_LEFT_DESC;
	}

	public String getRIGHT_BOTTOM_LEFT_DESC_COLOR() {
		return RIGHT_BOTTOM_LEFT_DESC_COLOR;
	}

	public void setRIGHT_BOTTOM_LEFT_DESC_COLOR(String rIGHT_BOTTOM_LEFT_DESC_COLOR) {
		RIGHT_BOTTOM_LEFT_DESC_COLOR = rIGHT_BOTTOM_LEFT_DESC_COLOR;
	}

	public String getRIGHT_BOTTOM_LEFT_DESC_SIZE() {
		return RIGHT_BOTTOM_LEFT_DESC_SIZE;
	}

	public void setRIGHT_BOTTOM_LEFT_DESC_SIZE(String rIGHT_BOTTOM_LEFT_DESC_SIZE) {
		RIGHT_BOTTOM_LEFT_DESC_SIZE = rIGHT_BOTTOM_LEFT_DESC_SIZE;
	}

	public String getRIGHT_BOTTOM_LEFT_IMG() {
		return RIGHT_BOTTOM_LEFT_IMG;
	}

	public void setRIGHT_BOTTOM_LEFT_IMG(String rIGHT_BOTTOM_LEFT_IMG) {
		RIGHT_BOTTOM_LEFT_IMG = rIGHT_BOTTOM_LEFT_IMG;
	}

	public String getRIGHT_BOTTOM_LEFT_ID() {
		return RIGHT_BOTTOM_LEFT_ID;
	}

	public void setRIGHT_BOTTOM_LEFT_ID(String rIGHT_BOTTOM_LEFT_ID) {
		RIGHT_BOTTOM_LEFT_ID = rIGHT_BOTTOM_LEFT_ID;
	}

	public String getRIGHT_BOTTOM_LEFT_SORT_NAME() {
		return RIGHT_BOTTOM_LEFT_SORT_NAME;
	}

	public void setRIGHT_BOTTOM_LEFT_SORT_NAME(String rIGHT_BOTTOM_LEFT_SORT_NAME) {
		RIGHT_BOTTOM_LEFT_SORT_NAME = rIGHT_BOTTOM_LEFT_SORT_NAME;
	}

	public String getRIGHT_BOTTOM_LEFT_EVENT_ID() {
		return RIGHT_BOTTOM_LEFT_EVENT_ID;
	}

	public void setRIGHT_BOTTOM_LEFT_EVENT_ID(String rIGHT_BOTTOM_LEFT_EVENT_ID) {
		RIGHT_BOTTOM_LEFT_EVENT_ID = rIGHT_BOTTOM_LEFT_EVENT_ID;
	}

	/**
	 * Right-bottom-right accessors, the last ten pairs. The fields are private, so code outside
	 * the class reaches each value only through these methods, and renaming a field means renaming
	 * its pair as well.
	 */
	public String getRIGHT_BOTTOM_RIGHT_TITLE() {
		return RIGHT_BOTTOM_RIGHT_TITLE;
	}

	public void setRIGHT_BOTTOM_RIGHT_TITLE(String rIGHT_BOTTOM_RIGHT_TITLE) {
		RIGHT_BOTTOM_RIGHT_TITLE = rIGHT_BOTTOM_RIGHT_TITLE;
	}

	public String getRIGHT_BOTTOM_RIGHT_TITLE_COLOR() {
		return RIGHT_BOTTOM_RIGHT_TITLE_COLOR;
	}

	public void setRIGHT_BOTTOM_RIGHT_TITLE_COLOR(String rIGHT_BOTTOM_RIGHT_TITLE_COLOR) {
		RIGHT_BOTTOM_RIGHT_TITLE_COLOR = rIGHT_BOTTOM_RIGHT_TITLE_COLOR;
	}

	public String getRIGHT_BOTTOM_RIGHT_TITLE_SIZE() {
		return RIGHT_BOTTOM_RIGHT_TITLE_SIZE;
	}

	public void setRIGHT_BOTTOM_RIGHT_TITLE_SIZE(String rIGHT_BOTTOM_RIGHT_TITLE_SIZE) {
		RIGHT_BOTTOM_RIGHT_TITLE_SIZE = rIGHT_BOTTOM_RIGHT_TITLE_SIZE;
	}

	public String getRIGHT_BOTTOM_RIGHT_DESC() {
		return RIGHT_BOTTOM_RIGHT_DESC;
	}

	public void setRIGHT_BOTTOM_RIGHT_DESC(String rIGHT_BOTTOM_RIGHT_DESC) {
		RIGHT_BOTTOM_RIGHT_DESC = rIGHT_BOTTOM_RIGHT_DESC;
	}

	public String getRIGHT_BOTTOM_RIGHT_DESC_COLOR() {
		return RIGHT_BOTTOM_RIGHT_DESC_COLOR;
	}

	public void setRIGHT_BOTTOM_RIGHT_DESC_COLOR(String rIGHT_BOTTOM_RIGHT_DESC_COLOR) {
		RIGHT_BOTTOM_RIGHT_DESC_COLOR = rIGHT_BOTTOM_RIGHT_DESC_COLOR;
	}

	public String getRIGHT_BOTTOM_RIGHT_DESC_SIZE() {
		return RIGHT_BOTTOM_RIGHT_DESC_SIZE;
	}

	public void setRIGHT_BOTTOM_RIGHT_DESC_SIZE(String rIGHT_BOTTOM_RIGHT_DESC_SIZE) {
		RIGHT_BOTTOM_RIGHT_DESC_SIZE = rIGHT_BOTTOM_RIGHT_DESC_SIZE;
	}

	public String getRIGHT_BOTTOM_RIGHT_IMG() {
		return RIGHT_BOTTOM_RIGHT_IMG;
	}

	public void setRIGHT_BOTTOM_RIGHT_IMG(String rIGHT_BOTTOM_RIGHT_IMG) {
		RIGHT_BOTTOM_RIGHT_IMG = rIGHT_BOTTOM_RIGHT_IMG;
	}

	public String getRIGHT_BOTTOM_RIGHT_ID() {
		return RIGHT_BOTTOM_RIGHT_ID;
	}

	public void setRIGHT_BOTTOM_RIGHT_ID(String rIGHT_BOTTOM_RIGHT_ID) {
		RIGHT_BOTTOM_RIGHT_ID = rIGHT_BOTTOM_RIGHT_ID;
	}

	public String getRIGHT_BOTTOM_RIGHT_SORT_NAME() {
		return RIGHT_BOTTOM_RIGHT_SORT_NAME;
	}

	public void setRIGHT_BOTTOM_RIGHT_SORT_NAME(String rIGHT_BOTTOM_RIGHT_SORT_NAME) {
		RIGHT_BOTTOM_RIGHT_SORT_NAME = rIGHT_BOTTOM_RIGHT_SORT_NAME;
	}

	public String getRIGHT_BOTTOM_RIGHT_EVENT_ID() {
		return RIGHT_BOTTOM_RIGHT_EVENT_ID;
	}

	public void setRIGHT_BOTTOM_RIGHT_EVENT_ID(String rIGHT_BOTTOM_RIGHT_EVENT_ID) {
		RIGHT_BOTTOM_RIGHT_EVENT_ID = rIGHT_BOTTOM_RIGHT_EVENT_ID;
	}

}
