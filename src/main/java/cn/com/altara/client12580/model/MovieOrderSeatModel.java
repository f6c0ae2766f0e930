/*
 * Getter/setter holder for a seat order's cinema, showtime, film, seat and contact details plus
 * two coordinate pairs. All order fields are Strings, quantity and amount included, so callers
 * parse them before doing arithmetic. Only the four coordinates are doubles. The class does not
 * implement Serializable, so it cannot pass through Java serialization as it stands.
 */
package cn.com.altara.client12580.model;

public class MovieOrderSeatModel {
	/**
	 * dsStatus and mseatStatus are two separate status texts; neither is interpreted in this
	 * class.
	 */
	private String dsStatus;
	private String agentOrderNo;
	private String maddr;
	private String mlistDate;
	private String mlistTime;
	private String mversion;
	private String mid;
	private String mhallName;
	/**
	 * Quantity is text, not an int; parse it before counting.
	 */
	private String mquantity;
	private String mfilmLog;
	private String mfilmName;
	/**
	 * All seats share one String rather than a list; this class sets no separator format.
	 */
	private String mseats;
	/**
	 * The order amount is text; convert it before summing or comparing.
	 */
	private String morderAmount;
	private String mseatStatus;
	private String mcinemaName;
	private String mb2cOId;
	private String telephone;
	private String lang;
	/**
	 * Two latitude/longitude pairs are kept apart, the bd pair and the gg pair; setting one never
	 * changes the other.
	 */
	private double bdLat;
	private double bdLong;
	private double ggLat;
	private double ggLong;

	public String getMb2cOId() {
		return mb2cOId;
	}

	public void setMb2cOId(String mb2cOId) {
		this.mb2cOId = mb2cOId;
	}

	public String getAgentOrderNo() {
		return agentOrderNo;
	}

	public void setAgentOrderNo(String agentOrderNo) {
		this.agentOrderNo = agentOrderNo;
	}

	public String getDsStatus() {
		return dsStatus;
	}

	public void setDsStatus(String dsStatus) {
		this.dsStatus = dsStatus;
	}

	public String getMaddr() {
		return maddr;
	}

	public void setMaddr(String maddr) {
		this.maddr = maddr;
	}

	public String getMlistDate() {
		return mlistDate;
	}

	public void setMlistDate(String mlistDate) {
		this.mlistDate = mlistDate;
	}

	public String getMlistTime() {
		return mlistTime;
	}

	public void setMlistTime(String mlistTime) {
		this.mlistTime = mlistTime;
	}

	public String getMversion() {
		return mversion;
	}

	public void setMversion(String mversion) {
		this.mversion = mversion;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMfilmLog() {
		return mfilmLog;
	}

	public void setMfilmLog(String mfilmLog) {
		this.mfilmLog = mfilmLog;
	}

	public String getMhallName() {
		return mhallName;
	}

	public void setMhallName(String mhallName) {
		this.mhallName = mhallName;
	}

	public String getMquantity() {
		return mquantity;
	}

	public void setMquantity(String mquantity) {
		this.mquantity = mquantity;
	}

	public String getMfilmName() {
		return mfilmName;
	}

	public void setMfilmName(String mfilmName) {
		this.mfilmName = mfilmName;
	}

	public String getMseats() {
		return mseats;
	}

	public void setMseats(String mseats) {
		this.mseats = mseats;
	}

	public String getMorderAmount() {
		return morderAmount;
	}

	public void setMorderAmount(String morderAmount) {
		this.morderAmount = morderAmount;
	}

	public String getMseatStatus() {
		return mseatStatus;
	}

	public void setMseatStatus(String mseatStatus) {
		this.mseatStatus = mseatStatus;
	}

	public String getMcinemaName() {
		return mcinemaName;
	}

	public void setMcinemaName(String mcinemaName) {
		this.mcinemaName = mcinemaName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	/**
	 * Returns the primitive default 0.0 when no value was set, which a caller cannot tell apart
	 * from a real zero.
	 */
	public double getBdLong() {
		return bdLong;
	}

	/**
	 * Longitude and latitude have separate setters, so a caller that sets only one leaves the
	 * other at its old value.
	 */
	public void setBdLong(double bdLong) {
		this.bdLong = bdLong;
	}

	public double getBdLat() {
		return bdLat;
	}

	public void setBdLat(double bdLat) {
		this.bdLat = bdLat;
	}

	public double getGgLong() {
		return ggLong;
	}

	public void setGgLong(double ggLong) {
		this.ggLong = ggLong;
	}

	public double getGgLat() {
		return ggLat;
	}

	public void setGgLat(double ggLat) {
		this.ggLat = ggLat;
	}
}
