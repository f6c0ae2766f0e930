/*
 * Holds the result of querying a friend's shake: a string status flag and message, plus two
 * separate int coin counts, friendGold and gold. The sample shows them as 1 and 4.
 */
package cn.com.altara.client12580.home.model.entity;

/**
 * 查询好友摇了一摇，及获得的金币数
 */
public class FriendShakGodleModel {

    /**
     * flag : 0
     * msg : 查询成功
     * friendGold : 1
     * gold : 4
     */

    private String flag;
    /**
     * Kept apart from gold; neither value is derived from the other in this class.
     */
    private int friendGold;
    private int gold;
    private String msg;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFriendGold(int friendGold) {
        this.friendGold = friendGold;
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

    public int getFriendGold() {
        return friendGold;
    }

    public int getGold() {
        return gold;
    }

    public String getMsg() {
        return msg;
    }
}
