/*
 * Groups the films showing on one date. filmList starts as an empty list, so a fresh instance can
 * be appended to without a null check until setFilmList replaces it.
 */
package cn.com.altara.client12580.movie.model.vo;

import java.util.ArrayList;
import java.util.List;

public class SoonMovieVo {

    public String showDate;

    public List<MovieModel> filmList = new ArrayList<>();

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public List<MovieModel> getFilmList() {
        return filmList;
    }

    public void setFilmList(List<MovieModel> filmList) {
        this.filmList = filmList;
    }
}
