/*
 * Holds the display data for one element of the digital goods list as a plain mutable bean. Every
 * value is a String, and each has a getter and a setter that store and return it unchanged, with
 * no parsing, checking or default except the view type. The values fall into three slots: left
 * top, left bottom and right. Each slot carries title text with its colour and size, descriptive
 * text with its colour and size, an image, an ID, an event ID and a sort name, and the right slot
 * has two descriptions instead of one. No method depends on another, so callers may fill and read
 * the fields in any order.
 */
package cn.com.altara.client12580.model;

//数码商城的每个元素的属性
public class DigitalGoodsModel {

    private String NAME;
    /**
     * The constructor presets this to "5", so it is the only field that is non-null on a new
     * instance; a later setVIEW_TYPE call replaces it.
     */
    private String VIEW_TYPE;
    /**
     * Stored separately from the per-slot IDs below; setting it changes none of them.
     */
    private String ID;//点击跳转时调用接口的
    private String LEFT_TOP_TITLE;//左1标题
    private String LEFT_TOP_TITLE_COLOR;//左标题显示的颜色
    /**
     * Kept as text rather than a number: a value such as "14" is stored and returned exactly as
     * given, and no conversion happens in this class.
     */
    private String LEFT_TOP_TITLE_SIZE;//左标题显示字体的大小
    private String LEFT_TOP_DESC;//左内容二
    private String LEFT_TOP_DESC_COLOR;//左内容二显示的颜色
    private String LEFT_TOP_DESC_SIZE;//左内容二字体的大小
    /**
     * Separate from LEFT_TOP_ID and LEFT_TOP_EVENT_ID; the three values are set independently and
     * nothing here keeps them consistent.
     */
    private String LEFT_TOP_IMG;//左第一个显示的图片
    private String LEFT_TOP_ID;//左第一个显示图片的ID
    private String LEFT_TOP_EVENT_ID;//left图片点击跳转时需要的id
    private String LEFT_TOP_SORT_NAME;//左第1个图片对应的名称

    /**
     * The left-bottom group has the same kinds of fields as the left-top group, but its event ID
     * is declared after the sort name instead of before it.
     */
    private String LEFT_BOTTOM_TITLE;//左4标题
    private String LEFT_BOTTOM_TITLE_COLOR;//左标题显示的颜色
    private String LEFT_BOTTOM_TITLE_SIZE;//左标题显示字体的大小
    private String LEFT_BOTTOM_DESC;//左4内容二
    private String LEFT_BOTTOM_DESC_COLOR;//左4内容二显示的颜色
    private String LEFT_BOTTOM_DESC_SIZE;//左4内容二字体的大小
    private String LEFT_BOTTOM_IMG;//第4个显示的图片
    private String LEFT_BOTTOM_ID;//第4个显示图片的ID
    private String LEFT_BOTTOM_SORT_NAME;//第4个图片对应的名称
    /**
     * Holds the left-bottom counterpart of LEFT_TOP_EVENT_ID and is set only through its own
     * setter, independently of LEFT_BOTTOM_ID.
     */
    private String LEFT_BOTTOM_EVENT_ID;

    /**
     * Unlike the left groups, the right group has two descriptions, each with its own colour and
     * size, giving it three text lines with styling.
     */
    private String RIGHT_TITLE;//右1 标题
    private String RIGHT_TITLE_COLOR;//右1标题显示的颜色
    private String RIGHT_TITLE_SIZE;//右1标题显示的字体大小
    private String RIGHT_DESC_ONE;//右1描述1
    private String RIGHT_DESC_ONE_COLOR;//右1描述1显示的颜色
    private String RIGHT_DESC_ONE_SIZE;//右1描述1显示的字体大小
    private String RIGHT_DESC_TWO;//右1描述2
    private String RIGHT_DESC_TWO_COLOR;//右1描述2显示的颜色
    private String RIGHT_DESC_TWO_SIZE;//右1描述2字体大小
    /**
     * Whatever the inline note says, the code treats this like the left IMG fields: a plain string
     * stored and returned unchanged.
     */
    private String RIGHT_IMG;//右1图片 id
    private String RIGHT_ID;//右1 id
    private String RIGHT_EVENT_ID;
    private String RIGHT_SORT_NAME;//右1对应的名称

