/*
 * Helpers for FilmDetaiActivity that read and write its public fields directly. They fill a
 * missing region code from the city database, label show dates, open a cinema's detail screen with
 * the current film selection, and build the region-picker popup. The presenter keeps only the
 * activity reference.
 */
package cn.com.altara.client12580.movie.presenter.impl;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.com.altara.client12580.FilmDetaiActivity;
import cn.com.altara.client12580.MovieTheaterDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.OutputFilmListData;
import cn.com.altara.client12580.model.TheatreData;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SelfAdaptionListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FilmDatePresenterImpl {
    private FilmDetaiActivity activity;


    public FilmDatePresenterImpl(FilmDetaiActivity activity) {
        this.activity = activity;
    }

    /**
     * Queries CityDbAdapter only when regionCode is empty; it looks up the parent region of
     * activity.cityName and stores that code back on the activity.
     */
    public void checkRegionCode() {
        if (Util.isEmpty(activity.regionCode)) {
            CityDbAdapter dbAdapter = new CityDbAdapter(activity);
            CityModel model = dbAdapter.getParentRegionCode(activity.cityName);
            activity.regionCode = model.getRegionCode();
        }
    }

    /**
     * Parses timeStr as yyyy-MM-dd, formats it with pat and prefixes a day word. The gap to
     * nowDate must be exactly 0, 86,400,000 or 172,800,000 ms for 今天, 明天 or 后天, so nowDate has to
     * fall on the same midnight as parsed dates. Any other gap, including a nowDate carrying a
     * time of day, falls back to the weekday name.
     */
    public String getDate(String pat, Date nowDate, String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date nextStr = null;
        try {
            nextStr = sdf.parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleDateFormat format = new SimpleDateFormat(pat);
        String dateStr = format.format(nextStr);
        long dis = nextStr.getTime() - nowDate.getTime();
        int todayDis = 0;
        int tomDis = 24 * 60 * 60 * 1000;
        if (dis == todayDis) {
            dateStr = "今天" + dateStr;
        } else if (tomDis == dis) {
            dateStr = "明天" + dateStr;
        } else if (24 * 60 * 60 * 1000 * 2 == dis) {
            dateStr = "后天" + dateStr;
        } else {
            String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            Calendar c1 = Calendar.getInstance();
            c1.setTime(nextStr);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday gives 4, which
            // selects WEEK[3], 周三.
            int dayIndex = c1.get(Calendar.DAY_OF_WEEK);
            if (dayIndex < 1 || dayIndex > 7) {
            } else {
                dateStr = WEEK[dayIndex - 1] + dateStr;
            }
        }
        return dateStr;
    }

    /**
     * Copies the cinema's name, address, collection state, logo and id into a TheatreData extra.
     * It also passes along the activity's selected film id, film name, dateStr and mcrrDate.
     */
    public void enterMovieTheaterDetail(OutputFilmListData.DatasEntity.CinemaInfoListEntity theatreData) {
        TheatreData theatreData1 = new TheatreData();
        theatreData1.cinemaName = theatreData.getCinemaName();
        theatreData1.addr = theatreData.getAddr();
        theatreData1.isCollection= theatreData.getIsCollection();
        theatreData1.logo = theatreData.getLogo();

        theatreData1.cinemaId = theatreData.getCinemaId();

        theatreData1.logo = theatreData.getLogo();
        Intent intent = new Intent(activity, MovieTheaterDetailActivity.class);
        intent.putExtra("cinemaId",""+theatreData.getCinemaId());
        intent.putExtra("theatreData", theatreData1);
        intent.putExtra("selectFilmId", activity.filmId);
        intent.putExtra("selectFilmName", activity.filmName);
        intent.putExtra("dateStr", activity.dateStr);
        intent.putExtra("mcrrDate", activity.mcrrDate);
        activity.startActivity(intent);
    }

    /**
     * Builds the popup but does not show it: a list of activity.mAdapter items with the given
     * click listener, stored in activity.popView, tempList and pop.
     */
    public void showPopwindom(AdapterView.OnItemClickListener itemClick) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        activity.popView = inflater.inflate(R.layout.region_select_pop_view, null);
        activity.tempList = (SelfAdaptionListView) activity.popView.findViewById(R.id.region_select_list);
        activity.tempList.setCountNum((float) 5.5);
        activity.tempList.setAdapter(activity.mAdapter);
        activity.tempList.setOnItemClickListener(itemClick);
        activity.pop = new PopupWindow(activity.popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A non-null background is what lets setOutsideTouchable dismiss the window on older
        // Android versions.
        activity.pop.setBackgroundDrawable(new BitmapDrawable());
        activity.pop.setOutsideTouchable(true);//点击其他地方消失
        activity.pop.setFocusable(true);
    }

}
