/*
 * Carries a red-dot reminder result with two int counts, one for friend applications and one for
 * exchanges, plus a string flag and message. The sample above shows flag "0" with a success
 * message.
 */
package cn.com.altara.client12580.home.model.entity;

public class FriendRedDotModel {


    /**
     * flag : 0
     * msg : 查询成功
     * applyFriendRemind : 0
     * exchangeRemind : 0
     */

    private int applyFriendRemind;
    /**
     * An int field defaults to 0 when never set, so an unset count reads the same as a count of 0.
     */
    private int exchangeRemind;
    private String flag;
    private String msg;

    public void setApplyFriendRemind(int applyFriendRemind) {
        this.applyFriendRemind = applyFriendRemind;
    }

    public void setExchangeRemind(int exchangeRemind) {
        this.exchangeRemind = exchangeRemind;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getApplyFriendRemind() {
        return applyFriendRemind;
    }

    public int getExchangeRemind() {
        return exchangeRemind;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
