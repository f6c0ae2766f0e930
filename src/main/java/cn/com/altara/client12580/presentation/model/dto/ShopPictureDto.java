package cn.com.altara.client12580.presentation.model.dto;

/**
 * 商户的一张照片:编号、小图与大图地址、说明、上传者与时间
 */
public class ShopPictureDto extends BaseDto {

	public String id;
	public String url;
	public String big_url;
	public String title;
	public String member_name;
	public String time;
}
