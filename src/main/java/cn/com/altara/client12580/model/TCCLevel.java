/*
 * Holds a level record on top of AbsInfo as a long id and a long experience value, both 0 until
 * set.
 */
package cn.com.altara.client12580.model;

public class TCCLevel extends AbsInfo{ 
	
	private static final long serialVersionUID = 1L;
	private long id;
	/**
	 * 等级经验值
	 */
	private long levelExperience;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
 
	public long getLevelExperience() {
		return levelExperience;
	}
	public void setLevelExperience(long levelExperience) {
		this.levelExperience = levelExperience;
	} 
}
