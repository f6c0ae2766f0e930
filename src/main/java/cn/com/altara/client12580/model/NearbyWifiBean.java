/*
 * Serializable record of a nearby Wi-Fi network's type, SSID and password as public fields.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class NearbyWifiBean implements Serializable{

	private static final long serialVersionUID = 1L;

	//0无密码 。1有密码
	public String type;
	public String ssid;
	public String password;
}
