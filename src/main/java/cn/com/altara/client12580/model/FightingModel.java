/*
 * Public-field holder for a flag and message response with its list of FightingTeamModel entries.
 */
package cn.com.altara.client12580.model;

import java.util.List;

public class FightingModel {
	
	public String flag;
	public String msg;
	public String captain;
	public String fighting;
	public String energy;
	public List<FightingTeamModel> data;

}
