/*
 * Fills film grid cells through the three hooks AsyncListAdapter takes from a subclass.
 * getViewHolder makes an empty MovieHolder, bindView looks up its views in a cell, and
 * setViewContent writes one MovieData into them. Films of type 1 show the grade area and hide the
 * date; films of type 2 show a release date and a blank score.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.MovieData;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

public class MovieAdapter extends AsyncListAdapter<MovieData, MovieAdapter.MovieHolder> {

    public class MovieHolder {
        // 电影图标
        ImageView filmLogo;

        TextView filmName;

        TextView score;

        TextView tvFilmdate;

        TextView actor;

        TextView duration;

        TextView mPercentTv;

        ProgressBar mProgressBar;

        LinearLayout ll_movie_grade;

    }

    public MovieAdapter(Context context, GridView gridView, int layoutResource, RetryCallback retryCallback) {
        super(context, gridView, layoutResource, retryCallback);

        // Stores the context in the inherited field that setViewContent passes to the image
        // loader.
        this.context = context;

    }

    @Override
    public MovieHolder getViewHolder() {

        return new MovieHolder();
    }

    @Override
    public void bindView(MovieHolder h, View convertView) {
        h.filmLogo = (ImageView) convertView.findViewById(R.id.movie_image);
        h.filmName = (TextView) convertView.findViewById(R.id.movie_name);
        h.score = (TextView) convertView.findViewById(R.id.movie_grade);
        h.tvFilmdate = (TextView) convertView.findViewById(R.id.tvFilmdate);
        h.actor = (TextView) convertView.findViewById(R.id.movie_actor);
        h.duration = (TextView) convertView.findViewById(R.id.movie_duration);

        h.ll_movie_grade = (LinearLayout) convertView.findViewById(R.id.ll_movie_grade);

    }

    @Override
    public void setViewContent(MovieHolder h, MovieData d) {

        try {

            // The placeholder background goes in first, so the cell has an image behind it
            // whatever the logo path holds.
            h.filmLogo.setBackgroundResource(R.drawable.defaultpic_big);

            // Only a logo path longer than one character is loaded; a null, empty or one-character
            // path gets the placeholder image.
            if (d.filmLogo != null && d.filmLogo.length() > 1) {

                ImageLoadUtil.loadImg(context, d.filmLogo, h.filmLogo);

            } else {
                h.filmLogo.setImageResource(R.drawable.defaultpic_big);
            }

            h.filmName.setText(d.filmName);

            // Null, empty and "0" scores show nothing. Any other score goes through
            // showMoreOneNumAfterPoint with a 分 suffix, and a score that does not parse as a
            // double, such as "abc", is shown raw as abc分.
            if (d.score == null || "".equals(d.score) || "0".equals(d.score)) {
                h.score.setText("");
            } else {

                try {
                    h.score.setText(Util.showMoreOneNumAfterPoint(Double.parseDouble(d.score)) + "分");
                } catch (Exception e) {
                    h.score.setText(d.score + "分");
                }

            }

            h.actor.setText(d.actor);

            // Shows type/duration when both are present, so Drama and 120min give Drama/120min;
            // when one is missing, only the other is shown.
            if ("".equals(d.duration) || d.duration == null) {
                h.duration.setText(d.filmType);
            } else if ("".equals(d.filmType) || d.filmType == null) {
                h.duration.setText(d.duration);
            } else {
                h.duration.setText(d.filmType + "/" + d.duration);

            }

            // 正在上映
            if (d.type == 1) {
                h.tvFilmdate.setVisibility(View.GONE);// 播放日期
                h.ll_movie_grade.setVisibility(View.VISIBLE);
            }
            // 即将上映
            else if (d.type == 2) {
                h.score.setText("");

                h.tvFilmdate.setVisibility(View.VISIBLE);// 播放日期
                // Only the first eight characters of showTime are formatted; a shorter string
                // throws and lands in the outer catch.
                String showTime = Util.formatDateTime(d.showTime.substring(0, 8));
                h.tvFilmdate.setText(showTime);

            }
        } catch (Exception e) {
            // A failure is logged as a warning, and the cell keeps whatever was set before the
            // failure.
            LogUtil.w("MovieAdapter",e.toString());
        }

    }

}
