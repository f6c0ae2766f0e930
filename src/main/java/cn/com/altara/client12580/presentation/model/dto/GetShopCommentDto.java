package cn.com.altara.client12580.presentation.model.dto;

public class GetShopCommentDto {
	/** 点评的商户、内容与时间 */
	public String shopname;
	public String content;
	public String time;
}
