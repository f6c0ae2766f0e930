package cn.com.altara.client12580.model;

import java.io.Serializable;

public class RecordEntity implements Serializable {

	public int _new;
	public long duration;
	public long lDate;
	public String number;
	public String type;
	private String callMediaType;
	private long id;
	private String qCellCore;
	private String name;

	public String getCallMediaType() {
		return callMediaType;
	}

	public void setCallMediaType(String callMediaType) {
		this.callMediaType = callMediaType;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getqCellCore() {
		return qCellCore;
	}

	public void setqCellCore(String qCellCore) {
		this.qCellCore = qCellCore;
	}

	public void setlDate(long lDate) {
		this.lDate = lDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
