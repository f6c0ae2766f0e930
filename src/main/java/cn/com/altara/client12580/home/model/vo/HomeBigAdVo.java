/*
 * Request carrying only the area code for the home page's large advert.
 */
package cn.com.altara.client12580.home.model.vo;

/**
 * 设置首页大广告的实体类
 *
 */
public class HomeBigAdVo {
	public static final String TAG = "HomeBigAdVo";
	
	/**手机区域号**/
	public String areaCode;
}
