package cn.com.altara.client12580.presentation.model.dto;

public class SignWallDto {
	/** 签到的会员昵称、留言、图片与时间 */
	public String nickname;
	public String content;
	public String image;
	public String time;
}
