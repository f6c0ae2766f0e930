/*
 * Renders one cinema row in a list: name, address, distance, show times, a price, and icons for
 * seat, ticket and favourite. getCurrentView inflates the row, the constructor binds the views and
 * keeps the click listener, and bindView routes into setView, which casts the model to
 * CinemaInfoListEntity and fills every view. Rows marked as collections also get one tappable
 * child per schedule, which opens MovieSelectSeatActivity through setSgOclck. A tap elsewhere on
 * the row hands the model to the listener. Prices and distances pass through string helpers that
 * fall back to the raw text when parsing fails.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.MovieSelectSeatActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.MovieSchedule;
import cn.com.altara.client12580.model.OutputFilmListData;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickObjectListener;
import cn.com.altara.client12580.utils.Util;

import java.text.SimpleDateFormat;
import java.util.List;

public class FileListViewHolder extends BaseRecyclerViewHolder {

    public static final String LOG_TAG = "FileListViewHolder";
    /**
     * Receives the whole model when the row is tapped, and an index from ItemClick; it is set in
     * the constructor after the views are bound.
     */
    private RecyclerViewItemClickObjectListener listener;
    @Bind(R.id.ll_inerRoot)
    LinearLayout llInerRoot;
    @Bind(R.id.rl_film_root)
    RelativeLayout rlFilmRoot;
    @Bind(R.id.icon_fav)
    View iconFav;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.view_price)
    LinearLayout viewPrice;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.icon_zuo)
    View iconZuo;
    @Bind(R.id.icon_quan)
    View iconQuan;
    @Bind(R.id.tv_play_time)
    TextView tvPlayTime;
    @Bind(R.id.view_play_time)
    LinearLayout viewPlayTime;
    /**
     * Static and shared by every instance; getCurrentView returns each row without storing it here.
     */
    private static View view;

    public FileListViewHolder(Context context, View view, RecyclerViewItemClickObjectListener listener) {
        super(context, view);
        ButterKnife.bind(this, view);
        this.listener = listener;
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cinema_list, parent, false);
        return view;
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // Any exception stops setView at that step and is only logged, so views not yet reached
        // keep the values from this holder's previous row.
        try {
            setView(model);
        } catch (Exception e) {
            LogUtil.i(LOG_TAG, e.getMessage());
        }
    }

    private void setView(final BaseRecyclerModel model) {
        ((View) rlFilmRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(model);
            }
        });
        final OutputFilmListData.DatasEntity.CinemaInfoListEntity theatreData = (OutputFilmListData.DatasEntity.CinemaInfoListEntity) model;
        tvName.setText(theatreData.getCinemaName());
        tvAddress.setText(theatreData.getAddr());
        tvDistance.setText(getShowDistance(theatreData.getDistance()) + "km");
        // With no schedules, tvPlayTime is cleared.
        if (theatreData.getSchedules() != null && theatreData.getSchedules().size() > 0) {
            // Each time is followed by " | ", so two schedules A and B build "A | B | ".
            String time = "";
            for (int i = 0; i < theatreData.getSchedules().size(); i++) {
                time += theatreData.getSchedules().get(i).getListTime() + " | ";
            }
            // Up to four schedules drop the last two characters, leaving "A | B " in the example.
            // More than four drop only the trailing space, so the text ends in " |".
            if (theatreData.getSchedules().size() <= 4) {
                tvPlayTime.setText(time.substring(0, time.length() - 2));
            } else {
                tvPlayTime.setText(time.substring(0, time.length() - 1));
            }
        } else {
            tvPlayTime.setText("");
        }


        // Only an isCollection of exactly "1" expands the schedules; putting the literal first
        // means a null value simply takes the else branch.
        if ("1".equals(theatreData.getIsCollection())) {
            iconFav.setVisibility(View.VISIBLE);
            llInerRoot.setVisibility(View.VISIBLE);
            // Children are removed first because a recycled holder would otherwise append a second
            // set of schedule views to those from an earlier row.
            llInerRoot.removeAllViews();
            List<OutputFilmListData.DatasEntity.CinemaInfoListEntity.SchedulesEntity> schedules = theatreData.getSchedules();
            for (int i = 0; i < schedules.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_item_film_list, null);
                TextView tv_showTime = (TextView) view.findViewById(R.id.tv_showTime);
                tv_showTime.setText(schedules.get(i).getListTime());
                TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
                tv_type.setText(schedules.get(i).getLang() + schedules.get(i).getType());
                TextView tv_preice = (TextView) view.findViewById(R.id.tv_preice);
                tv_preice.setText("￥" + getShowPrice(schedules.get(i).getPriceSale()));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                int m = Util.dip2px(context, 3);
                lp.setMargins(m, m, m, m);
                view.setLayoutParams(lp);
                // The entity is held in a final local so that each child's click handler opens the
                // schedule it was built for.
                final OutputFilmListData.DatasEntity.CinemaInfoListEntity.SchedulesEntity schedulesEntity = schedules.get(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSgOclck(theatreData, schedulesEntity);
                    }
                });
                llInerRoot.addView(view);
            }
            // The plain time line is hidden while the child views are shown, and the else branch
            // reverses both, so every bind sets each visibility explicitly.
            viewPlayTime.setVisibility(View.GONE);
        } else {
            llInerRoot.setVisibility(View.GONE);
            iconFav.setVisibility(View.GONE);
            viewPlayTime.setVisibility(View.VISIBLE);

        }
        if (theatreData.getHasTicket()) {
            iconQuan.setVisibility(View.VISIBLE);
        } else {
            iconQuan.setVisibility(View.GONE);
        }
        // Util.isNotEmpty guards the equals call, so a null or empty isSeat hides iconZuo.
        if (Util.isNotEmpty(theatreData.getIsSeat()) && theatreData.getIsSeat().equals("1")) {
            iconZuo.setVisibility(View.VISIBLE);
        } else {
            iconZuo.setVisibility(View.GONE);
        }
        // With no ticket price, the whole price area is hidden rather than showing an empty value.
        if (Util.isNotEmpty(theatreData.getTicketPrice())) {
            tvPrice.setText("￥" + getShowPrice(theatreData.getTicketPrice()));
            viewPrice.setVisibility(View.VISIBLE);
        } else {
            viewPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the schedule's fields into a MovieSchedule and puts it in a Bundle under
     * "movieSchedule". It adds "today", the current date formatted as yyyy-MM-dd with the dashes
     * removed, which gives eight digits. The bundle is sent under the "bundle" extra, together
     * with the cinema's logo as "filmLogo".
     */
    private void setSgOclck(OutputFilmListData.DatasEntity.CinemaInfoListEntity theatreData, OutputFilmListData.DatasEntity.CinemaInfoListEntity.SchedulesEntity schedulesEntity) {
        Intent intent = new Intent(context, MovieSelectSeatActivity.class);
        Bundle bundle = new Bundle();
        MovieSchedule movieSchedule = new MovieSchedule();
        movieSchedule.priceSale = schedulesEntity.getPriceSale();
        movieSchedule.listDate = schedulesEntity.getListDate();
        movieSchedule.agentListId = schedulesEntity.getAgentListId();
        movieSchedule.cinemaName = schedulesEntity.getCinemaName();
        movieSchedule.filmName = schedulesEntity.getFilmName();
        movieSchedule.hallName = schedulesEntity.getHallName();
        movieSchedule.type = schedulesEntity.getType();
        movieSchedule.lang = schedulesEntity.getLang();
        movieSchedule.listTime = schedulesEntity.getListTime();
        movieSchedule.cinemaId = schedulesEntity.getCinemaId();
        bundle.putSerializable("movieSchedule", movieSchedule);
        long ts = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        bundle.putString("today", sdf.format(ts).replaceAll("-", ""));
        intent.putExtra("bundle", bundle);
        intent.putExtra("filmLogo", theatreData.getLogo());
        context.startActivity(intent);
    }

    /**
     * Parses the price and divides it by 100, so "2550" becomes 25.5 before Util formats it and
     * deleteZero trims trailing zeros. If parsing throws, the input string is returned unchanged.
     */
    private String getShowPrice(String price) {
        String result = price;
        try {
            double dPrice = Double.parseDouble(price) / 100;
            result = Util.showTwoNumAfterPoint(dPrice);
            result = deleteZero(result);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * For a two-decimal string, "25.00" loses its last three characters to give "25", "25.50"
     * loses one to give "25.5", and "25.55" is kept. A string shorter than two characters throws,
     * and the method then returns null.
     */
    private String deleteZero(String result) {
        try {
            String subfirst = result.substring(result.length() - 2, result.length() - 1);
            if (result.substring(result.length() - 1, result.length()).endsWith("0")) {
                if (subfirst.endsWith("0")) {
                    result = result.substring(0, result.length() - 3);
                } else {
                    result = result.substring(0, result.length() - 1);
                }
            }
        } catch (Exception e) {
            LogUtil.e("去除价格0：", e.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * Divides the distance by 1000, so "1500" becomes 1.5 before Util.showOnlyOneNumAfterPoint
     * formats it; setView appends "km". An unparsable value is returned as given.
     */
    private String getShowDistance(String distance) {
        String result = distance;
        try {
            double dDistance = Double.parseDouble(distance) / 1000;
            result = Util.showOnlyOneNumAfterPoint(dDistance);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A click handler that forwards a fixed index to the listener, and skips the call when no
     * listener is set.
     */
    class ItemClick implements View.OnClickListener {
        int index;

        public ItemClick(int index) {
            this.index = index;
        }


        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onItemClick(index);
            }
        }
    }


}
