package cn.com.altara.client12580.location;

/**
 * wifi 地址
 */
public class WifiInfo {
	public int level = 0;// wifi 信号强度
	public String BSSID = null;// wifi 的mac地址

	/**
	 * One scanned access point. Both values are stored as given.
	 */
	public WifiInfo(String BSSID, int level) {
		this.BSSID = BSSID;
		this.level = level;
	}
}
