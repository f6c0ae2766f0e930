/*
 * Fills news list rows, one MovieChannelNews per row, through the AsyncListAdapter hooks:
 * getViewHolder makes the holder, bindView finds its four views, and setViewContent writes
 * picture, title, date and brief. The hooks are final, so subclasses cannot change how a row is
 * built.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.MovieChannelNews;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

public class MovieChannelNewsAdapter
        extends AsyncListAdapter<MovieChannelNews, MovieChannelNewsAdapter.MovieChannelNewsViewHolder> {

    public class MovieChannelNewsViewHolder {
        ImageView informationpicture;

        TextView informationtitle;

        TextView informationdate;

        TextView informationcontent;

    }

    public MovieChannelNewsAdapter(Context context, ListView listView, int layoutResource, RetryCallback retryCallback) {
        super(context, listView, layoutResource, retryCallback);

        this.context = context;

    }

    @Override
    public final MovieChannelNewsViewHolder getViewHolder() {
        return new MovieChannelNewsViewHolder();
    }

    @Override
    public final void bindView(MovieChannelNewsViewHolder h, View convertView) {

        h.informationpicture = (ImageView) convertView.findViewById(R.id.informationpicture);
        h.informationtitle = (TextView) convertView.findViewById(R.id.informationtitle);
        h.informationdate = (TextView) convertView.findViewById(R.id.informationdate);
        h.informationcontent = (TextView) convertView.findViewById(R.id.informationcontent);

    }

    @Override
    public final void setViewContent(MovieChannelNewsViewHolder h, MovieChannelNews d) {

        // The placeholder is set before loadImg is asked for logoPath, so the row shows it unless
        // the loader replaces it.
        h.informationpicture.setImageResource(R.drawable.defaultpic_big);

        ImageLoadUtil
                        .loadImg(context,  d.logoPath, h.informationpicture);

        h.informationtitle.setText(d.title);

        // A null or empty startTime blanks the date. Otherwise the date from Util.formatDateTime
        // is shown after a leading full-width space.
        if (d.startTime == null || "".equals(d.startTime)) {
            h.informationdate.setText("");
        } else {
            String showDate = Util.formatDateTime(d.startTime);
            h.informationdate.setText("　" + showDate);
        }

        h.informationcontent.setText(d.brief);

    }

}
