package cn.com.altara.client12580.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class IndexActiveModel extends BaseRecyclerModel {

	private String event_id;
	private int id;
	private String img_path;
	private String jump_id;
	private String theme;
	private String theme_color;
	private String title;

	public String getEvent_id() {
		return event_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImg_path() {
		return img_path;
	}

	public String getJump_id() {
		return jump_id;
	}

	public String getTheme() {
		return theme;
	}

	public String getTheme_color() {
		return theme_color;
	}

	public void setTheme_color(String theme_color) {
		this.theme_color = theme_color;
	}

	public String getTitle() {
		return title;
	}
}
