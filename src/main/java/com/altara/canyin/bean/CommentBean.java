package com.altara.canyin.bean;

public class CommentBean {

	private String comment;
	private String last_upd_date;
	private String startlever;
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

	public String getStartlever() {
		return startlever;
	}

	public void setStartlever(String startlever) {
		this.startlever = startlever;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
