package cn.com.altara.client12580.model;

import java.io.Serializable;

public class CountdownAdModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String EVENT_ID;
	private String IMAGE_PATH;
	private int id;
	private String link;
	private String TIMES;
	private String areaCode;
	private String createTime;

	public String getEVENT_ID() {
		return EVENT_ID;
	}

	public void setEVENT_ID(String EVENT_ID) {
		this.EVENT_ID = EVENT_ID;
	}

	public String getIMAGE_PATH() {
		return IMAGE_PATH;
	}

	public void setIMAGE_PATH(String IMAGE_PATH) {
		this.IMAGE_PATH = IMAGE_PATH;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setTIMES(String TIMES) {
		this.TIMES = TIMES;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
