/*
 * Groups three order records for one listing: two MallOrder slots and one UserTuanOrder, each
 * reached through plain accessors and null until set.
 */
package cn.com.altara.client12580.model;

public class MyOrderAll {

    /**
     * The first two fields share the MallOrder type, so only the slot used tells the two order
     * kinds apart.
     */
    private MallOrder userB2cOrder; //12580商城
    private MallOrder userVoucherOrder; //聚合点券
    private UserTuanOrder userTuanOrder; //聚合游戏

    public MallOrder getUserB2cOrder() {
        return userB2cOrder;
    }

    public void setUserB2cOrder(MallOrder userB2cOrder) {
        this.userB2cOrder = userB2cOrder;
    }

    public MallOrder getUserVoucherOrder() {
        return userVoucherOrder;
    }

    public void setUserVoucherOrder(MallOrder userVoucherOrder) {
        this.userVoucherOrder = userVoucherOrder;
    }

    public UserTuanOrder getUserTuanOrder() {
        return userTuanOrder;
    }

    public void setUserTuanOrder(UserTuanOrder userTuanOrder) {
        this.userTuanOrder = userTuanOrder;
    }
}
