package cn.com.altara.client12580.presentation.model.dto;

/**
 * 专题详情:页面地址,以及分享用的标题、图片、链接与文字
 */
public class SpecialDetailDto {

	public String url;
	public String title;
	public String img;
	public String share_url;
	public String share_text;
}
