/*
 * Personal-centre response: experience and gold as Strings, and grade, unfinished-task and union
 * counts as Integers. The getters for experience, grade and both counts replace a missing value
 * with zero, so callers can display them directly. Gold is returned as stored and may be null.
 */
package cn.com.altara.client12580.indexTeam.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.util.Util;

public class OutputPersonCenterVo extends OutBaseVo{

	public static final String TAG = "OutputPersonCenterVo";
	private String experienceNum;//经验值
    private String gold ;//黄金值
    private Integer grade;//会员等级
    private Integer unfinishTaskNum;//提醒信息
    private Integer unionNum;//好友申请
    
    
    
    
	
	/**
	 * Returns "0" whenever Util.isNotEmpty rejects the stored string; otherwise it returns the
	 * stored value.
	 */
	public String getExperienceNum() {
		return !Util.isNotEmpty(experienceNum) ? "0" : experienceNum;
	}
	public String getGold() {
		return gold;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	/**
	 * The null test must come first, because the conditional unboxes grade; without it, a missing
	 * grade would throw a NullPointerException.
	 */
	public Integer getGrade() {
		return grade==null?0:grade;
	}
	public Integer getUnfinishTaskNum() {
		return unfinishTaskNum==null?0:unfinishTaskNum;
	}
	public Integer getUnionNum() {
		return unionNum==null?0:unionNum;
	}
	public void setExperienceNum(String experienceNum) {
		this.experienceNum = experienceNum;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	public void setUnfinishTaskNum(Integer unfinishTaskNum) {
		this.unfinishTaskNum = unfinishTaskNum;
	}
	public void setUnionNum(Integer unionNum) {
		this.unionNum = unionNum;
	}
	
}
