/*
 * Growth-system response built on OutputBaseVo: experience and level figures together with daily
 * and novice task models and a message string. Each field is a boxed or reference type, so any
 * value that was never set stays null instead of falling back to a numeric default.
 */
package cn.com.talreza.model.Vo;

import cn.com.altara.client12580.model.DailyTaskModel;
import cn.com.altara.client12580.model.NoviceTaskModel;

/**
 * @ClassName: OutputChengZhangVo
 * @Description: 成长体系返回Model
 **/
public class OutputChengZhangVo extends OutputBaseVo {
    /**
     * Experience total as a Long, so a missing value is null rather than 0.
     */
    private Long experienceNum;

    /**
     * Kept as given; this class does no arithmetic with it or with the other figures.
     */
    private Long shortNum;

    /**
     * Integer rather than int, so callers must check for null before unboxing it.
     */
    private Integer level;

    /**
     * Task models from the client12580 model package, held by reference and passed through the
     * getters unchanged.
     */
    private DailyTaskModel dailyTask;

    private NoviceTaskModel noviceTask;
    
    /**
     * Another Long figure kept next to experienceNum; no relation between the two is enforced
     * here.
     */
    private Long nowLevelNum;
    /**
     * Message text with its own accessors, stored as given.
     */
    private String maxMsg;

    public String getMaxMsg() {
		return maxMsg;
	}

	public void setMaxMsg(String maxMsg) {
		this.maxMsg = maxMsg;
	}

	public Long getExperienceNum() {
        return this.experienceNum;
    }

    public void setExperienceNum(Long experienceNum) {
        this.experienceNum = experienceNum;
    }

    public Long getShortNum() {
        return this.shortNum;
    }

    public void setShortNum(Long shortNum) {
        this.shortNum = shortNum;
    }

    public Integer getLevel() {
        return this.level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public DailyTaskModel getDailyTask() {
        return this.dailyTask;
    }

    public void setDailyTask(DailyTaskModel dailyTask) {
        this.dailyTask = dailyTask;
    }

    public NoviceTaskModel getNoviceTask() {
        return this.noviceTask;
    }

    public void setNoviceTask(NoviceTaskModel noviceTask) {
        this.noviceTask = noviceTask;
    }

	public Long getNowLevelNum() {
		return nowLevelNum;
	}

	public void setNowLevelNum(Long nowLevelNum) {
		this.nowLevelNum = nowLevelNum;
	}


}
