/*
 * Plain record holding an id, a URL and an update-time string.
 */
package cn.com.altara.client12580.model;

/**超值*/
public class CouponQuality {
	public String id;
	public String url;
	public String updateTime;
}
