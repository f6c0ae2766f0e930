/*
 * Fills cinema list rows from TheatreData through the AsyncListAdapter hooks: getViewHolder makes
 * the holder, bindView finds its views, and setViewContent writes the data. A row shows the cinema
 * name, an optional distance and an optional ticket label, and its picture is always hidden.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TheatreData;

public class MovieTheatreAdapter extends AsyncListAdapter<TheatreData, MovieTheatreAdapter.MovieTheatreViewHolder> {

    public class MovieTheatreViewHolder {
        ImageView filmitem_picture;

        TextView filmitem_name;

        TextView distance;

        TextView counts;

        TextView buy_exchange_ticket;

        LinearLayout distancell;
    }

    public MovieTheatreAdapter(Context context, ListView listView, int layoutResource, RetryCallback retryCallback) {
        super(context, listView, layoutResource, retryCallback);

        // Keeps the context in the inherited field as well as passing it to the base constructor.
        this.context = context;

    }

    @Override
    public final MovieTheatreViewHolder getViewHolder() {
        return new MovieTheatreViewHolder();
    }

    @Override
    public final void bindView(MovieTheatreViewHolder h, View convertView) {

        h.filmitem_picture = (ImageView) convertView.findViewById(R.id.filmitem_picture);
        h.filmitem_name = (TextView) convertView.findViewById(R.id.filmitem_name);
        h.distance = (TextView) convertView.findViewById(R.id.distance);
        h.counts = (TextView) convertView.findViewById(R.id.counts);
        h.buy_exchange_ticket = (TextView) convertView.findViewById(R.id.buy_exchange_ticket);
        h.distancell = (LinearLayout) convertView.findViewById(R.id.distancell);

    }

    @Override
    public final void setViewContent(MovieTheatreViewHolder h, TheatreData d) {

        // 不显示图片
        h.filmitem_picture.setVisibility(View.GONE);
        h.filmitem_name.setText(d.cinemaName);

        // The distance string is parsed only to test for zero. So "0" or "0.0" hides the distance
        // area, while "1.2" is shown as the text 1.2 unchanged.
        if (Double.valueOf(d.distance) == 0) {
            h.distancell.setVisibility(View.GONE);
        } else {
            h.distancell.setVisibility(View.VISIBLE);
            h.distance.setText(d.distance);
        }

        // Without tickets the label is set to empty rather than hidden, which also clears text
        // left from a recycled row.
        if (d.hasTicket == true) {
            h.buy_exchange_ticket.setText("买兑换券");
        } else {
            h.buy_exchange_ticket.setText("");
        }

    }

}
