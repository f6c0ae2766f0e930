/*
 * Prepares date-tab data and film details for FilmDetailListActivity. initDataList rebuilds two
 * parallel lists for today, tomorrow and the day after: datalist holds display labels and
 * ndatalist the matching full dates, so index i in both refers to the same day.
 * receiveMovieDetailRsp copies a detail JSON reply into a MovieHotModel.
 */
package cn.com.altara.client12580.movie.presenter.impl;

import cn.com.altara.client12580.FilmDetailListActivity;
import cn.com.altara.client12580.movie.model.MovieHotModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONObject;

public class FilmDateListAPresenterImpl {
    private FilmDetailListActivity activity;

    public FilmDateListAPresenterImpl(FilmDetailListActivity activity) {
        this.activity = activity;
    }

    public void initDataList(List<String> datalist, List<String> ndatalist) {
        datalist.clear();
        ndatalist.clear();

        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        // substring(5) drops the yyyy- part, so a ten-character yyyy-MM-dd value yields the label
        // 今天 followed by MM-dd.
        String now = formatter.format(date);
        datalist.add("今天" + now.substring(5, now.length()));
        ndatalist.add(now);

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(calendar.DATE, 1);// 把日期往后增加一天,整数往后推,负数往前移动
        date = calendar.getTime(); // 这个时间就是日期往后推一天的结果
        String tom = formatter.format(date);
        datalist.add("明天" + tom.substring(5, now.length()));
        ndatalist.add(tom);


        // date already holds tomorrow, so adding one more day gives the day after; Calendar
        // carries the change over month and year ends.
        calendar.setTime(date);
        calendar.add(calendar.DATE, 1);// 把日期往后增加一天,整数往后推,负数往前移动
        date = calendar.getTime(); // 这个时间就是日期往后推一天的结果
        String h = formatter.format(date);
        datalist.add("后天" + h.substring(5, now.length()));
        ndatalist.add(h);

    }

    public void receiveMovieDetailRsp(JSONObject object, MovieHotModel movieData) {
        String flag = object.optString("flag");
        // Only the success flag 00-00 fills the model; any other flag leaves movieData unchanged.
        // Within the branch, optString yields an empty string for absent keys.
        if ("00-00".equals(flag)) {
            movieData.filmId=activity.filmId;

            movieData.filmName = object.optString("filmName");
            movieData.filmLogo = object.optString("filmLogo");
            movieData.filmType = object.optString("filmType");
            movieData.region = object.optString("region");
            movieData.showTime = object.optString("showTime");
            movieData.direct = object.optString("direct");
            movieData.actor = object.optString("actor");
            movieData.duration = object.optString("duration");
            movieData.score = object.optString("score");
            movieData.region = object.optString("tag");
        }
    }

}
