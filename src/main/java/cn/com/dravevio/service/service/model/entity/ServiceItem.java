package cn.com.dravevio.service.service.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class ServiceItem extends BaseRecyclerModel {

	private boolean follow;
	private String id;
	private String img;
	private String name;
	private String server;
	private String url;

	public boolean isFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getServer() {
		return server;
	}

	public String getUrl() {
		return url;
	}
}
