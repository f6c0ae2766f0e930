/*
 * Holds the display settings for one tile record as plain text fields. The record has a name, an
 * ID and a view type, plus four slot groups (left, middle, right-top, right-bottom), each with
 * title, description, image and event values. A new instance starts with VIEW_TYPE set to "3" and
 * every other field null. Nothing is computed or checked. Each getter returns exactly what the
 * matching setter last stored, so all parsing of sizes or colors and all handling of nulls falls
 * to the code that reads the record.
 */
package cn.com.altara.client12580.model;

/**
 * A mutable bean with no synchronization, so an instance shared across threads needs outside
 * coordination. The left and middle groups each carry an alert-image pair (ALERT_IMG_SHOW and
 * ALERT_IMG_PATH). The two right-hand groups have no such pair.
 */
public class FreshGoodsModel {

	/**
	 * 分类名称：NAME "field": "NAME",
	 */
	private String NAME;

	/**
	 * 选项编号：ID "field": "ID",
	 */
	private String ID;

	/**
	 * 模板类型：VIEW_TYPE "field": "VIEW_TYPE",
	 */
	private String VIEW_TYPE;

	/**
	 * 左侧标题：LEFT_TITLE "field": "LEFT_TITLE",
	 */
	private String LEFT_TITLE;

	/**
	 * 左侧标题字体颜色：LEFT_TITLE_COLOR "field": "LEFT_TITLE_COLOR",
	 */
	private String LEFT_TITLE_COLOR;

	/**
	 * 左侧标题字体大小：LEFT_TITLE_SIZE "field": "LEFT_TITLE_SIZE",
	 */
	private String LEFT_TITLE_SIZE;

	/**
	 * 左侧描述：LEFT_DESC
	 */
	private String LEFT_DESC;

	/**
	 * 左侧描述颜色：LEFT_DESC_COLOR
	 */
	private String LEFT_DESC_COLOR;

	/**
	 * 左侧描述大小：LEFT_DESC_SIZE
	 */
	private String LEFT_DESC_SIZE;

	/**
	 * 左侧图片：LEFT_IMG "field": "LEFT_IMG",
	 */
	private String LEFT_IMG;

	/**
	 * 左侧事件ID：LEFT_ID "field": "LEFT_ID",
	 */
	private String LEFT_ID;

	/**
	 * 左侧事件类型ID：LEFT_EVENT_ID "field": "LEFT_EVENT_ID",
	 */
	private String LEFT_EVENT_ID;

	/**
	 * 左侧事件类型名称：LEFT_SORT_NAME "field": "LEFT_SORT_NAME",
	 */
	private String LEFT_SORT_NAME;

	/**
	 * 左侧徽章展示样式：LEFT_ALERT_IMG_SHOW "field": "LEFT_ALERT_IMG_SHOW",
	 */
	private String LEFT_ALERT_IMG_SHOW;

	/**
	 * 左侧徽章图片：LEFT_ALERT_IMG_PATH "field": "LEFT_ALERT_IMG_PATH",
	 */
	private String LEFT_ALERT_IMG_PATH;

	/**
	 * 中间标题：MIDDLE_TITLE "field": "MIDDLE_TITLE",
	 */
	private String MIDDLE_TITLE;

	/**
	 * 中间标题颜色：MIDDLE_TITLE_COLOR "field": "MIDDLE_TITLE_COLOR",
	 */
	private String MIDDLE_TITLE_COLOR;

	/**
	 * 中间标题字体大小：MIDDLE_TITLE_SIZE "field": "MIDDLE_TITLE_SIZE",
	 */
	private String MIDDLE_TITLE_SIZE;

	/**
	 * 中间描述：MIDDLE_DESC "field": "MIDDLE_DESC",
	 */
	private String MIDDLE_DESC;

	/**
	 * 中间描述字体颜色：MIDDLE_DESC_COLOR "field": "MIDDLE_DESC_COLOR",
	 */
	private String MIDDLE_DESC_COLOR;

	/**
	 * 中间描述字体大小：MIDDLE_DESC_SIZE "field": "MIDDLE_DESC_SIZE",
	 */
	private String MIDDLE_DESC_SIZE;

	/**
	 * 中间图片：MIDDLE_IMG "field": "MIDDLE_IMG",
	 */
	private String MIDDLE_IMG;

	/**
	 * 中间ID：MIDDLE_ID "field": "MIDDLE_ID",
	 */
	private String MIDDLE_ID;

