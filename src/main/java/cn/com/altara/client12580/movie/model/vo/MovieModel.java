package cn.com.altara.client12580.movie.model.vo;

public class MovieModel {

	public String actor;
	public String collectionId;
	public String duration;
	public long filmId;
	public String filmLogo;
	public String filmName;
	public String filmType;
	public String isCollection;
	public String isHaveSchedule;
	public String version;
}
