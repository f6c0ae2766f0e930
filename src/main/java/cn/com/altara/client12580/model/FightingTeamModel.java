/*
 * Public-field record of one team entry, with every value kept as a string.
 */
package cn.com.altara.client12580.model;

public class FightingTeamModel {
	
	public String team;
	public String level;
	public String isCaptain;
	public String contribute;
	
}
