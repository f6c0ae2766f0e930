package cn.com.altara.client12580.model;

/**
 * Count and amount are kept as strings. Arithmetic needs parsing first, which fails on null or
 * non-numeric text.
 */
public class MyRedPacketsHeaderModel {
    
    public static final String TAG = "MyRedPacketsHeaderModel";
    
    /**
     * iconUrl
     */
    private String iconUrl;
    
    /**
     * 红包总数
     */
    private String redCount;
    
    /**
     * 分到多少钱
     */
    private String redAmount;
    
    /**
     * 领取更多红包按钮 eventId
     */
    private String toBuyEventId;
    
    /**
     * 领取更多红包按钮，跳转标识id
     */
    private String toBuyJumpId;
    
    /**
     * 领取更多红包按钮显示标识
     */
    private String toBuyFlag;

    /**
     * @return iconUrl
     */
    public String getIconUrl() {
        // Every field is null until its setter runs. The getters return it unchanged, so display
        // code must handle null.
        return iconUrl;
    }

    /**
     * @param iconUrl
     *            要设置的 iconUrl
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * @return redCount
     */
    public String getRedCount() {
        return redCount;
    }

    /**
     * @param redCount
     *            要设置的 redCount
     */
    public void setRedCount(String redCount) {
        this.redCount = redCount;
    }


    /**
     * @return redAmount
     */
    public String getRedAmount() {
        return redAmount;
    }

    /**
     * @param redAmount
     *            要设置的 redAmount
     */
    public void setRedAmount(String redAmount) {
        this.redAmount = redAmount;
    }

    /**
     * @return toBuyEventId
     */
    public String getToBuyEventId() {
        return toBuyEventId;
    }

    /**
     * @param toBuyEventId
     *            要设置的 toBuyEventId
     */
    public void setToBuyEventId(String toBuyEventId) {
        this.toBuyEventId = toBuyEventId;
    }

    /**
     * @return toBuyFlag
     */
    public String getToBuyFlag() {
        return toBuyFlag;
    }

    /**
     * @param toBuyFlag
     *            要设置的 toBuyFlag
     */
    public void setToBuyFlag(String toBuyFlag) {
        this.toBuyFlag = toBuyFlag;
    }

    /**
     * @return toBuyJumpId
     */
    public String getToBuyJumpId() {
        return toBuyJumpId;
    }

    /**
     * @param toBuyJumpId
     *            要设置的 toBuyJumpId
     */
    public void setToBuyJumpId(String toBuyJumpId) {
        this.toBuyJumpId = toBuyJumpId;
    }
    
    
}
