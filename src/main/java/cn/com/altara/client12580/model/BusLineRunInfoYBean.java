/*
 * Holds a bus line's run state as plain getter/setter beans: a message and flag, the ordered
 * station list, one quality block with the line's name, first and last times and end-point names,
 * and real-time entries per station index. The three nested classes are static, so they can be
 * created without an enclosing BusLineRunInfoYBean instance. No method does more than read or
 * assign a field, so every field stays null, or false, until its setter runs.
 */
package cn.com.altara.client12580.model;

import java.util.List;

public class BusLineRunInfoYBean {

	private String msg;

	/**
	 * setStations stores the given list reference without copying, so later edits to the caller's
	 * list show here too.
	 */
	private List<StationsEntity> stations;
	private String flag;

	private QualityEntity quality;

	private List<RealTimeStrEntity> realTimeStr;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStations(List<StationsEntity> stations) {
		this.stations = stations;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setQuality(QualityEntity quality) {
		this.quality = quality;
	}

	public void setRealTimeStr(List<RealTimeStrEntity> realTimeStr) {
		this.realTimeStr = realTimeStr;
	}

	public String getMsg() {
		return msg;
	}

	public List<StationsEntity> getStations() {
		return stations;
	}

	public String getFlag() {
		return flag;
	}

	public QualityEntity getQuality() {
		return quality;
	}

	public List<RealTimeStrEntity> getRealTimeStr() {
		return realTimeStr;
	}

	/**
	 * Station name plus x and y, all kept as text; nothing here parses or checks them.
	 */
	public static class StationsEntity {
		private String stationName;
		private String x;
		private String y;

		public void setStationName(String stationName) {
			this.stationName = stationName;
		}

		public void setX(String x) {
			this.x = x;
		}

		public void setY(String y) {
			this.y = y;
		}

		public String getStationName() {
			return stationName;
		}

		public String getX() {
			return x;
		}

		public String getY() {
			return y;
		}
	}

	public static class QualityEntity {
		private String  pid;

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		private String endPlatName;
		private String firstTime;
		private String lastTime;
		private String lineName;
		private String strPlatName;
		/**
		 * Primitive boolean, so it reads false until setNormal is called; it is read through
		 * getNormal, not an is-prefixed getter.
		 */
		private boolean normal;

		public void setEndPlatName(String endPlatName) {
			this.endPlatName = endPlatName;
		}

		public void setFirstTime(String firstTime) {
			this.firstTime = firstTime;
		}

		public void setLastTime(String lastTime) {
			this.lastTime = lastTime;
		}

		public void setLineName(String lineName) {
			this.lineName = lineName;
		}

		public void setStrPlatName(String strPlatName) {
			this.strPlatName = strPlatName;
		}

		public void setNormal(boolean normal) {
			this.normal = normal;
		}

		public boolean getNormal() {
			return normal;
		}

		public String getEndPlatName() {
			return endPlatName;
		}

		public String getFirstTime() {
			return firstTime;
		}

		public String getLastTime() {
			return lastTime;
		}

		public String getLineName() {
			return lineName;
		}

		public String getStrPlatName() {
			return strPlatName;
		}
	}

	/**
	 * Per-station real-time entry; stationIndex and the in and out numbers are strings, so callers
	 * must parse them before any numeric use.
	 */
	public static class RealTimeStrEntity {
		private String realTime;
		private String stationInNum;
		private String stationIndex;
		private String stationOutNum;

		public void setRealTime(String realTime) {
			this.realTime = realTime;
		}

		public void setStationInNum(String stationInNum) {
			this.stationInNum = stationInNum;
		}

		public void setStationIndex(String stationIndex) {
			this.stationIndex = stationIndex;
		}

		public void setStationOutNum(String stationOutNum) {
			this.stationOutNum = stationOutNum;
		}

		public String getRealTime() {
			return realTime;
		}

		public String getStationInNum() {
			return stationInNum;
		}

		public String getStationIndex() {
			return stationIndex;
		}

		public String getStationOutNum() {
			return stationOutNum;
		}
	}
}
