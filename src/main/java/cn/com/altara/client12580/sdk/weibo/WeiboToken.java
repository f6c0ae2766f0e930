package cn.com.altara.client12580.sdk.weibo;

/**
 * 微博授权得到的 token:token、secret 与到期时刻(秒数由授权页给出)
 */
public class WeiboToken {

	private final String token;
	private final String secret;
	private long expiresAt;

	public WeiboToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}

	/** 有效秒数;空或不是数时不限期 */
	public void setExpiresIn(String expiresIn) {
		try {
			expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			expiresAt = 0;
		}
	}

	public boolean isValid() {
		return token != null && token.length() > 0 && (expiresAt == 0 || expiresAt > System.currentTimeMillis());
	}
}
