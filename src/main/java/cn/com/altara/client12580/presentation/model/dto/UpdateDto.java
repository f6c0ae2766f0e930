package cn.com.altara.client12580.presentation.model.dto;

public class UpdateDto extends BaseDto {
	/** 最新版本号、版本名、安装包地址与更新说明 */
	public int versionCode;
	public String versionName;
	public String url;
	public String description;
}
