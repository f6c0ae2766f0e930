/*
 * Stores one car's plate, frame and engine numbers, city requirements and service-reminder data,
 * built from a CarCityInfo, from a JSONObject, or empty and then filled by setters. keepWarn and
 * warnText are linked: setKeepWarn parses the interval and the int overload of setWarnText maps it
 * to a Chinese label, while the String overload sets the label directly. The JSON constructor also
 * splits the plate string into front and chePai.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONObject;

/**
 * Names the afinal sqlite table tbl_car_history_info that this class is tied to.
 */
@Table(name = "tbl_car_history_info")
public class CarInfoMode implements Serializable {

	private long id;
	private String front; // 车牌首字母
	private String chePai; // 车牌
	private String cheJia; // 车架号
	private String cheJiaNum; // 车架号长度
	private String engine; // 发动机号
	private String engineNum; // 发动机号长度

	private String needCheJia; // 是否需要车架号
	private String needEngine; // 是否需要发动机号
	private String cityCode; // 城市代码
	private String cityName; // 城市名称

	private String lastKeep; // 上次保养日期
	private String leftDay; // 保养余日
	private String keepWarn; // 保养预警
	private String warnText; // 保养预警汉字

	private String provinceName; // 车牌所属省份
	private String chePaiNoFront; // 车牌（不包含第一位）
	private String requestTime; // 查询的日期

	/**
	 * Leaves every field null and id at 0, for callers that fill it through setters.
	 */
	public CarInfoMode() {
	}

	/**
	 * Copies only city-level data; plate, frame, engine and service fields stay null, so the
	 * user's own numbers must be set afterwards.
	 */
	public CarInfoMode(CarCityInfo cityInfo) {
		setCityCode(cityInfo.getCityCode());
		setProvinceName(cityInfo.getShengName());
		setNeedCheJia(cityInfo.getNeedCjh());
		setCheJiaNum(cityInfo.getCjhNum());
		setNeedEngine(cityInfo.getNeedFdj());
		setEngineNum(cityInfo.getFdjNum());
		setCityCode(cityInfo.getCityCode());
		setCityName(cityInfo.getCityName());
		setFront(cityInfo.getJiancheng());
	}

	/**
	 * Stores the label as given, without checking it against keepWarn.
	 */
	public void setWarnText(String warn) {
		this.warnText = warn;
	}

	public String getCheJiaNum() {
		return cheJiaNum;
	}

	public void setCheJiaNum(String cheJiaNum) {
		this.cheJiaNum = cheJiaNum;
	}

	public String getEngineNum() {
		return engineNum;
	}

	public void setEngineNum(String engineNum) {
		this.engineNum = engineNum;
	}

	public String getNeedCheJia() {
		return needCheJia;
	}

	public void setNeedCheJia(String needCheJia) {
		this.needCheJia = needCheJia;
	}

	public String getNeedEngine() {
		return needEngine;
	}

	public void setNeedEngine(String needEngine) {
		this.needEngine = needEngine;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getFront() {
		return front;
	}

	public void setFront(String front) {
		this.front = front;
	}

	public String getLeftDay() {
		return leftDay;
	}

	public void setLeftDay(String leftDay) {
		this.leftDay = leftDay;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getChePai() {
		return chePai;
	}

	public void setChePai(String cchepai) {
		this.chePai = cchepai;
	}

	public String getCheJia() {
		return cheJia;
	}

	public void setCheJia(String cheJia) {
		this.cheJia = cheJia;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getLastKeep() {
		return lastKeep;
	}

	public void setLastKeep(String lastKeep) {
		this.lastKeep = lastKeep;
	}

	public String getKeepWarn() {
		return keepWarn;
	}

	/**
	 * Stores keepWarn before parsing, so a non-integer value such as an empty string leaves
	 * keepWarn set, then throws NumberFormatException without touching warnText. Example: "12"
	 * sets warnText to 一年.
	 */
	public void setKeepWarn(String keepWarn) {
		this.keepWarn = keepWarn;
		setWarnText(Integer.parseInt(keepWarn));
	}

	/**
	 * Only 3, 4, 5, 6 and 12 have labels; any other number, such as 7, leaves warnText unchanged.
	 */
	public void setWarnText(int keepWarn) {
		switch (keepWarn) {
		case 3:
			this.warnText = "三个月";
			break;
		case 4:
			this.warnText = "四个月";
			break;
		case 5:
			this.warnText = "五个月";
			break;
		case 6:
			this.warnText = "六个月";
			break;
		case 12:
			this.warnText = "一年";
			break;
		}
	}

	public String getWarnText() {
		return warnText;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * JSON keys differ from field names; for example, keepJiange fills keepWarn and nextDate fills
	 * leftDay. optString gives an empty string and optLong gives 0 for a missing key, so after
	 * this constructor only chePaiNoFront, requestTime and, for an unlabelled interval, warnText
	 * stay null.
	 */
	public CarInfoMode(JSONObject jsonObject) {
		this.id = jsonObject.optLong("id");
		this.cheJia = jsonObject.optString("chejiaId");
		this.cityName = jsonObject.optString("cityName");
		this.cityCode = jsonObject.optString("cityCode");
		this.cheJiaNum = jsonObject.optString("cjhNum");
		this.engine = jsonObject.optString("fadongjiId");
		this.engineNum = jsonObject.optString("fdjNum");
		this.keepWarn = jsonObject.optString("keepJiange");
		this.lastKeep = jsonObject.optString("lastKeepDate");
		this.needCheJia = jsonObject.optString("needCjh");
		this.needEngine = jsonObject.optString("needFdj");
		this.leftDay = jsonObject.optString("nextDate");
		this.provinceName = jsonObject.optString("shengName");
		// A missing or non-numeric keepJiange makes parseInt throw, and the catch sets warnText to
		// an empty string so that construction still completes.
		try {
			this.setWarnText(Integer.parseInt(this.keepWarn));
		} catch (Exception e) {
			this.warnText = "";
		}
		// Splits off the first character as the front, e.g. "A12345" gives front "A" and chePai
		// "12345". An empty carId gives an empty front and chePai.
		String carId = jsonObject.optString("carId");
		int length = carId.length();
		this.front = length > 0 ? carId.substring(0, 1) : "";
		this.chePai = length > 0 ? carId.substring(1, length) : "";
	}

	/**
	 * Separate from chePai; neither constructor fills it, so it is null until set.
	 */
	public String getChePaiNoFront() {
		return chePaiNoFront;
	}

	public void setChePaiNoFront(String chePaiNoFront) {
		this.chePaiNoFront = chePaiNoFront;
	}

	public String getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

}
