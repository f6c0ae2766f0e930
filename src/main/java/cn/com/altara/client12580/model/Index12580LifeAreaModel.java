package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 首页生活专区的一项
 */
public class Index12580LifeAreaModel implements Serializable {

	private String containerName;
	private String desc;
	private String eventId;
	private String goIconUrl;
	private String iconUrl;
	private String id;
	private String name;
	private int position;

	public String getContainerName() {
		return containerName;
	}

	public String getDesc() {
		return desc;
	}

	public String getEventId() {
		return eventId;
	}

	public String getGoIconUrl() {
		return goIconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
