/*
 * Holds a bus line's run info: flag, message, props and stations behind accessors, plus a public
 * realTimeStr.
 */
package cn.com.altara.client12580.model;

import java.util.List;

/** 公交线路运行信息  */
public class BusLineRunInfoBean {

	private String flag;
	private String msg;
	private List<String> props;

	public String realTimeStr;
	private List<String> stations;

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Keeps the caller's list reference with no copy, so later edits show through getProps.
	 * setStations works the same way.
	 */
	public void setProps(List<String> props) {
		this.props = props;
	}

	public void setStations(List<String> stations) {
		this.stations = stations;
	}

	public String getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}

	public List<String> getProps() {
		return props;
	}

	public List<String> getStations() {
		return stations;
	}
}
