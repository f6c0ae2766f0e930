package cn.com.altara.client12580.carSearch.model;

import java.io.Serializable;

public class CarSmallTipModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String createTime;
	private String id;
	private String title;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
