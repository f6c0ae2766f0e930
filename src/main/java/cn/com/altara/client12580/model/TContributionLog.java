/*
 * Records one contribution entry on top of AbsInfo: which user gave how much to which corps, and
 * when. The ids and the amount are primitive longs, and the time is a String.
 */
package cn.com.altara.client12580.model;

public class TContributionLog extends AbsInfo {

	private static final long serialVersionUID = 3228020205205841416L;

    /**
     * The long fields read 0 when unset, so an unset id cannot be told apart from id 0. createTime
     * is stored as given and never parsed.
     */
    private long id;
	/**
	 * 军团id
	 */
	private long corpsId;
	/**
	 * 用户id
	 */
	private long userId;

    /**
     * 贡献值
     */
	private long contributionNum;

    /**
     * 贡献时间
     */
	private String createTime;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCorpsId() {
        return corpsId;
    }

    public void setCorpsId(long corpsId) {
        this.corpsId = corpsId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getContributionNum() {
        return contributionNum;
    }

    public void setContributionNum(long contributionNum) {
        this.contributionNum = contributionNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
