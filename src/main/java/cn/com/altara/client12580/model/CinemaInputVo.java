package cn.com.altara.client12580.model;

import java.util.List;

public class CinemaInputVo {

	private List<MovieSchedule> datas;
	private List<String> datelist;
	private List<CinemaMovie> filmlist;
	private String sysdate;

	public List<MovieSchedule> getDatas() {
		return datas;
	}

	public List<String> getDatelist() {
		return datelist;
	}

	public List<CinemaMovie> getFilmlist() {
		return filmlist;
	}

	public String getSysdate() {
		return sysdate;
	}

	public void setSysdate(String sysdate) {
		this.sysdate = sysdate;
	}
}
