/*
 * Paging request: the page size defaults to 10 and curPage to 0.
 */
package cn.com.dravevio.service.home.model.vo;

public class RequestWeiboDetailVo {
	public int pageSize=10;
	/** (通用)用户所在地区ID */
	public  String regionCode="320500";
	/** (通用)排序 */
	public String sort="0";
	/** 查询哪页 */
	public int curPage;
}
