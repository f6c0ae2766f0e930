/*
 * One user's check-in at a shop; all fields are public strings except isowner, which is false
 * until set.
 */
package cn.com.altara.client12580.model;

// 商户用户签到信息
public class Checkin_ShopCheckin {
	public String level;
	public String user_name;
	public String update_time;
	public String org_img;
	public String user_photo;
	public String check_info_img;
	public String cont;
	public String user_id;
	public String id;
	public String terminal_id;
	public boolean isowner;
	
}
