/*
 * Holds the text, styling and link values for one tiled goods block: a name, an id, a view type,
 * and for each of six slots (left, middle top, middle bottom, right top, right middle, right
 * bottom) a title, a description or two, their colors and sizes, an image, an id, an event id and
 * a sort name. Every value is a String with a plain getter and setter, and no method checks or
 * converts anything. The one built-in behavior is that the constructor presets the view type to
 * "1". There is no shared state and no required call order, so callers can fill the slots in any
 * sequence.
 */
package cn.com.altara.client12580.model;

/**
 * Mutable and unsynchronized, so an instance being filled on one thread and read on another needs
 * outside coordination; every field except VIEW_TYPE starts as null.
 */
public class ChannelGoodsModel {

	/**
	 * Block-level name, separate from the per-slot titles; null until setName is called.
	 */
	private String NAME;
	/**
	 * Block-level id, separate from the six slot ids declared further down.
	 */
	private String ID;
	/**
	 * Defaults to "1" through the constructor, so it is the only field that is non-null on a fresh
	 * instance.
	 */
	private String VIEW_TYPE;
	/**
	 * Text content of the six slots; the left slot has two description lines, while each of the
	 * other slots has one title and one description.
	 */
	private String LEFT_TITLE;
	private String LEFT_DESC_ONE;
	private String LEFT_DESC_TWO;
	private String MIDDLE_TOP_TITLE;
	private String MIDDLE_TOP_DESC;
	private String MIDDLE_BOTTOM_DESC;
	private String MIDDLE_BOTTOM_TITLE;
	private String RIGHT_TOP_TITLE;
	private String RIGHT_TOP_DESC;
	private String RIGHT_MIDDLE_DESC;
	private String RIGHT_MIDDLE_TITLE;
	private String RIGHT_BOTTOM_TITLE;
	private String RIGHT_BOTTOM_DESC;
	/**
	 * Color and size values for each text field are kept as unparsed strings, so a malformed value
	 * is stored as-is and only surfaces as a problem wherever it is later converted.
	 */
	private String LEFT_TITLE_COLOR;
	private String LEFT_TITLE_SIZE;
	private String LEFT_DESC_ONE_COLOR;
	private String LEFT_DESC_ONE_SIZE;
	private String LEFT_DESC_TWO_COLOR;
	private String LEFT_DESC_TWO_SIZE;
	private String MIDDLE_TOP_TITLE_COLOR;
	private String MIDDLE_TOP_TITLE_SIZE;
	private String MIDDLE_TOP_DESC_COLOR;
	private String MIDDLE_TOP_DESC_SIZE;
	private String MIDDLE_BOTTOM_TITLE_COLOR;
	private String MIDDLE_BOTTOM_TITLE_SIZE;
	private String MIDDLE_BOTTOM_DESC_COLOR;
	private String MIDDLE_BOTTOM_DESC_SIZE;
	private String RIGHT_TOP_TITLE_COLOR;
	private String RIGHT_TOP_TITLE_SIZE;
	private String RIGHT_TOP_DESC_COLOR;
	private String RIGHT_TOP_DESC_SIZE;
	private String RIGHT_MIDDLE_TITLE_COLOR;
	private String RIGHT_MIDDLE_TITLE_SIZE;
	private String RIGHT_MIDDLE_DESC_COLOR;
	private String RIGHT_MIDDLE_DESC_SIZE;
	private String RIGHT_BOTTOM_TITLE_COLOR;
	private String RIGHT_BOTTOM_TITLE_SIZE;
	private String RIGHT_BOTTOM_DESC_COLOR;
	private String RIGHT_BOTTOM_DESC_SIZE;
	/**
	 * One image string per slot, with no format or emptiness check.
	 */
	private String LEFT_IMG;
	private String MIDDLE_TOP_IMG;
	private String MIDDLE_BOTTOM_IMG;
	private String RIGHT_BOTTOM_IMG;
	private String RIGHT_MIDDLE_IMG;
	private String RIGHT_TOP_IMG;
	/**
	 * Per-slot ids, kept apart from the block-level ID so that each tile can carry its own
	 * identifier.
	 */
	private String LEFT_ID;
	private String MIDDLE_TOP_ID;
	private String MIDDLE_BOTTOM_ID;
	private String RIGHT_TOP_ID;
	private String RIGHT_MIDDLE_ID;
	private String RIGHT_BOTTOM_ID;
	/**
	 * Per-slot event ids, paired by position with the slot ids above.
	 */
	private String LEFT_EVENT_ID;
	private String MIDDLE_TOP_EVENT_ID;
	private String MIDDLE_BOTTOM_EVENT_ID;
	private String RIGHT_TOP_EVENT_ID;
	private String RIGHT_MIDDLE_EVENT_ID;
	private String RIGHT_BOTTOM_EVENT_ID;
	/**
	 * Per-slot sort names, the last group of slot attributes.
	 */
	private String LEFT_SORT_NAME;
	private String MIDDLE_TOP_SORT_NAME;
	private String MIDDLE_BOTTOM_SORT_NAME;
	private String RIGHT_TOP_SORT_NAME;
	private String RIGHT_MIDDLE_SORT_NAME;
	private String RIGHT_BOTTOM_SORT_NAME;
	
