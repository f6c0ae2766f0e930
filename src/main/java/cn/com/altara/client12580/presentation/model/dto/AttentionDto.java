package cn.com.altara.client12580.presentation.model.dto;

public class AttentionDto {
	/** 去过(关注)的商户的编号、名称与地址 */
	public String id;
	public String name;
	public String address;
}
