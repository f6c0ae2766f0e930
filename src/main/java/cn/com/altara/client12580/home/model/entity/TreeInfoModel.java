/*
 * Holds the data for my tree screen. This is a family id, a familyUser value, a status flag and
 * message, and int counters for the gold limit, the new-user marker, friend and own shake counts,
 * and tree gold. Every value is set and read through plain accessors, and no field is derived from
 * another. The sample shows familyId 8867, myGoldLimit 4, rockFriendCount 9, rockMyCount 4 and
 * treeGold 1.
 */
package cn.com.altara.client12580.home.model.entity;

/**
 *我的大树数据类
 */
public class TreeInfoModel {

    /**
     * familyId: 8867
     * flag : 0
     * msg : 查询成功
     * myGoldLimit : 4
     * newUser : 0
     * rockFriendCount : 9
     * rockMyCount : 4
     * treeGold : 1
     */

    private int familyId;
    /**
     * familyUser does not appear in the sample above but has accessors like the other fields; it
     * defaults to 0 when never set.
     */
    private int familyUser;
    private String flag;
    private String msg;
    private int myGoldLimit;
    private int newUser;
    private int rockFriendCount;
    private int rockMyCount;
    private int treeGold;
    public void setFamilyUser(int familyUser) {
        this.familyUser = familyUser;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMyGoldLimit(int myGoldLimit) {
        this.myGoldLimit = myGoldLimit;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setRockFriendCount(int rockFriendCount) {
        this.rockFriendCount = rockFriendCount;
    }

    public void setRockMyCount(int rockMyCount) {
        this.rockMyCount = rockMyCount;
    }

    public void setTreeGold(int treeGold) {
        this.treeGold = treeGold;
    }

    public int getFamilyUser() {
        return familyUser;
    }
    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public int getMyGoldLimit() {
        return myGoldLimit;
    }

    public int getNewUser() {
        return newUser;
    }

    public int getRockFriendCount() {
        return rockFriendCount;
    }

    public int getRockMyCount() {
        return rockMyCount;
    }

    public int getTreeGold() {
        return treeGold;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }
}