	/**
	 * 中间事件类型ID：MIDDLE_EVENT_ID "field": "MIDDLE_EVENT_ID",
	 */
	private String MIDDLE_EVENT_ID;

	/**
	 * 中间名称：MIDDLE_SORT_NAME "field": "MIDDLE_SORT_NAME",
	 */
	private String MIDDLE_SORT_NAME;

	/**
	 * 中间徽章样式：MIDDLE_ALERT_IMG_SHOW "field": "MIDDLE_ALERT_IMG_SHOW",
	 */
	private String MIDDLE_ALERT_IMG_SHOW;

	/**
	 * 中间徽章图片：MIDDLE_ALERT_IMG_PATH "field": "MIDDLE_ALERT_IMG_PATH",
	 */
	private String MIDDLE_ALERT_IMG_PATH;

	/**
	 * 右上方标题：RIGHT_TOP_TITLE "field": "RIGHT_TOP_TITLE",
	 */
	private String RIGHT_TOP_TITLE;

	/**
	 * 右上方标题颜色：RIGHT_TOP_TITLE_COLOR "field": "RIGHT_TOP_TITLE_COLOR",
	 */
	private String RIGHT_TOP_TITLE_COLOR;

	/**
	 * 右上方标题大小：RIGHT_TOP_TITLE_SIZE "field": "RIGHT_TOP_TITLE_SIZE",
	 */
	private String RIGHT_TOP_TITLE_SIZE;

	/**
	 * 右上方描述：RIGHT_TOP_DESC "field": "RIGHT_TOP_DESC",
	 */
	private String RIGHT_TOP_DESC;

	/**
	 * 右上方描述颜色：RIGHT_TOP_DESC_COLOR "field": "RIGHT_TOP_DESC_COLOR",
	 */
	private String RIGHT_TOP_DESC_COLOR;

	/**
	 * 右上方描述大小：RIGHT_TOP_DESC_SIZE "field": "RIGHT_TOP_DESC_SIZE",
	 */
	private String RIGHT_TOP_DESC_SIZE;

	/**
	 * 右上方图片：RIGHT_TOP_IMG "field": "RIGHT_TOP_IMG",
	 */
	private String RIGHT_TOP_IMG;

	/**
	 * ID：RIGHT_TOP_ID "field": "RIGHT_TOP_ID",
	 */
	private String RIGHT_TOP_ID;

	/**
	 * 事件ID：RIGHT_TOP_EVENT_ID "field": "RIGHT_TOP_EVENT_ID",
	 */
	private String RIGHT_TOP_EVENT_ID;

	/**
	 * 名称：RIGHT_TOP_SORT_NAME "field": "RIGHT_TOP_SORT_NAME",
	 */
	private String RIGHT_TOP_SORT_NAME;

	/**
	 * 右下方标题：RIGHT_BOTTOM_TITLE "field": "RIGHT_BOTTOM_TITLE",
	 */
	private String RIGHT_BOTTOM_TITLE;

	/**
	 * 右下方标题颜色：RIGHT_BOTTOM_TITLE_COLOR "field":
	 * "RIGHT_BOTTOM_TITLE_COLOR",
	 */
	private String RIGHT_BOTTOM_TITLE_COLOR;

	/**
	 * 右下方标题大小：RIGHT_BOTTOM_TITLE_SIZE "field": "RIGHT_BOTTOM_TITLE_SIZE",
	 */
	private String RIGHT_BOTTOM_TITLE_SIZE;

	/**
	 * 右下方描述：RIGHT_BOTTOM_DESC "field": "RIGHT_BOTTOM_DESC",
	 */
	private String RIGHT_BOTTOM_DESC;

	/**
	 * 右下方描述颜色：RIGHT_BOTTOM_DESC_COLOR "field": "RIGHT_BOTTOM_DESC_COLOR",
	 */
	private String RIGHT_BOTTOM_DESC_COLOR;

	/**
	 * 右下方描述大小：RIGHT_BOTTOM_DESC_SIZE "field": "RIGHT_BOTTOM_DESC_SIZE",
	 */
	private String RIGHT_BOTTOM_DESC_SIZE;

	/**
	 * 右下方图片：RIGHT_BOTTOM_IMG "field": "RIGHT_BOTTOM_IMG",
	 */
	private String RIGHT_BOTTOM_IMG;

	/**
	 * 右下方ID：RIGHT_BOTTOM_ID "field": "RIGHT_BOTTOM_ID"
	 */
	private String RIGHT_BOTTOM_ID;

