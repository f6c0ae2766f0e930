package cn.com.altara.client12580.sdk.weibo;

/**
 * 本次运行里的微博授权(授权页拿到 token 后交给它)
 */
public class WeiboSessionManager {

	private static WeiboSessionManager instance;
	private WeiboToken accessToken;

	private WeiboSessionManager() {
	}

	public static synchronized WeiboSessionManager getInstance() {
		if (instance == null) {
			instance = new WeiboSessionManager();
		}
		return instance;
	}

	public void setAccessToken(WeiboToken token) {
		accessToken = token;
	}

	public WeiboToken getAccessToken() {
		return accessToken;
	}
}
