// Stand-in for the Shaker link library's DeviceModel: a set-top box found on the network.
package com.shaker.link.core.upnp.bean;

public class DeviceModel {
	public String uuid;
	public String name;
	public String model;
	public String host;
	public int socketPort;
}
