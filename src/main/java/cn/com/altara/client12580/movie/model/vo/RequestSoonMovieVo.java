/*
 * Request for the upcoming-movie list, carrying the device uuid and city code.
 */
package cn.com.altara.client12580.movie.model.vo;

/**
 * <p>Description: 即将上映</p>
 */
public class RequestSoonMovieVo{
    public String uuid;
    public String cityCode;

}
