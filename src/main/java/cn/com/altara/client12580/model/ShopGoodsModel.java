/*
 * Holds one composite item of four image blocks (top-left, top-right, bottom-left and
 * bottom-right), each with an image address, a jump id, an event id and a sort name. It also holds
 * text, color and size values for the top-right title and description. The constructor fixes the
 * view type to "6", and every other field stays null until its setter runs. Each accessor pair
 * only stores or returns its field, with no validation or conversion.
 */
package cn.com.altara.client12580.model;

/**
 * @category 获取“左上右下”组合商品的通信接口
 */
public class ShopGoodsModel {

    //viewType
    private String VIEW_TYPE;

    //左上图地址
    private String TOP_LEFT_IMG;

    //左上图跳转id
    private String TOP_LEFT_ID;

    //左上图事件id
    private String TOP_LEFT_EVENT_ID;
    private String NAME;

    private String ID;

    //左上图分类名称
    private String TOP_LEFT_SORT_NAME;

    //右上图本文
    private String TOP_RIGHT_TITLE;

    //右上图文本颜色
    private String TOP_RIGHT_TITLE_COLOR;

    //右上图文本大小
    private String TOP_RIGHT_TITLE_SIZE;

    //右上图介绍信息
    private String TOP_RIGHT_DESC;

    //右上图介绍信息颜色
    private String TOP_RIGHT_DESC_COLOR;

    //右上图介绍信息大小
    private String TOP_RIGHT_DESC_SIZE;

    //右上图图片地址
    private String TOP_RIGHT_IMG;

    //右上图跳转id
    private String TOP_RIGHT_ID;

    //右上图事件id
    private String TOP_RIGHT_EVENT_ID;

    //右上图分类名称
    private String TOP_RIGHT_SORT_NAME;

    //左下图地址
    private String BOTTOM_LEFT_IMG;

    //左下图跳转id
    private String BOTTOM_LEFT_ID;

    //左下图事件id
    private String BOTTOM_LEFT_EVENT_ID;

    //左下图分类名称
    private String BOTTOM_LEFT_SORT_NAME;

    //右下图地址
    private String BOTTOM_RIGHT_IMG;

    //右下图跳转id
    private String BOTTOM_RIGHT_ID;

    //右下图事件id
    private String BOTTOM_RIGHT_EVENT_ID;

    //右图分类名称
    private String BOTTOM_RIGHT_SORT_NAME;

    /**
     * Presets the view type through its setter, so a new instance already reports "6" from
     * getVIEW_TYPE.
     */
    public ShopGoodsModel() {
        super();
        setVIEW_TYPE("6");
    }

    /**
     * NAME and ID have no block prefix and are read back exactly as stored, or null when never
     * set.
     */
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

    public String getVIEW_TYPE() {
        return VIEW_TYPE;
    }

    /**
     * Overwrites the constructor's "6"; any string, including null, is accepted.
     */
    public void setVIEW_TYPE(String vIEW_TYPE) {
        VIEW_TYPE = vIEW_TYPE;
    }

    /**
     * Top-left block: the image address, jump id, event id and sort name are set independently, so
     * a caller may leave some of them null.
     */
    public String getTOP_LEFT_IMG() {
        return TOP_LEFT_IMG;
    }

    public void setTOP_LEFT_IMG(String tOP_LEFT_IMG) {
        TOP_LEFT_IMG = tOP_LEFT_IMG;
    }

    public String getTOP_LEFT_ID() {
        return TOP_LEFT_ID;
    }

    public void setTOP_LEFT_ID(String tOP_LEFT_ID) {
        TOP_LEFT_ID = tOP_LEFT_ID;
    }

    public String getTOP_LEFT_EVENT_ID() {
        return TOP_LEFT_EVENT_ID;
    }

    public void setTOP_LEFT_EVENT_ID(String tOP_LEFT_EVENT_ID) {
        TOP_LEFT_EVENT_ID = tOP_LEFT_EVENT_ID;
    }

    public String getTOP_LEFT_SORT_NAME() {
        return TOP_LEFT_SORT_NAME;
    }

    public void setTOP_LEFT_SORT_NAME(String tOP_LEFT_SORT_NAME) {
        TOP_LEFT_SORT_NAME = tOP_LEFT_SORT_NAME;
    }

    public String getTOP_RIGHT_TITLE() {
        return TOP_RIGHT_TITLE;
    }

    public void setTOP_RIGHT_TITLE(String tOP_RIGHT_TITLE) {
        TOP_RIGHT_TITLE = tOP_RIGHT_TITLE;
    }

    /**
     * Colors are kept as raw strings; turning them into a color value is left to whoever reads
     * them, and a null or malformed value passes through unchanged.
     */
    public String getTOP_RIGHT_TITLE_COLOR() {
        return TOP_RIGHT_TITLE_COLOR;
    }

    public void setTOP_RIGHT_TITLE_COLOR(String tOP_RIGHT_TITLE_COLOR) {
        TOP_RIGHT_TITLE_COLOR = tOP_RIGHT_TITLE_COLOR;
    }

    /**
     * Sizes are strings too, so the reader must parse a numeric size.
     */
    public String getTOP_RIGHT_TITLE_SIZE() {
        return TOP_RIGHT_TITLE_SIZE;
    }

    public void setTOP_RIGHT_TITLE_SIZE(String tOP_RIGHT_TITLE_SIZE) {
        TOP_RIGHT_TITLE_SIZE = tOP_RIGHT_TITLE_SIZE;
    }

