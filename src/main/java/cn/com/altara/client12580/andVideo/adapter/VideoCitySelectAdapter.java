/*
 * Lists cities for selection, one inflated row per VideoCityModel, and shows the selected city in
 * blue with a check mark. The adapter itself is the click listener of every row. Each bind stores
 * the row's current model as the view's tag, so a tap reports whichever city the recycled row now
 * shows to the listener set through setOnItemClickListener.
 */
package cn.com.altara.client12580.andVideo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.andVideo.model.VideoCityModel;

import java.util.List;

public class VideoCitySelectAdapter extends RecyclerView.Adapter<VideoCitySelectAdapter.CityViewHolder> implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final List<VideoCityModel> cityList;



    /**
     * Null until it is set, and while it is null, taps are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, VideoCityModel model);
    }



    public VideoCitySelectAdapter(Context context, List<VideoCityModel> cityList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.cityList = cityList;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_video_city, parent, false);
        CityViewHolder holder = new CityViewHolder(view);
        // One listener is attached when the row is created rather than on each bind, because the
        // model it reports is read from the tag at tap time.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        // Setting the tag here keeps it in step with the row's content after recycling.
        holder.itemView.setTag(cityList.get(position));
        holder.textView.setText(cityList.get(position).getName());
        if (cityList.get(position).getSelected()) {
            holder.textView.setTextColor(Color.parseColor("#3990FF"));
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            // Unselected rows go back to the colour and mark visibility captured from the freshly
            // inflated layout. This undoes a selected style left behind on a recycled row.
            holder.textView.setTextColor(holder.defaultTextColors);
            holder.imageView.setVisibility(holder.defaultMarkVisibility);
        }
    }

    @Override
    public int getItemCount() {
        return cityList.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (VideoCityModel) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLinearLayout;
        TextView textView;
        ImageView imageView;
        ColorStateList defaultTextColors;
        int defaultMarkVisibility;

        public CityViewHolder(View itemView) {
            super(itemView);
            itemLinearLayout = (LinearLayout) itemView.findViewById(R.id.city_item);
            textView = (TextView) itemView.findViewById(R.id.city_name);
            imageView = (ImageView) itemView.findViewById(R.id.select_mark);
            // These defaults are read before any bind changes them, so they hold the layout's own
            // values.
            defaultTextColors = textView.getTextColors();
            defaultMarkVisibility = imageView.getVisibility();
        }
    }
}
