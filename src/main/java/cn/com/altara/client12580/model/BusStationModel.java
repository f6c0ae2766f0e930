/*
 * Public fields with no logic; direction starts false and timeDiff starts true, and every other
 * field is null until a caller assigns it.
 */
package cn.com.altara.client12580.model;

/**
 * 储存一个公交站点的信息
 */
public class BusStationModel {
	public String stationId;
	public String name;
	public String finalTime;
	public String realTimeNo;
	public String firstTime;
	public boolean direction = false;
	public boolean timeDiff = true;
	public String endStationName;
	public String startStationName;
	public String lineDir;
	public String pid;
	public String uid1;
	public String uid2;
}