    public String getTOP_RIGHT_DESC() {
        return TOP_RIGHT_DESC;
    }

    public void setTOP_RIGHT_DESC(String tOP_RIGHT_DESC) {
        TOP_RIGHT_DESC = tOP_RIGHT_DESC;
    }

    public String getTOP_RIGHT_DESC_COLOR() {
        return TOP_RIGHT_DESC_COLOR;
    }

    public void setTOP_RIGHT_DESC_COLOR(String tOP_RIGHT_DESC_COLOR) {
        TOP_RIGHT_DESC_COLOR = tOP_RIGHT_DESC_COLOR;
    }

    /**
     * The description's size, like the title's, is stored as given without range checks.
     */
    public String getTOP_RIGHT_DESC_SIZE() {
        return TOP_RIGHT_DESC_SIZE;
    }

    public void setTOP_RIGHT_DESC_SIZE(String tOP_RIGHT_DESC_SIZE) {
        TOP_RIGHT_DESC_SIZE = tOP_RIGHT_DESC_SIZE;
    }

    /**
     * Only the top-right block carries title and description text; its image, jump id, event id
     * and sort name follow the same pattern as the other blocks.
     */
    public String getTOP_RIGHT_IMG() {
        return TOP_RIGHT_IMG;
    }

    public void setTOP_RIGHT_IMG(String tOP_RIGHT_IMG) {
        TOP_RIGHT_IMG = tOP_RIGHT_IMG;
    }

    public String getTOP_RIGHT_ID() {
        return TOP_RIGHT_ID;
    }

    public void setTOP_RIGHT_ID(String tOP_RIGHT_ID) {
        TOP_RIGHT_ID = tOP_RIGHT_ID;
    }

    public String getTOP_RIGHT_EVENT_ID() {
        return TOP_RIGHT_EVENT_ID;
    }

    public void setTOP_RIGHT_EVENT_ID(String tOP_RIGHT_EVENT_ID) {
        TOP_RIGHT_EVENT_ID = tOP_RIGHT_EVENT_ID;
    }

    public String getTOP_RIGHT_SORT_NAME() {
        return TOP_RIGHT_SORT_NAME;
    }

    public void setTOP_RIGHT_SORT_NAME(String tOP_RIGHT_SORT_NAME) {
        TOP_RIGHT_SORT_NAME = tOP_RIGHT_SORT_NAME;
    }

    /**
     * The bottom-left block mirrors the top-left one field for field.
     */
    public String getBOTTOM_LEFT_IMG() {
        return BOTTOM_LEFT_IMG;
    }

    public void setBOTTOM_LEFT_IMG(String bOTTOM_LEFT_IMG) {
        BOTTOM_LEFT_IMG = bOTTOM_LEFT_IMG;
    }

    public String getBOTTOM_LEFT_ID() {
        return BOTTOM_LEFT_ID;
    }

    public void setBOTTOM_LEFT_ID(String bOTTOM_LEFT_ID) {
        BOTTOM_LEFT_ID = bOTTOM_LEFT_ID;
    }

    /**
     * Event ids are plain strings and are never checked against the jump id of the same block.
     */
    public String getBOTTOM_LEFT_EVENT_ID() {
        return BOTTOM_LEFT_EVENT_ID;
    }

    public void setBOTTOM_LEFT_EVENT_ID(String bOTTOM_LEFT_EVENT_ID) {
        BOTTOM_LEFT_EVENT_ID = bOTTOM_LEFT_EVENT_ID;
    }

    public String getBOTTOM_LEFT_SORT_NAME() {
        return BOTTOM_LEFT_SORT_NAME;
    }

    public void setBOTTOM_LEFT_SORT_NAME(String bOTTOM_LEFT_SORT_NAME) {
        BOTTOM_LEFT_SORT_NAME = bOTTOM_LEFT_SORT_NAME;
    }

    /**
     * The bottom-right block completes the set of four; each of its values is independent of the
     * other blocks.
     */
    public String getBOTTOM_RIGHT_IMG() {
        return BOTTOM_RIGHT_IMG;
    }

    public void setBOTTOM_RIGHT_IMG(String bOTTOM_RIGHT_IMG) {
        BOTTOM_RIGHT_IMG = bOTTOM_RIGHT_IMG;
    }

    /**
     * Jump ids are stored as strings, and nothing in this class resolves them.
     */
    public String getBOTTOM_RIGHT_ID() {
        return BOTTOM_RIGHT_ID;
    }

    public void setBOTTOM_RIGHT_ID(String bOTTOM_RIGHT_ID) {
        BOTTOM_RIGHT_ID = bOTTOM_RIGHT_ID;
    }

    public String getBOTTOM_RIGHT_EVENT_ID() {
        return BOTTOM_RIGHT_EVENT_ID;
    }

    public void setBOTTOM_RIGHT_EVENT_ID(String bOTTOM_RIGHT_EVENT_ID) {
        BOTTOM_RIGHT_EVENT_ID = bOTTOM_RIGHT_EVENT_ID;
    }

    /**
     * Returns the bottom-right sort name, or null until setBOTTOM_RIGHT_SORT_NAME stores one.
     */
    public String getBOTTOM_RIGHT_SORT_NAME() {
        return BOTTOM_RIGHT_SORT_NAME;
    }

    public void setBOTTOM_RIGHT_SORT_NAME(String bOTTOM_RIGHT_SORT_NAME) {
        BOTTOM_RIGHT_SORT_NAME = bOTTOM_RIGHT_SORT_NAME;
    }

}
