/*
 * One draw record: a user's id, nickname and prize number. Unlike the other row models here, it
 * does not extend the recycler base, so it cannot be used directly as a list row.
 */
package cn.com.altara.client12580.indexTeam.model;

public class LotteryRecordModel {

    public static final String TAG = "LotteryRecordModel";
    private String nickName;
    private int prizeNum;
    private long userId;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
