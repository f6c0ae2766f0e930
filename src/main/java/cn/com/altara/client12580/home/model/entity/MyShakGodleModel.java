/*
 * Holds today's own shake result: a status flag, a message, and the int gold count, shown as 4 in
 * the sample.
 */
package cn.com.altara.client12580.home.model.entity;

/**
 * 查询自己今天摇了一摇，及获得的金币数
 */
public class MyShakGodleModel {
    /**
     * flag : 0
     * msg : 查询成功
     * gold : 4
     */

    private String flag;
    /**
     * Defaults to 0 if setGold is never called.
     */
    private int gold;
    private String msg;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFlag() {
        return flag;
    }

    public int getGold() {
        return gold;
    }

    public String getMsg() {
        return msg;
    }
}
