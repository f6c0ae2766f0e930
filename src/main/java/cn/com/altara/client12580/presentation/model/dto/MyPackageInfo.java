package cn.com.altara.client12580.presentation.model.dto;

/**
 * 装在手机上的一个地图程序:包名、名称与图标
 */
public class MyPackageInfo extends BaseDto {

	public String packageName;
	public String appName;
	public transient android.graphics.drawable.Drawable icon;
}