    /**
     * The only constructor takes no arguments, so every field except VIEW_TYPE reads as null until
     * its setter is called.
     */
    public DigitalGoodsModel() {
        // Goes through the setter instead of assigning the field, so the preset value takes the
        // same path a caller's value would.
        setVIEW_TYPE("5");
    }

    public String getNAME() {
        return NAME;
    }

    /**
     * Like every setter here, stores the argument as given, including null or an empty string,
     * without trimming or checking it.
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
     * Overwrites the constructor's "5"; passing null makes getVIEW_TYPE return null from then on.
     */
    public void setVIEW_TYPE(String vIEW_TYPE) {
        VIEW_TYPE = vIEW_TYPE;
    }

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
     * Returns the stored string unchanged; the blank lines inside the body have no effect.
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
     * Returns null on a fresh instance, since no event ID gets a default.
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
     * Gives the same null-until-set behaviour as the left-top title getter; the two groups share
     * no storage.
     */
    public String getLEFT_BOTTOM_TITLE() {
        return LEFT_BOTTOM_TITLE;
    }

    public void setLEFT_BOTTOM_TITLE(String lEFT_BOTTOM_TITLE) {
        LEFT_BOTTOM_TITLE = lEFT_BOTTOM_TITLE;
    }

    public String getLEFT_BOTTOM_TITLE_COLOR() {
        return LEFT_BOTTOM_TITLE_COLOR;
    }

    public void setLEFT_BOTTOM_TITLE_COLOR(String lEFT_BOTTOM_TITLE_COLOR) {
        LEFT_BOTTOM_TITLE_COLOR = lEFT_BOTTOM_TITLE_COLOR;
    }

    public String getLEFT_BOTTOM_TITLE_SIZE() {
        return LEFT_BOTTOM_TITLE_SIZE;
    }

    public void setLEFT_BOTTOM_TITLE_SIZE(String lEFT_BOTTOM_TITLE_SIZE) {
        LEFT_BOTTOM_TITLE_SIZE = lEFT_BOTTOM_TITLE_SIZE;
    }

    public String getLEFT_BOTTOM_DESC() {
        return LEFT_BOTTOM_DESC;
    }

    public void setLEFT_BOTTOM_DESC(String lEFT_BOTTOM_DESC) {
        LEFT_BOTTOM_DESC = lEFT_BOTTOM_DESC;
    }

    public String getLEFT_BOTTOM_DESC_COLOR() {
        return LEFT_BOTTOM_DESC_COLOR;
    }

    public void setLEFT_BOTTOM_DESC_COLOR(String lEFT_BOTTOM_DESC_COLOR) {
        LEFT_BOTTOM_DESC_COLOR = lEFT_BOTTOM_DESC_COLOR;
    }

    public String getLEFT_BOTTOM_DESC_SIZE() {
        return LEFT_BOTTOM_DESC_SIZE;
    }

    public void setLEFT_BOTTOM_DESC_SIZE(String lEFT_BOTTOM_DESC_SIZE) {
        LEFT_BOTTOM_DESC_SIZE = lEFT_BOTTOM_DESC_SIZE;
    }

    public String getLEFT_BOTTOM_IMG() {
        return LEFT_BOTTOM_IMG;
    }

    public void setLEFT_BOTTOM_IMG(String lEFT_BOTTOM_IMG) {
        LEFT_BOTTOM_IMG = lEFT_BOTTOM_IMG;
    }

    public String getLEFT_BOTTOM_ID() {
        return LEFT_BOTTOM_ID;
    }

    public void setLEFT_BOTTOM_ID(String lEFT_BOTTOM_ID) {
        LEFT_BOTTOM_ID = lEFT_BOTTOM_ID;
    }

    public String getLEFT_BOTTOM_SORT_NAME() {
        return LEFT_BOTTOM_SORT_NAME;
    }

    public void setLEFT_BOTTOM_SORT_NAME(String lEFT_BOTTOM_SORT_NAME) {
        LEFT_BOTTOM_SORT_NAME = lEFT_BOTTOM_SORT_NAME;
    }

    /**
     * Reads the field declared last in the left-bottom group, not the one after LEFT_BOTTOM_ID.
     */
    public String getLEFT_BOTTOM_EVENT_ID() {
        return LEFT_BOTTOM_EVENT_ID;
    }

    public void setLEFT_BOTTOM_EVENT_ID(String lEFT_BOTTOM_EVENT_ID) {
        LEFT_BOTTOM_EVENT_ID = lEFT_BOTTOM_EVENT_ID;
    }

