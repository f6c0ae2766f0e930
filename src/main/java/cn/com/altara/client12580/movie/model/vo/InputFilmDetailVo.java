package cn.com.altara.client12580.movie.model.vo;

public class InputFilmDetailVo {

	private String filmId;

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}
}
