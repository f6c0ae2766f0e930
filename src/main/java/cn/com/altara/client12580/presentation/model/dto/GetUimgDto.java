package cn.com.altara.client12580.presentation.model.dto;

public class GetUimgDto {
	/** 上传的图片地址、所属商户与时间 */
	public String url;
	public String shopname;
	public String time;
}
