package cn.com.altara.client12580.presentation.model.dto;

/**
 * 作用：验证码对象
 * 
 */
public class CaptchaDto extends BaseDto {
	private static final long serialVersionUID = 1375141498463446667L;
	public String captcha; // 验证码
	public String image_key; // 图像码
	public String secret_key; // 安全码
	public String title;  //窗口标题
	public String window_type; // 窗口类型
	public String business_data; // 业务对应的特定数据
	public String business_key;  //业务密钥
	public String token;  //token
	public String ok_button_text; //确认按钮名
	public String cancel_button_text; //取消按钮名
	public String textbox_tips; //输入框提示
	public String imageretry;//是否重新获取验证码 1刷新
	public String imageretry_tips;//重新获取验证码提示
	public String content;//窗口内容
}