    /**
     * Each right-group getter returns only its own field; the left groups are never consulted as a
     * fallback when a right value is null.
     */
    public String getRIGHT_TITLE() {
        return RIGHT_TITLE;
    }

    public void setRIGHT_TITLE(String rIGHT_TITLE) {
        RIGHT_TITLE = rIGHT_TITLE;
    }

    public String getRIGHT_TITLE_COLOR() {
        return RIGHT_TITLE_COLOR;
    }

    public void setRIGHT_TITLE_COLOR(String rIGHT_TITLE_COLOR) {
        RIGHT_TITLE_COLOR = rIGHT_TITLE_COLOR;
    }

    public String getRIGHT_TITLE_SIZE() {
        return RIGHT_TITLE_SIZE;
    }

    public void setRIGHT_TITLE_SIZE(String rIGHT_TITLE_SIZE) {
        RIGHT_TITLE_SIZE = rIGHT_TITLE_SIZE;
    }

    public String getRIGHT_DESC_ONE() {
        return RIGHT_DESC_ONE;
    }

    public void setRIGHT_DESC_ONE(String rIGHT_DESC_ONE) {
        RIGHT_DESC_ONE = rIGHT_DESC_ONE;
    }

    public String getRIGHT_DESC_ONE_COLOR() {
        return RIGHT_DESC_ONE_COLOR;
    }

    public void setRIGHT_DESC_ONE_COLOR(String rIGHT_DESC_ONE_COLOR) {
        RIGHT_DESC_ONE_COLOR = rIGHT_DESC_ONE_COLOR;
    }

    public String getRIGHT_DESC_ONE_SIZE() {
        return RIGHT_DESC_ONE_SIZE;
    }

    public void setRIGHT_DESC_ONE_SIZE(String rIGHT_DESC_ONE_SIZE) {
        RIGHT_DESC_ONE_SIZE = rIGHT_DESC_ONE_SIZE;
    }

    /**
     * Returns the second description, which is stored independently of RIGHT_DESC_ONE, so either
     * may be null while the other is set.
     */
    public String getRIGHT_DESC_TWO() {
        return RIGHT_DESC_TWO;
    }

    public void setRIGHT_DESC_TWO(String rIGHT_DESC_TWO) {
        RIGHT_DESC_TWO = rIGHT_DESC_TWO;
    }

    public String getRIGHT_DESC_TWO_COLOR() {
        return RIGHT_DESC_TWO_COLOR;
    }

    public void setRIGHT_DESC_TWO_COLOR(String rIGHT_DESC_TWO_COLOR) {
        RIGHT_DESC_TWO_COLOR = rIGHT_DESC_TWO_COLOR;
    }

    public String getRIGHT_DESC_TWO_SIZE() {
        return RIGHT_DESC_TWO_SIZE;
    }

    public void setRIGHT_DESC_TWO_SIZE(String rIGHT_DESC_TWO_SIZE) {
        RIGHT_DESC_TWO_SIZE = rIGHT_DESC_TWO_SIZE;
    }

    /**
     * Returns whatever setRIGHT_IMG last stored, or null if it was never called.
     */
    public String getRIGHT_IMG() {
        return RIGHT_IMG;
    }

    public void setRIGHT_IMG(String rIGHT_IMG) {
        RIGHT_IMG = rIGHT_IMG;
    }

    public String getRIGHT_ID() {
        return RIGHT_ID;
    }

    public void setRIGHT_ID(String rIGHT_ID) {
        RIGHT_ID = rIGHT_ID;
    }

    /**
     * Like the two left event IDs, this has no default and returns null until set.
     */
    public String getRIGHT_EVENT_ID() {
        return RIGHT_EVENT_ID;
    }

    public void setRIGHT_EVENT_ID(String rIGHT_EVENT_ID) {
        RIGHT_EVENT_ID = rIGHT_EVENT_ID;
    }

    public String getRIGHT_SORT_NAME() {
        return RIGHT_SORT_NAME;
    }

    /**
     * As with every setter in the class, a second call simply replaces the earlier value, and no
     * previous value is kept.
     */
    public void setRIGHT_SORT_NAME(String rIGHT_SORT_NAME) {
        RIGHT_SORT_NAME = rIGHT_SORT_NAME;
    }
}