	public String getName() {
		return NAME;
	}
	/**
	 * The parameter nAME differs from the field NAME only in case, and Java is case-sensitive, so
	 * the bare assignment writes the field; renaming the parameter to NAME would shadow the field
	 * and turn this into a self-assignment.
	 */
	public void setName(String nAME) {
		NAME = nAME;
	}
	public String getId() {
		return ID;
	}
	/**
	 * Same case-only naming as setName: iD is the parameter and ID is the field, so the
	 * unqualified assignment still reaches the field.
	 */
	public void setId(String iD) {
		ID = iD;
	}
	/**
	 * Routes the default through setViewType rather than assigning the field, so any logic later
	 * added to that setter also applies to the initial value; for example, new
	 * ChannelGoodsModel().getViewType() returns "1".
	 */
	public ChannelGoodsModel() {
		 this.setViewType("1");
	 }
	
	
	public String getViewType() {
		return VIEW_TYPE;
	}
	/**
	 * Accepts any string, including null, and overwrites the "1" set by the constructor without
	 * keeping it as a fallback.
	 */
	public void setViewType(String viewType) {
		this.VIEW_TYPE = viewType;
	}
	/**
	 * Returns null until setLeftTitle has been called, so callers that render the value directly
	 * should expect null.
	 */
	public String getLeftTitle() {
		return LEFT_TITLE;
	}
	/**
	 * Stores the given reference unchanged; an empty string and null are kept as distinct values.
	 */
	public void setLeftTitle(String leftTitle) {
		this.LEFT_TITLE = leftTitle;
	}
	/**
	 * The color arrives as an opaque string; any format rules are enforced wherever it is read,
	 * not here.
	 */
	public String getLeftTitleColor() {
		return LEFT_TITLE_COLOR;
	}
	public void setLeftTitleColor(String leftTitleColor) {
		this.LEFT_TITLE_COLOR = leftTitleColor;
	}
	/**
	 * The size is a String rather than a number, so "12" and "12.0" are stored as different values
	 * and nothing rejects non-numeric input.
	 */
	public String getLeftTitleSize() {
		return LEFT_TITLE_SIZE;
	}
	public void setLeftTitleSize(String leftTitleSize) {
		this.LEFT_TITLE_SIZE = leftTitleSize;
	}
	public String getLeftDescOne() {
		return LEFT_DESC_ONE;
	}
	/**
	 * The parameter name carries an underscore (leftDesc_one) that the getter name lacks; both
	 * still map to LEFT_DESC_ONE.
	 */
	public void setLeftDescOne(String leftDesc_one) {
		this.LEFT_DESC_ONE = leftDesc_one;
	}
	public String getLeftDescOneColor() {
		return LEFT_DESC_ONE_COLOR;
	}
	public void setLeftDescOneColor(String leftDesc_oneColor) {
		this.LEFT_DESC_ONE_COLOR = leftDesc_oneColor;
	}
	public String getLeftDescOneSize() {
		return LEFT_DESC_ONE_SIZE;
	}
	public void setLeftDescOneSize(String leftDesc_oneSize) {
		this.LEFT_DESC_ONE_SIZE = leftDesc_oneSize;
	}
	public String getLeftDescTwo() {
		return LEFT_DESC_TWO;
	}
	/**
	 * Second description line, present only on the left slot; the middle and right slots each have
	 * a single description.
	 */
	public void setLeftDescTwo(String leftDesc_two) {
		this.LEFT_DESC_TWO = leftDesc_two;
	}
	public String getLeftDescTwoColor() {
		return LEFT_DESC_TWO_COLOR;
	}
	public void setLeftDescTwoColor(String leftDesc_twoColor) {
		this.LEFT_DESC_TWO_COLOR = leftDesc_twoColor;
	}
	public String getLeftDescTwoSize() {
		return LEFT_DESC_TWO_SIZE;
	}
	public void setLeftDescTwoSize(String leftDesc_twoSize) {
		this.LEFT_DESC_TWO_SIZE = leftDesc_twoSize;
	}
	public String getLeftImg() {
		return LEFT_IMG;
	}
	/**
	 * Image value stored unchecked; null leaves the slot without an image value.
	 */
	public void setLeftImg(String leftImg) {
		this.LEFT_IMG = leftImg;
	}
	public String getLeftId() {
		return LEFT_ID;
	}
	/**
	 * Slot id, independent of the block-level id set through setId.
	 */
	public void setLeftId(String leftId) {
		this.LEFT_ID = leftId;
	}
	public String getLeftEventId() {
		return LEFT_EVENT_ID;
	}
	/**
	 * Event id for the left slot, paired by position with LEFT_ID.
	 */
	public void setLeftEventId(String leftEventId) {
		this.LEFT_EVENT_ID = leftEventId;
	}
	public String getLeftSortName() {
		return LEFT_SORT_NAME;
	}
	/**
	 * Sort name for the left slot; nothing here orders the slots by it.
	 */
	public void setLeftSortName(String leftSortName) {
		this.LEFT_SORT_NAME = leftSortName;
	}
	/**
	 * Middle top slot: the same title, description, style, image, id, event id and sort name
	 * pattern as the left slot, minus the second description line.
	 */
	public String getMiddleTopTitle() {
		return MIDDLE_TOP_TITLE;
	}
	public void setMiddleTopTitle(String middleTopTitle) {
		this.MIDDLE_TOP_TITLE = middleTopTitle;
	}
	public String getMiddleTopTitleColor() {
		return MIDDLE_TOP_TITLE_COLOR;
	}
	/**
	 * Color for the middle top title, stored as an unparsed string.
	 */
	public void setMiddleTopTitleColor(String middleTopTitleColor) {
		this.MIDDLE_TOP_TITLE_COLOR = middleTopTitleColor;
	}
	public String getMiddleTopTitleSize() {
		return MIDDLE_TOP_TITLE_SIZE;
	}
	/**
	 * Size for the middle top title, stored unparsed, like the other size fields.
	 */
	public void setMiddleTopTitleSize(String middleTopTitleSize) {
		this.MIDDLE_TOP_TITLE_SIZE = middleTopTitleSize;
	}
	public String getMiddleTopDesc() {
		return MIDDLE_TOP_DESC;
	}
	public void setMiddleTopDesc(String middleTopDesc) {
		this.MIDDLE_TOP_DESC = middleTopDesc;
	}
	public String getMiddleTopDescColor() {
		return MIDDLE_TOP_DESC_COLOR;
	}
	public void setMiddleTopDescColor(String middleTopDescColor) {
		this.MIDDLE_TOP_DESC_COLOR = middleTopDescColor;
	}
	public String getMiddleTopDescSize() {
		return MIDDLE_TOP_DESC_SIZE;
	}
	public void setMiddleTopDescSize(String middleTopDescSize) {
		this.MIDDLE_TOP_DESC_SIZE = middleTopDescSize;
	}
	/**
	 * Returns null until set, like every field except VIEW_TYPE.
	 */
	public String getMiddleTopImg() {
		return MIDDLE_TOP_IMG;
	}
	public void setMiddleTopImg(String middleTopImg) {
		this.MIDDLE_TOP_IMG = middleTopImg;
	}
	public String getMiddleTopId() {
		return MIDDLE_TOP_ID;
	}
	public void setMiddleTopId(String middleTopId) {
		this.MIDDLE_TOP_ID = middleTopId;
	}
	public String getMiddleTopEventId() {
		return MIDDLE_TOP_EVENT_ID;
	}
	/**
	 * Event id for the middle top slot, paired by position with MIDDLE_TOP_ID.
	 */
	public void setMiddleTopEventId(String middleTopEventId) {
		this.MIDDLE_TOP_EVENT_ID = middleTopEventId;
	}
	public String getMiddleTopSortName() {
		return MIDDLE_TOP_SORT_NAME;
	}
	public void setMiddleTopSortName(String middleTopSortName) {
		this.MIDDLE_TOP_SORT_NAME = middleTopSortName;
	}
	/**
	 * Middle bottom slot, mirroring the middle top accessors field for field.
	 */
	public String getMiddleBottomTitle() {
		return MIDDLE_BOTTOM_TITLE;
	}
	public void setMiddleBottomTitle(String middleBottomTitle) {
		this.MIDDLE_BOTTOM_TITLE = middleBottomTitle;
	}
	public String getMiddleBottomTitleColor() {
		return MIDDLE_BOTTOM_TITLE_COLOR;
	}
	public void setMiddleBottomTitleColor(String middleBottomTitleColor) {
		this.MIDDLE_BOTTOM_TITLE_COLOR = middleBottomTitleColor;
	}
	public String getMiddleBottomTitleSize() {
		return MIDDLE_BOTTOM_TITLE_SIZE;
	}
	/**
	 * Title size is kept as text; for example, "16" stays the string "16" and is never converted
	 * to a number here.
	 */
	public void setMiddleBottomTitleSize(String middleBottomTitleSize) {
		this.MIDDLE_BOTTOM_TITLE_SIZE = middleBottomTitleSize;
	}
	public String getMiddleBottomDesc() {
		return MIDDLE_BOTTOM_DESC;
	}
	public void setMiddleBottomDesc(String middleBottomDesc) {
		this.MIDDLE_BOTTOM_DESC = middleBottomDesc;
	}
	public String getMiddleBottomDescColor() {
		return MIDDLE_BOTTOM_DESC_COLOR;
	}
	/**
	 * Overwrites any earlier color without keeping the old value.
	 */
	public void setMiddleBottomDescColor(String middleBottomDescColor) {
		this.MIDDLE_BOTTOM_DESC_COLOR = middleBottomDescColor;
	}
	public String getMiddleBottomDescSize() {
		return MIDDLE_BOTTOM_DESC_SIZE;
	}
	public void setMiddleBottomDescSize(String middleBottomDescSize) {
		this.MIDDLE_BOTTOM_DESC_SIZE = middleBottomDescSize;
	}
	public String getMiddleBottomImg() {
		return MIDDLE_BOTTOM_IMG;
	}
	public void setMiddleBottomImg(String middleBottomImg) {
		this.MIDDLE_BOTTOM_IMG = middleBottomImg;
	}
	public String getMiddleBottomId() {
		return MIDDLE_BOTTOM_ID;
	}
	/**
	 * Slot id for the middle bottom tile, separate from MIDDLE_TOP_ID.
	 */
	public void setMiddleBottomId(String middleBottomId) {
		this.MIDDLE_BOTTOM_ID = middleBottomId;
	}
	public String getMiddleBottomEventId() {
		return MIDDLE_BOTTOM_EVENT_ID;
	}
	public void setMiddleBottomEventId(String middleBottomEventId) {
		this.MIDDLE_BOTTOM_EVENT_ID = middleBottomEventId;
	}
	public String getMiddleBottomSortName() {
		return MIDDLE_BOTTOM_SORT_NAME;
	}
	public void setMiddleBottomSortName(String middleBottomSortName) {
		this.MIDDLE_BOTTOM_SORT_NAME = middleBottomSortName;
	}
	/**
	 * Right top slot, the first of the three right-hand slots that each carry the full set of
	 * attributes.
	 */
	public String getRightTopTitle() {
		return RIGHT_TOP_TITLE;
	}
	public void setRightTopTitle(String rightTopTitle) {
		this.RIGHT_TOP_TITLE = rightTopTitle;
	}
	public String getRightTopTitleColor() {
		return RIGHT_TOP_TITLE_COLOR;
	}
	public void setRightTopTitleColor(String rightTopTitleColor) {
		this.RIGHT_TOP_TITLE_COLOR = rightTopTitleColor;
	}
	public String getRightTopTitleSize() {
		return RIGHT_TOP_TITLE_SIZE;
	}
	/**
	 * Size string stored unparsed, as for every other slot.
	 */
	public void setRightTopTitleSize(String rightTopTitleSize) {
		this.RIGHT_TOP_TITLE_SIZE = rightTopTitleSize;
	}
	public String getRightTopDesc() {
		return RIGHT_TOP_DESC;
	}
	public void setRightTopDesc(String rightTopDesc) {
		this.RIGHT_TOP_DESC = rightTopDesc;
	}
	public String getRightTopDescColor() {
		return RIGHT_TOP_DESC_COLOR;
	}
	public void setRightTopDescColor(String rightTopDescColor) {
		this.RIGHT_TOP_DESC_COLOR = rightTopDescColor;
	}
	public String getRightTopDescSize() {
		return RIGHT_TOP_DESC_SIZE;
	}
	public void setRightTopDescSize(String rightTopDescSize) {
		this.RIGHT_TOP_DESC_SIZE = rightTopDescSize;
	}
	/**
	 * Image string for the right top slot; no check on its contents.
	 */
	public String getRightTopImg() {
		return RIGHT_TOP_IMG;
	}
	public void setRightTopImg(String rightTopImg) {
		this.RIGHT_TOP_IMG = rightTopImg;
	}
	public String getRightTopId() {
		return RIGHT_TOP_ID;
	}
	public void setRightTopId(String rightTopId) {
		this.RIGHT_TOP_ID = rightTopId;
	}
	public String getRightTopEventId() {
		return RIGHT_TOP_EVENT_ID;
	}
	/**
	 * Event id for the right top slot, paired by position with RIGHT_TOP_ID.
	 */
	public void setRightTopEventId(String rightTopEventId) {
		this.RIGHT_TOP_EVENT_ID = rightTopEventId;
	}
	public String getRightTopSortName() {
		return RIGHT_TOP_SORT_NAME;
	}
	public void setRightTopSortName(String rightTopSortName) {
		this.RIGHT_TOP_SORT_NAME = rightTopSortName;
	}
	/**
	 * Right middle slot, with accessors mirroring the right top group.
	 */
	public String getRightMiddleTitle() {
		return RIGHT_MIDDLE_TITLE;
	}
	public void setRightMiddleTitle(String rightMiddleTitle) {
		this.RIGHT_MIDDLE_TITLE = rightMiddleTitle;
	}
	public String getRightMiddleTitleColor() {
		return RIGHT_MIDDLE_TITLE_COLOR;
	}
	public void setRightMiddleTitleColor(String rightMiddleTitleColor) {
		this.RIGHT_MIDDLE_TITLE_COLOR = rightMiddleTitleColor;
	}
	public String getRightMiddleTitleSize() {
		return RIGHT_MIDDLE_TITLE_SIZE;
	}
	/**
	 * No range or format check; any string, including an empty one, is kept.
	 */
	public void setRightMiddleTitleSize(String rightMiddleTitleSize) {
		this.RIGHT_MIDDLE_TITLE_SIZE = rightMiddleTitleSize;
	}
	public String getRightMiddleDesc() {
		return RIGHT_MIDDLE_DESC;
	}
	public void setRightMiddleDesc(String rightMiddleDesc) {
		this.RIGHT_MIDDLE_DESC = rightMiddleDesc;
	}
	public String getRightMiddleDescColor() {
		return RIGHT_MIDDLE_DESC_COLOR;
	}
	public void setRightMiddleDescColor(String rightMiddleDescColor) {
		this.RIGHT_MIDDLE_DESC_COLOR = rightMiddleDescColor;
	}
	public String getRightMiddleDescSize() {
		return RIGHT_MIDDLE_DESC_SIZE;
	}
	public void setRightMiddleDescSize(String rightMiddleDescSize) {
		this.RIGHT_MIDDLE_DESC_SIZE = rightMiddleDescSize;
	}
	/**
	 * Returns null until setRightMiddleImg is called.
	 */
	public String getRightMiddleImg() {
		return RIGHT_MIDDLE_IMG;
	}
	public void setRightMiddleImg(String rightMiddleImg) {
		this.RIGHT_MIDDLE_IMG = rightMiddleImg;
	}
	public String getRightMiddleId() {
		return RIGHT_MIDDLE_ID;
	}
	public void setRightMiddleId(String rightMiddleId) {
		this.RIGHT_MIDDLE_ID = rightMiddleId;
	}
	public String getRightMiddleEventId() {
		return RIGHT_MIDDLE_EVENT_ID;
	}
	/**
	 * Event id for the right middle slot, stored alongside RIGHT_MIDDLE_ID.
	 */
	public void setRightMiddleEventId(String rightMiddleEventId) {
		this.RIGHT_MIDDLE_EVENT_ID = rightMiddleEventId;
	}
	public String getRightMiddleSortName() {
		return RIGHT_MIDDLE_SORT_NAME;
	}
	public void setRightMiddleSortName(String rightMiddleSortName) {
		this.RIGHT_MIDDLE_SORT_NAME = rightMiddleSortName;
	}
	/**
	 * Right bottom slot, the last of the six slots.
	 */
	public String getRightBottomTitle() {
		return RIGHT_BOTTOM_TITLE;
	}
	public void setRightBottomTitle(String rightBottomTitle) {
		this.RIGHT_BOTTOM_TITLE = rightBottomTitle;
	}
	public String getRightBottomTitleColor() {
		return RIGHT_BOTTOM_TITLE_COLOR;
	}
	public void setRightBottomTitleColor(String rightBottomTitleColor) {
		this.RIGHT_BOTTOM_TITLE_COLOR = rightBottomTitleColor;
	}
	public String getRightBottomTitleSize() {
		return RIGHT_BOTTOM_TITLE_SIZE;
	}
	/**
	 * Title size stored as an unparsed string, like the other slots.
	 */
	public void setRightBottomTitleSize(String rightBottomTitleSize) {
		this.RIGHT_BOTTOM_TITLE_SIZE = rightBottomTitleSize;
	}
	public String getRightBottomDesc() {
		return RIGHT_BOTTOM_DESC;
	}
	public void setRightBottomDesc(String rightBottomDesc) {
		this.RIGHT_BOTTOM_DESC = rightBottomDesc;
	}
	public String getRightBottomDescColor() {
		return RIGHT_BOTTOM_DESC_COLOR;
	}
	public void setRightBottomDescColor(String rightBottomDescColor) {
		this.RIGHT_BOTTOM_DESC_COLOR = rightBottomDescColor;
	}
	public String getRightBottomDescSize() {
		return RIGHT_BOTTOM_DESC_SIZE;
	}
	/**
	 * Description size stored without conversion.
	 */
	public void setRightBottomDescSize(String rightBottomDescSize) {
		this.RIGHT_BOTTOM_DESC_SIZE = rightBottomDescSize;
	}
	public String getRightBottomImg() {
		return RIGHT_BOTTOM_IMG;
	}
	/**
	 * Image string for the right bottom slot, accepted without checks.
	 */
	public void setRightBottomImg(String rightBottomImg) {
		this.RIGHT_BOTTOM_IMG = rightBottomImg;
	}
	public String getRightBottomId() {
		return RIGHT_BOTTOM_ID;
	}
	/**
	 * Slot id for the right bottom tile, separate from the block-level ID.
	 */
	public void setRightBottomId(String rightBottomId) {
		this.RIGHT_BOTTOM_ID = rightBottomId;
	}
	public String getRightBottomEventId() {
		return RIGHT_BOTTOM_SORT_NAME;
	}
	public void setRightBottomEventId(String rightBottomEventId) {
		this.RIGHT_BOTTOM_SORT_NAME = rightBottomEventId;
	}
	public String getRightBottomSortName() {
		return RIGHT_BOTTOM_EVENT_ID;
	}
	public void setRightBottomSortName(String rightBottomSortName) {
		this.RIGHT_BOTTOM_EVENT_ID = rightBottomSortName;
	}
	

	

}
