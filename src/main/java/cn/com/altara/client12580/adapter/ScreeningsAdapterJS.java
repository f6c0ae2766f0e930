/*
 * Lists a cinema's screenings in a grid, one cell per MovieSchedule, with start and end time,
 * hall, language and version, and sale price. Rows whose ts is empty or "0" are sellable and get a
 * "购票" button; any other ts greys the row and shows "停售" with no click action. The buy button
 * sends the user to login, phone binding or seat selection depending on AccountInfo. It hands the
 * seat screen the schedule plus mTodayDate and mFilmLogo, so those two should be set before rows
 * can be tapped. The ViewHolder keeps each cell's views and original colors so recycled cells can
 * be restored.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.MovieSelectSeatActivity;
import cn.com.altara.client12580.MovieTheaterDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MovieSchedule;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScreeningsAdapterJS extends BaseAdapter {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = "ScreeningsAdapter";
    private LayoutInflater mInflater;
    /**
     * Never reassigned. addData appends to it and clearData empties it, so replacing the
     * screenings takes clearData followed by addData.
     */
    private ArrayList<MovieSchedule> list = new ArrayList<>();
    private Context context;
    private String mFilmLogo;// 选中影城的logo
    private String mTodayDate;// 当天的日期
    private String mDuration;

    /**
     * mTodayDate is passed unchanged to seat selection as "today" in the bundle.
     */
    public String getmTodayDate() {
        return mTodayDate;
    }

    public void setmTodayDate(String mTodayDate) {
        this.mTodayDate = mTodayDate;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public ScreeningsAdapterJS(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public ScreeningsAdapterJS(Context context, ArrayList<MovieSchedule> list) {
        this(context);
        addData(list);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public MovieSchedule getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 得到以分钟表示的时间差，参数为空或解析出错时返回 0
    private long getDiffTime(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        long diff = 0;
        if (startTime == null || endTime == null) {
            return diff;
        }

        if ("".equals(startTime) || "".equals(endTime)) {
            return diff;
        }

        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        try {
            startCalendar.setTime(sdf.parse(startTime));
            endCalendar.setTime(sdf.parse(endTime));
            diff = (endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / (1000 * 60);
            // diff 就是分钟表示的时长
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The default text colors and the button background are captured from the freshly inflated
        // layout before any row changes them. A recycled cell may have been greyed for a stopped
        // screening, and these saved values are what the sellable branch puts back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gridview_screenings_js, null);
            holder = new ViewHolder();

            holder.tvScrStartTime = (TextView) convertView.findViewById(R.id.tvScrStartTime);
            holder.tvScrMovieType = (TextView) convertView.findViewById(R.id.tvScrMovieType);
            holder.tvScrMovieHall = (TextView) convertView.findViewById(R.id.tvScrMovieHall);
            holder.btnChooseSeat = (Button) convertView.findViewById(R.id.btn_choose_seat);
            holder.tvScrEndTime = (TextView) convertView.findViewById(R.id.tvScrEndTime);
            holder.price = (TextView) convertView.findViewById(R.id.price_sale);
            holder.defaultColors = new ColorStateList[] { holder.tvScrStartTime.getTextColors(),
                    holder.tvScrEndTime.getTextColors(), holder.tvScrMovieType.getTextColors(),
                    holder.tvScrMovieHall.getTextColors(), holder.price.getTextColors(),
                    holder.btnChooseSeat.getTextColors() };
            holder.defaultBackground = holder.btnChooseSeat.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // mSchedule is final so the click listener below holds this row's schedule. A new listener
        // is set on each bind, so a recycled cell never keeps an older row's schedule.
        final MovieSchedule mSchedule = list.get(position);
        if (mSchedule != null) {
            String listTime = mSchedule.listTime;
            if (Util.isNotEmpty(listTime)) {
                holder.tvScrStartTime.setText(listTime.trim());
                holder.tvScrStartTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvScrStartTime.setText("");
                holder.tvScrStartTime.setVisibility(View.GONE);
            }

            if (Util.isNotEmpty(mSchedule.hallName)) {
                holder.tvScrMovieHall.setText(mSchedule.hallName);
                holder.tvScrMovieHall.setVisibility(View.VISIBLE);
            } else {
                holder.tvScrMovieHall.setVisibility(View.GONE);
            }
            String type = mSchedule.type;
            String lang = mSchedule.lang;
            // Missing parts become "" so the label is language followed by version; for example,
            // lang "EN" and type "3D" give "EN3D". The view is hidden only when both are empty.
            if (Util.isEmpty(type)) {
                type = "";
            }
            if (Util.isEmpty(lang)) {
                lang = "";
            }
            if (Util.isEmpty(lang + type)) {
                holder.tvScrMovieType.setVisibility(View.GONE);
            } else {
                holder.tvScrMovieType.setText(lang + type);
                holder.tvScrMovieType.setVisibility(View.VISIBLE);
            }

            String price = "";

            // priceSale is divided by 100 for display and then trimmed by deleteZero, so "3550"
            // gives 35.5, and if formatted as "35.50" it ends as "35.5". A null or non-numeric
            // priceSale throws here; the empty catch absorbs it and leaves price empty, which
            // hides the price view.
            try {
                price = Util.showTwoNumAfterPoint(Double.valueOf(mSchedule.priceSale) / 100);
                price = deleteZero(price);
            } catch (Exception e) {

            }

            if (Util.isNotEmpty(price)) {
                holder.price.setText(context.getResources().getString(R.string.rmb) + price);
                holder.price.setVisibility(View.VISIBLE);
            } else {
                holder.price.setVisibility(View.GONE);
            }

            if (mSchedule.priceMarket != null && !"".equals(mSchedule.priceMarket)) {
                try {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(context.getResources().getString(R.string.rmb));
                    builder.append(Util.getNumber(Double.parseDouble(mSchedule.priceMarket) / 100));
                    builder.setSpan(new StrikethroughSpan(), 0, builder.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (NumberFormatException e) {

                }
            }

            if (Util.isNotEmpty(mSchedule.leaveOut)) {
                holder.tvScrEndTime.setText(mSchedule.leaveOut.trim() + "散场");
                holder.tvScrEndTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvScrEndTime.setVisibility(View.GONE);
            }

            // An empty ts or "0" marks a sellable screening. Every text color and the button
            // background are reset from defaultColors in the order they were captured (start, end,
            // type, hall, price, button), because the cell may have been greyed on an earlier
            // bind.
            if (Util.isEmpty(mSchedule.ts) || "0".equals(mSchedule.ts)) { // 有效

                holder.tvScrStartTime.setTextColor(holder.defaultColors[0]);
                holder.tvScrEndTime.setTextColor(holder.defaultColors[1]);
                holder.tvScrMovieType.setTextColor(holder.defaultColors[2]);
                holder.tvScrMovieHall.setTextColor(holder.defaultColors[3]);
                holder.price.setTextColor(holder.defaultColors[4]);
                holder.btnChooseSeat.setTextColor(holder.defaultColors[5]);
                holder.btnChooseSeat.setBackgroundDrawable(holder.defaultBackground);
                holder.btnChooseSeat.setText("购票");
                holder.btnChooseSeat.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Three cases are checked in order. If the user is not logged in,
                        // LoginActivity starts for a result through MovieTheaterDetailActivity. If
                        // logged in without a terminalId, the bind-phone dialog shows. Otherwise
                        // seat selection opens. The casts mean the adapter's context must be a
                        // MovieTheaterDetailActivity for the first case and a BaseActivity for the
                        // second.
                        if (!AccountInfo.isLogon) {
                            final Intent intent = new Intent(context, LoginActivity.class);
                            ((MovieTheaterDetailActivity) context).startActivityForResult(intent, MovieTheaterDetailActivity.REQUEST_LOGIN_CODE);
                        } else if (null == AccountInfo.terminalId || AccountInfo.terminalId.length() == 0) {
                            ((BaseActivity) context).showDialog(BaseActivity.DIALOG_BIND_PHONE);

                        } else {
                            // The schedule and today's date travel inside a Bundle stored under
                            // "bundle", while the logo is a separate top-level extra "filmLogo".
                            final Intent intent = new Intent(context, MovieSelectSeatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("movieSchedule", mSchedule);
                            bundle.putString("today", mTodayDate);
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("filmLogo", mFilmLogo);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {

                // Any other ts value gives every text and the button the same
                // mylife_circle_taskBtn_do color, switches the button to the btn_gray_stroke
                // background and removes its click listener, so tapping does nothing.
                holder.tvScrStartTime.setTextColor(context.getResources().getColor(R.color.mylife_circle_taskBtn_do));
                holder.tvScrEndTime.setTextColor(context.getResources().getColor(R.color.mylife_circle_taskBtn_do));
                holder.tvScrMovieType.setTextColor(context.getResources().getColor(R.color.mylife_circle_taskBtn_do));
                holder.tvScrMovieHall.setTextColor(context.getResources().getColor(R.color.mylife_circle_taskBtn_do));
                holder.price.setTextColor(context.getResources().getColor(R.color.mylife_circle_taskBtn_do));

                holder.btnChooseSeat.setText("停售");
                holder.btnChooseSeat.setTextColor(context.getResources().getColor(R.color.mylife_circle_taskBtn_do));
                holder.btnChooseSeat.setBackgroundResource(R.drawable.btn_gray_stroke);
                holder.btnChooseSeat.setOnClickListener(null);
            }
        }
        return convertView;
    }

    /**
     * Trims trailing zeros from a two-decimal string. "35.00" loses its last three characters and
     * becomes "35", "35.50" loses one and becomes "35.5", and "35.55" is unchanged. Null input or
     * input shorter than two characters throws inside the try, which logs the error and returns
     * null.
     */
    private String deleteZero(String result) {
        try {
            String subfirst = result.substring(result.length() - 2, result.length() - 1);
            if (result.substring(result.length() - 1, result.length()).endsWith("0")) {
                if (subfirst.endsWith("0")) {
                    result = result.substring(0, result.length() - 3);// 两位小数都是0时去掉小数点及小数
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
     * Cached on each inflated cell through setTag. defaultColors holds six text colors in the
     * order start time, end time, type, hall, price, button, and defaultBackground holds the
     * button's original drawable.
     */
    public class ViewHolder {
        private TextView tvScrStartTime;
        private TextView tvScrMovieType;
        private TextView tvScrMovieHall;
        private Button btnChooseSeat;
        private TextView tvScrEndTime;
        private TextView price;
        private ColorStateList[] defaultColors;
        private Drawable defaultBackground;
    }

    public void clearData() {
        list.clear();
    }

    /**
     * Appends instead of replacing, so call clearData first to show a new set. A null list throws
     * from addAll.
     */
    public void addData(List<MovieSchedule> list) {
        this.list.addAll(list);
    }

    // 设置选中影城的logo
    public void setSelectedLogo(String logo) {
        mFilmLogo = logo;
    }

    public String getSelectedLog() {
        return mFilmLogo;
    }

}
