package cn.com.altara.client12580.presentation.model.dto;

/**
 * 活动列表Dto
 * 
 */
public class ActlistDto extends BaseDto {

	/**
	 * 	aid	活动id	string
		na	活动名称	string	apple参与↑屏保大赛
		et	活动结束时间	string	yymmddhh2424mmss
	 */

	private String aid;

	private String na;
	private String et;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getNa() {
		return na;
	}

	public void setNa(String na) {
		this.na = na;
	}

	public String getEt() {
		return et;
	}

	public void setEt(String et) {
		this.et = et;
	}

}
