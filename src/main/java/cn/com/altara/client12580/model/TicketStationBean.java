/*
 * Serializable station entry with a name, a code, a ticket sale window, several spelling forms and
 * an area code. All are private strings reached through plain getters and setters that store
 * whatever they are given without checks.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class TicketStationBean implements Serializable{
	private String ridesite;
	private String ridesiteCode;
	/**
	 * selldateBegin and selldateEnd are kept as unparsed strings, so any comparison with the
	 * current time needs parsing by the caller.
	 */
	private String selldateBegin;//开票时间
	private String selldateEnd;
	private String firstSpell;//首字拼音
	private String singleSpell;//单个拼音
	/**
	 * Because startEnd is a string, it must be compared by value, e.g. "1".equals(getStartEnd());
	 * a null value matches neither case.
	 */
	private String startEnd;//是起点还是终点站(0=终点，1=起点) 
	private String areaNameJp;//地区编号
	private String allSpell;//全拼
public String getRidesite() {
	return ridesite;
}
public void setRidesite(String ridesite) {
	this.ridesite = ridesite;
}
public String getRidesiteCode() {
	return ridesiteCode;
}
public void setRidesiteCode(String ridesiteCode) {
	this.ridesiteCode = ridesiteCode;
}
public String getSelldateBegin() {
	return selldateBegin;
}
public void setSelldateBegin(String selldateBegin) {
	this.selldateBegin = selldateBegin;
}
public String getSelldateEnd() {
	return selldateEnd;
}
public void setSelldateEnd(String selldateEnd) {
	this.selldateEnd = selldateEnd;
}
public String getFirstSpell() {
	return firstSpell;
}
public void setFirstSpell(String firstSpell) {
	this.firstSpell = firstSpell;
}
public String getSingleSpell() {
	return singleSpell;
}
public void setSingleSpell(String singleSpell) {
	this.singleSpell = singleSpell;
}
public String getStartEnd() {
	return startEnd;
}
public void setStartEnd(String startEnd) {
	this.startEnd = startEnd;
}
public String getAreaNameJp() {
	return areaNameJp;
}
public void setAreaNameJp(String areaNameJp) {
	this.areaNameJp = areaNameJp;
}
public String getAllSpell() {
	return allSpell;
}
public void setAllSpell(String allSpell) {
	this.allSpell = allSpell;
}


}
