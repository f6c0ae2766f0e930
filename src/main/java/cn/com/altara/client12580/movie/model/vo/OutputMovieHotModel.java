/*
 * Public-field holder for one film in a hot-movie list: name, poster, release time, schedule flag,
 * format, numeric id and descriptive details.
 */
package cn.com.altara.client12580.movie.model.vo;

public class OutputMovieHotModel {

    public String score;

    //片名(不剔除备注信息)
    public String filmName;

    //图片
    public String filmLogo;

    //上映时间
    public String showTime;

    //是否有排期1--有 0 无
    public String isHaveSchedule;

    //3D 2D 情况
    public String version;

    public long filmId;

    public String filmType;

    public String region;

    //导演
    public String direct;

    public String actor;

    public String duration;
}