	/**
	 * 右下方名称 RIGHT_BOTTOM_SORT_NAME "field": "RIGHT_BOTTOM_SORT_NAME",
	 */
	private String RIGHT_BOTTOM_SORT_NAME;

	/**
	 * 右下方事件ID：RIGHT_BOTTOM_EVENT_ID "field": "RIGHT_BOTTOM_EVENT_ID",
	 */
	private String RIGHT_BOTTOM_EVENT_ID;

	/**
	 * The only constructor. It fills in VIEW_TYPE so a fresh record reports "3" instead of null,
	 * and leaves every other field null until it is set.
	 */
	public FreshGoodsModel() {
		// The value goes through the setter, not a direct field write. A subclass that overrides
		// setVIEW_TYPE would therefore run its override during construction, before any subclass
		// fields are initialized.
		this.setVIEW_TYPE("3");
	}

	/**
	 * Under the JavaBeans naming rule, a name whose first two letters are uppercase is not
	 * decapitalized. That makes the property name "NAME", matching the field, so renaming either
	 * an accessor or a field changes what bean-based tools see.
	 */
	public String getNAME() {
		return NAME;
	}

	/**
	 * The parameter differs from the field only in letter case, which is why the bare assignment
	 * reaches the field. If the parameter were renamed to exactly NAME, the line would assign the
	 * parameter to itself and the field would stay unchanged. The same holds for every setter
	 * below.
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

	/**
	 * On a new instance this returns "3" from the constructor. After setVIEW_TYPE(null) it returns
	 * null, because no default is restored.
	 */
	public String getVIEW_TYPE() {
		return VIEW_TYPE;
	}

	/**
	 * Accepts any string, null included, without checking it against known view types. It is also
	 * the path the constructor uses to set the default.
	 */
	public void setVIEW_TYPE(String vIEW_TYPE) {
		VIEW_TYPE = vIEW_TYPE;
	}

	public String getLEFT_TITLE() {
		return LEFT_TITLE;
	}

	public void setLEFT_TITLE(String lEFT_TITLE) {
		LEFT_TITLE = lEFT_TITLE;
	}

	/**
	 * Color is kept as raw text with no format check. A value such as "#FF0000" comes back
	 * character for character and must be interpreted by the reader.
	 */
	public String getLEFT_TITLE_COLOR() {
		return LEFT_TITLE_COLOR;
	}

	public void setLEFT_TITLE_COLOR(String lEFT_TITLE_COLOR) {
		LEFT_TITLE_COLOR = lEFT_TITLE_COLOR;
	}

	/**
	 * Size is held as a String, not a number. Storing "14" returns the text "14", and turning it
	 * into a number, or failing on "abc", is up to the caller.
	 */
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

	/**
	 * LEFT_ID and LEFT_EVENT_ID are separate fields. Setting one never fills in or clears the
	 * other.
	 */
	public String getLEFT_ID() {
		return LEFT_ID;
	}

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
	 * The show value and the image path of the left badge are independent. Setting a path leaves
	 * the show value null unless it is set too.
	 */
	public String getLEFT_ALERT_IMG_SHOW() {
		return LEFT_ALERT_IMG_SHOW;
	}

	public void setLEFT_ALERT_IMG_SHOW(String lEFT_ALERT_IMG_SHOW) {
		LEFT_ALERT_IMG_SHOW = lEFT_ALERT_IMG_SHOW;
	}

	public String getLEFT_ALERT_IMG_PATH() {
		return LEFT_ALERT_IMG_PATH;
	}

	public void setLEFT_ALERT_IMG_PATH(String lEFT_ALERT_IMG_PATH) {
		LEFT_ALERT_IMG_PATH = lEFT_ALERT_IMG_PATH;
	}

	public String getMIDDLE_TITLE() {
		return MIDDLE_TITLE;
	}

	public void setMIDDLE_TITLE(String mIDDLE_TITLE) {
		MIDDLE_TITLE = mIDDLE_TITLE;
	}

	public String getMIDDLE_TITLE_COLOR() {
		return MIDDLE_TITLE_COLOR;
	}

	public void setMIDDLE_TITLE_COLOR(String mIDDLE_TITLE_COLOR) {
		MIDDLE_TITLE_COLOR = mIDDLE_TITLE_COLOR;
	}

	public String getMIDDLE_TITLE_SIZE() {
		return MIDDLE_TITLE_SIZE;
	}

	public void setMIDDLE_TITLE_SIZE(String mIDDLE_TITLE_SIZE) {
		MIDDLE_TITLE_SIZE = mIDDLE_TITLE_SIZE;
	}

