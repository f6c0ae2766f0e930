package cn.com.altara.client12580.model;

public class ADModel extends TopBannerBaseModel {

	private String CORNER_URL;
	private String IS_NEED_LOGIN;
	private String IS_SHOW;
	private String event_id;
	private String id;
	private String name;
	private String path;
	private String rule;
	private int modelType;
	private String type;

	public String getCORNER_URL() {
		return CORNER_URL;
	}

	public void setCORNER_URL(String CORNER_URL) {
		this.CORNER_URL = CORNER_URL;
	}

	public String getIS_NEED_LOGIN() {
		return IS_NEED_LOGIN;
	}

	public void setIS_NEED_LOGIN(String IS_NEED_LOGIN) {
		this.IS_NEED_LOGIN = IS_NEED_LOGIN;
	}

	public String getIS_SHOW() {
		return IS_SHOW;
	}

	public void setIS_SHOW(String IS_SHOW) {
		this.IS_SHOW = IS_SHOW;
	}

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setModelType(int modelType) {
		this.modelType = modelType;
	}

	public void setType(String type) {
		this.type = type;
	}
}
