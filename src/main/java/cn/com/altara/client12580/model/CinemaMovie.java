/*
 * Serializable movie entry with public fields; cinemaId and filmId are boxed Long, so either may
 * be null.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 影院电影时刻详情
 */
public class CinemaMovie implements Serializable {

	private static final long serialVersionUID = 1L;
	public String filmName;
	public String duration;
	public Long cinemaId;
	public Long filmId;
	public String cinemaName;
	public String filmType;
	public String filmLogo;
	public String actor;
	public String score;// 电影评分

}