	public String getMIDDLE_DESC() {
		return MIDDLE_DESC;
	}

	public void setMIDDLE_DESC(String mIDDLE_DESC) {
		MIDDLE_DESC = mIDDLE_DESC;
	}

	public String getMIDDLE_DESC_COLOR() {
		return MIDDLE_DESC_COLOR;
	}

	public void setMIDDLE_DESC_COLOR(String mIDDLE_DESC_COLOR) {
		MIDDLE_DESC_COLOR = mIDDLE_DESC_COLOR;
	}

	public String getMIDDLE_DESC_SIZE() {
		return MIDDLE_DESC_SIZE;
	}

	public void setMIDDLE_DESC_SIZE(String mIDDLE_DESC_SIZE) {
		MIDDLE_DESC_SIZE = mIDDLE_DESC_SIZE;
	}

	public String getMIDDLE_IMG() {
		return MIDDLE_IMG;
	}

	public void setMIDDLE_IMG(String mIDDLE_IMG) {
		MIDDLE_IMG = mIDDLE_IMG;
	}

	public String getMIDDLE_ID() {
		return MIDDLE_ID;
	}

	public void setMIDDLE_ID(String mIDDLE_ID) {
		MIDDLE_ID = mIDDLE_ID;
	}

	public String getMIDDLE_EVENT_ID() {
		return MIDDLE_EVENT_ID;
	}

	public void setMIDDLE_EVENT_ID(String mIDDLE_EVENT_ID) {
		MIDDLE_EVENT_ID = mIDDLE_EVENT_ID;
	}

	public String getMIDDLE_SORT_NAME() {
		return MIDDLE_SORT_NAME;
	}

	public void setMIDDLE_SORT_NAME(String mIDDLE_SORT_NAME) {
		MIDDLE_SORT_NAME = mIDDLE_SORT_NAME;
	}

	/**
	 * The middle group has its own badge pair, separate from the left group's pair. Changing
	 * MIDDLE_ALERT_IMG_SHOW does not touch LEFT_ALERT_IMG_SHOW.
	 */
	public String getMIDDLE_ALERT_IMG_SHOW() {
		return MIDDLE_ALERT_IMG_SHOW;
	}

	public void setMIDDLE_ALERT_IMG_SHOW(String mIDDLE_ALERT_IMG_SHOW) {
		MIDDLE_ALERT_IMG_SHOW = mIDDLE_ALERT_IMG_SHOW;
	}

	public String getMIDDLE_ALERT_IMG_PATH() {
		return MIDDLE_ALERT_IMG_PATH;
	}

	public void setMIDDLE_ALERT_IMG_PATH(String mIDDLE_ALERT_IMG_PATH) {
		MIDDLE_ALERT_IMG_PATH = mIDDLE_ALERT_IMG_PATH;
	}

	/**
	 * The right-top group starts here. It has title, description, image, ID, event and sort-name
	 * accessors, but no alert-image pair, so badge values for this slot have nowhere to be stored.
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

	/**
	 * RIGHT_TOP_ID and RIGHT_TOP_EVENT_ID are stored separately. A caller that needs both must set
	 * both.
	 */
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
	 * The right-bottom group mirrors the right-top group field for field, and likewise has no
	 * alert-image pair.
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

	/**
	 * The image is kept as an unparsed string. An empty string is stored as given and is not
	 * turned into null.
	 */
	public String getRIGHT_BOTTOM_IMG() {
		return RIGHT_BOTTOM_IMG;
	}

	public void setRIGHT_BOTTOM_IMG(String rIGHT_BOTTOM_IMG) {
		RIGHT_BOTTOM_IMG = rIGHT_BOTTOM_IMG;
	}

	public String getRIGHT_BOTTOM_ID() {
		return RIGHT_BOTTOM_ID;
	}

	public void setRIGHT_BOTTOM_ID(String rIGHT_BOTTOM_ID) {
		RIGHT_BOTTOM_ID = rIGHT_BOTTOM_ID;
	}

	/**
	 * RIGHT_BOTTOM_SORT_NAME is declared before RIGHT_BOTTOM_EVENT_ID, the reverse of the other
	 * groups. Declaration order does not change what any accessor returns.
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
	 * Like every setter here, it stores the argument as given, with no trimming, null check or
	 * change to any other field.
	 */
	public void setRIGHT_BOTTOM_EVENT_ID(String rIGHT_BOTTOM_EVENT_ID) {
		RIGHT_BOTTOM_EVENT_ID = rIGHT_BOTTOM_EVENT_ID;
	}
}
