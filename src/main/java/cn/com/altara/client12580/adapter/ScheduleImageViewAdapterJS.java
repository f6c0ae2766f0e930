/*
 * Feeds movie posters to a Gallery from a list of CinemaMovie, given either directly or taken from
 * MovieScheduleInfo entries, one poster per entry. Both addData overloads end in the List version,
 * which replaces the whole list instead of appending. getView reuses the recycled ImageView, sizes
 * it 70x105 dp and loads filmLogo, turning relative names into full URLs. selectItem is only
 * stored and returned for callers.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CinemaMovie;
import cn.com.altara.client12580.model.MovieScheduleInfo;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ScheduleImageViewAdapterJS extends BaseAdapter {

    private Context context;
    /**
     * Created here and never reassigned, so the null checks below always find a list. getData
     * returns this same instance, so changes a caller makes to it show up in the adapter.
     */
    private ArrayList<CinemaMovie> list = new ArrayList<>();
    private Gallery gallery;
    private int selectItem;

    public ScheduleImageViewAdapterJS(Context context, Gallery gallery) {
        this.context = context;
        this.gallery = gallery;
    }

    /**
     * 旧版影院页：以排期信息给出海报
     */
    public ScheduleImageViewAdapterJS(Context context, ArrayList<MovieScheduleInfo> list, Gallery gallery) {
        this(context, gallery);
        addData(list);
    }

    public int getCount() {
        return list != null ? list.size() : 0;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return this.selectItem;
    }

    public void clearData() {
        if (list != null) {
            list.clear();
        }
    }

    public ArrayList<CinemaMovie> getData() {
        return this.list;
    }

    /**
     * Clears first and then copies, so calling it twice keeps only the second batch. Callers still
     * need notifyDataSetChanged to redraw.
     */
    public void addData(List<CinemaMovie> list) {

        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        }
    }

    /**
     * 排期信息中的影片，一条排期一张海报
     */
    public void addData(ArrayList<MovieScheduleInfo> infos) {
        List<CinemaMovie> movies = new ArrayList<>();
        for (MovieScheduleInfo info : infos) {
            movies.add(info.simpleCinemaFilmVo);
        }
        addData(movies);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        CinemaMovie mInfo = null;

        if (list != null) {
            mInfo = list.get(position);
        }

        ImageView imageView = null;
        if (convertView != null) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
        }

        imageView.setLayoutParams(new Gallery.LayoutParams(Util.dip2px(context, 70.0F), Util.dip2px(context, 105.0F)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.setBackgroundResource(R.color.white);

        if (mInfo != null) {
            String cur_img = mInfo.filmLogo;

            if (!Util.isEmpty(cur_img)) {
                // A value that already starts with "http" is used as is. Anything else is taken as
                // a file name under the poster base URL, so "a.jpg" becomes that base followed by
                // "a.jpg".
                if (cur_img.startsWith("http")) {
                    ImageLoadUtil.loadImg(context, cur_img, imageView);
                } else {
                    ImageLoadUtil.loadImg(context, "http://www.movies.example/data/newmovie/movieimg/" + cur_img, imageView);
                }

            } else {
                // Only the empty-logo case sets the default picture. When mInfo is null, a reused
                // view keeps whatever image it showed before.
                imageView.setImageResource(R.drawable.defaultpic_big);
            }
        }
        return imageView;
    }

}
