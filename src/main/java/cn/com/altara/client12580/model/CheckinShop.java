package cn.com.altara.client12580.model;

/**
 * Every field is a string, including space.
 */
public class CheckinShop {
	public String shop_name; // 商户名
	public String shop_address; // 商户address
	public String shop_img; // 商户图片路径
	public String shop_id; // 商户id
	public String space; // 距离
	
	
}
