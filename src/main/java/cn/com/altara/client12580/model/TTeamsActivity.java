/*
 * Holds one team activity on top of AbsInfo: a long id, a String name, and int values for heDou,
 * vitality and status.
 */
package cn.com.altara.client12580.model;

public class TTeamsActivity extends AbsInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * 活动id
	 */
	private long id;
	/**
	 * 活动名称
	 */
	private String activityName;
	/**
	 * 和豆值
	 */
	private int heDou;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getHeDou() {
        return heDou;
    }

    public void setHeDou(int heDou) {
        this.heDou = heDou;
    }

    public int getVitality() {
        return vitality;
    }

    public void setVitality(int vitality) {
        this.vitality = vitality;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
	 * 战斗力值
	 */
	private int vitality;
	/**
	 * 状态 0正常 ,1删除
	 */
	private int status;
}
