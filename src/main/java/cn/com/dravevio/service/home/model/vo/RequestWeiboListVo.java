/*
 * Request with fixed string defaults for every field except PAGE_NO, which starts at 0.
 */
package cn.com.dravevio.service.home.model.vo;

public class RequestWeiboListVo {
	public String AREA_CODE="320500";
	public String SORT="0";
	public String CATEGORY_ID="101973";
	public String VERSION="1.0";
	/** 查询页号 */
	public int PAGE_NO;
	public String MAP_TYPE="baidu";
}
