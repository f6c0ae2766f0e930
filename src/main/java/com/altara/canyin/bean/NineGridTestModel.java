package com.altara.canyin.bean;

import java.util.ArrayList;
import java.util.List;

public class NineGridTestModel {

	private String comment;
	private String last_upd_date;
	private boolean showAll;
	private String starlevel;
	private List<String> urlList = new ArrayList<String>();
	private String user_name;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getLast_upd_date() {
		return last_upd_date;
	}

	public void setLast_upd_date(String last_upd_date) {
		this.last_upd_date = last_upd_date;
	}

	public boolean isShowAll() {
		return showAll;
	}

	public String getStarlevel() {
		return starlevel;
	}

	public void setStarlevel(String starlevel) {
		this.starlevel = starlevel;
	}

	public List<String> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<String> urlList) {
		this.urlList = urlList;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
