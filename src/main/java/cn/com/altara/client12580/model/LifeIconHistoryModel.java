/*
 * Holds one history entry for an updated icon: a name, two timestamps, two icon URLs (one taken
 * from a list response and one from a request), and the channel and area codes. All values are
 * strings with plain getters and setters, so callers do any comparison of times or URLs.
 */
package cn.com.altara.client12580.model;

/**
 * 生活栏目更新图标历史记录
 */
public class LifeIconHistoryModel {
	/**
	 * Constant tag string; it has no link to the state of any instance.
	 */
	public static final String TAG = "LifeIconHistoryModel";
	private String name;
	private String jsonTime;				//返回json中的时间
	private String requestTime;				//请求时间
	private String jsonIconUrl;				//生活栏目列表返回json中默认的urL
	private String requestIconUrl;			//生活栏目号码返回json中默认的url
	private String channelId;				//返回的时候频道号码
	private String areaCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJsonTime() {
		return jsonTime;
	}

	public void setJsonTime(String jsonTime) {
		this.jsonTime = jsonTime;
	}

	public String getRequestTime() {
		return requestTime;
	}
	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}
	public String getJsonIconUrl() {
		return jsonIconUrl;
	}
	public void setJsonIconUrl(String jsonIconUrl) {
		this.jsonIconUrl = jsonIconUrl;
	}
	public String getRequestIconUrl() {
		return requestIconUrl;
	}
	public void setRequestIconUrl(String requestIconUrl) {
		this.requestIconUrl = requestIconUrl;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

}
