package cn.com.altara.client12580.model;

public class FilmScheduleDateModel {

	private String date;
	private String showDate;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}
}
