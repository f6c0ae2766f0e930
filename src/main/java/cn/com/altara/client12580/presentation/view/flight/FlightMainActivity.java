/*
 * Drives the flight search setup screen: the user picks departure and arrival cities, one-way or
 * round trip, and the departure and return dates, then a search opens FlightListActivity and
 * records the route in a history content provider. onCreate finds views, registers this activity
 * as the click listener, fills default cities and dates, and builds a prompt dialog, in that
 * order. onResume then checks whether the stored dates have fallen behind the current day. The
 * chosen dates live in public static zero-padded year/month/day/week strings, mirrored by Calendar
 * fields that are handed to the calendar screen. City, date and history sub-screens report back
 * through onActivityResult, keyed by request codes 3333, 5555, 6666 and 77.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.databases.DatabaseType;
import cn.com.altara.client12580.module.databases.HistoryTable;
import cn.com.altara.client12580.module.stat.StatAgent;
import cn.com.altara.client12580.presentation.application.AppContainer;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.calendar.CalendarActivity;
import cn.com.altara.client12580.presentation.view.activities.cityset.CityCommonActivity;
import cn.com.altara.client12580.presentation.view.activities.trains.TrainHistoryActivity;
import cn.com.altara.client12580.util.DateUtil;
import cn.com.altara.client12580.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 机票查询主页面
 */
public class FlightMainActivity extends BaseActivity {
    private Button oneWayButton; // 单程按钮
    private Button twoWayButton; // 往返按钮
    private Button searchButton; // 搜索
    private Button historyButton; // 历史记录

    private ImageButton swapButton;
    private LinearLayout startDateLayout; // 选择出发日期按钮
    private LinearLayout endDateLayout; // 选择返回日期按钮
    private TextView startCityView;
    private TextView endCityView;
    private TextView lineView;

    private TextView startWeekView;
    private TextView startMonthView;
    private TextView startDayView;

    private TextView endWeekView;
    private TextView endMonthView;
    private TextView endDayView;

    private Uri historyUri = HistoryTable.CONTENT_URI; // 历史记录uri的定义
    private Context context = this;

    /**
     * Holds "1" for one-way and "0" for round trip. It is static so isOneWay can read it without
     * an instance, and it stays null until setTripType runs from initData.
     */
    private static String tripMode; // 行程模式（单程或往返）,此处单程为1，往返为0

    private LinearLayout selectStartLayout;
    private LinearLayout selectEndLayout;

    private Date startDate;

    private Date endDate;

    private LinearLayout startLayout;
    private LinearLayout endLayout;

    /**
     * Records which city field the city picker is filling: 33 for departure, 44 for arrival.
     * onActivityResult reads it when request 3333 returns.
     */
    private int cityPickTarget;

    /**
     * saveHistory reads cursor columns by position, so this order is fixed: position 0 supplies
     * the update/delete argument, 1 is the start and 2 is the end.
     */
    public static String[] historyProjection = new String[]{"", "start", "end", "line", // history表中的列名
            "opt_time", "user_id"};

    /**
     * Stored with each history row and used as the query filter, so only flight routes are counted
     * and shown.
     */
    public static final int flightDataType = DatabaseType.FLIGHT_STATION.getValue(); // 在查询历史的时候区分数据类型

    private Calendar today; // 设置日期选择器中的今天
    /**
     * Set in initData to six months from now minus one day. setReturnDateNextDay will not push a
     * return date past this day.
     */
    private Calendar latestDate; // 设置日期选择器中的最晚日期

    private LinearLayout linearStartLayout;
    private LinearLayout linearEndLayout;

    /**
     * Created in initData. onActivityResult and setReturnDateNextDay parse with it, so they depend
     * on initData having run.
     */
    private SimpleDateFormat dateFormat;

    // 出发日期
    public static String startCity = ""; // 出发城市
    /**
     * The date strings below hold a four-digit year and two-digit month and day, for example "03"
     * and "07". Search joins them as year-month-day, and checkDateExpired and resetExpiredDates
     * parse them back to integers.
     */
    public static String endCity = ""; // 到达城市
    public static String startYear = ""; // 出发日期-年
    public static String startWeek = ""; // 出发日期-星期
    public static String startMonth = ""; // 出发日期-月
    public static String startDay = ""; // 出发日期-日
    // 返回日期
    public static String endYear = ""; // 返回日期-年
    public static String endWeek = ""; // 返回日期-星期
    public static String endMonth = ""; // 返回日期-月
    public static String endDay = ""; // 返回日期-日

    private Calendar startCalendar = Calendar.getInstance(); // 出发日期
    private Calendar endCalendar = Calendar.getInstance(); // 返回日期
    /**
     * A scratch calendar that setReturnDateNextDay moves to the computed return day before
     * formatting it.
     */
    private Calendar endDateCalendar = Calendar.getInstance(); // 未来的出发日期

    private AlertDialog promptDialog;
    /**
     * Set by checkDateExpired to 1 (one-way departure passed), 2 (round-trip return passed) or 3
     * (round-trip departure passed). resetExpiredDates reads it to decide which dates to reset.
     */
    private int promptType;

    /**
     * Read from the launching intent's "show_notification" extra, defaulting to -1. onBackPressed
     * treats 12 as arrival from the status bar.
     */
    private int notificationFlag = 0;// 状态栏过来的标志是12

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_main_activity);
        // Views must exist before listeners are attached and before initData writes default cities
        // and dates into them. initDialog must run before onResume, because checkDateExpired shows
        // the dialog.
        initViews();
        initListeners();
        initData();
        initDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so dates picked on an earlier day are caught when
        // the user comes back after midnight. It relies on initData having filled the static date
        // strings, because Integer.valueOf throws on an empty string.
        checkDateExpired();
    }

    /**
     * 将历史记录插入sqlite
     */
    private void saveHistory(String startStation, String endStation) {
        // The row is built once and reused, either to refresh a matching route or to be inserted
        // as a new one.
        ContentValues values = new ContentValues();
        values.put("start", startStation);
        values.put("end", endStation);
        values.put("opt_time", System.currentTimeMillis());
        values.put("user_id", "");
        values.put("data_type", flightDataType);

        String where = "data_type=?";
        String[] selectionArgs = {String.valueOf(flightDataType)};
        // 查询该用户的历史记录
        Cursor cursor = context.getContentResolver().query(historyUri, historyProjection, where, selectionArgs, "opt_time desc");

        int historyCount = 0;
        String newestIdString = "";
        String oldestIdString = "";
        boolean isHistoryRoute = false; // 记录是否为历史站名记录

        if (cursor != null) {
            historyCount = cursor.getCount();
            // Stops at the first row whose start and end both equal the new route. In that case
            // newestIdString holds that row's key and oldestIdString is not used.
            while (cursor.moveToNext()) {
                String historyStartStation = cursor.getString(1);
                String historyEndStation = cursor.getString(2);
                oldestIdString = cursor.getString(0);

                if (historyStartStation.equals(startStation) && historyEndStation.equals(endStation)) {
                    newestIdString = cursor.getString(0);
                    isHistoryRoute = true;
                    break;
                }
            }
            cursor.close();
        }

        // 若不是历史线路，则添加进数据库
        if (isHistoryRoute) {
            String updatewhere = "";
            // 有id就更新
            String value = newestIdString;
            context.getContentResolver().update(HistoryTable.CONTENT_URI, values, updatewhere, new String[]{value}); // 根据id来更新
        } else {
            // Keeps no more than 10 flight rows. For example, with 10 stored rows and a new route,
            // the loop visits all 10, the oldest row's key is deleted, and the insert brings the
            // count back to 10. A null cursor leaves the count at 0, so the row is simply
            // inserted.
            if (historyCount < 10) {
                context.getContentResolver().insert(historyUri, values);
            } else {
                String deltewhere = "";
                String value = oldestIdString; // 根据id来删除
                context.getContentResolver().delete(historyUri, deltewhere, new String[]{value});

                context.getContentResolver().insert(historyUri, values);
            }
        }
    }

    /**
     * 是否跨天
     */
    private void checkDateExpired() {
        // Local calendars shadow the fields of the same name, so this check does not move the
        // dates handed to the calendar screen.
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // 设置出发时间
        startCalendar.set(Integer.valueOf(startYear), Integer.valueOf(startMonth) - 1, Integer.valueOf(startDay));
        // 设置返回时间
        endCalendar.set(Integer.valueOf(endYear), Integer.valueOf(endMonth) - 1, Integer.valueOf(endDay));

        // One-way checks only the departure date. Round trip checks the return date first and only
        // then the departure date, so at most one prompt is shown and promptType names the first
        // date that failed.
        if (tripMode.equals("1")) {
            boolean isOver = DateUtil.isDateValid(startCalendar, 1);
            if (!isOver) {
                promptType = 1; // 单程跨天
                promptDialog.show();
            }

        } else {
            boolean isOver = DateUtil.isDateValid(endCalendar, 1);
            if (!isOver) {
                promptType = 2; // 往返跨天
                promptDialog.show();
            } else {
                isOver = DateUtil.isDateValid(startCalendar, 1);
                if (!isOver) {
                    promptType = 3; // 往返出发日期跨天
                    promptDialog.show();
                }
            }
        }

    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        promptDialog = new AlertDialog.Builder(context).setTitle(getString(R.string.dialog_title_prompt))
                .setMessage(getString(R.string.HOTEL_MAIN_DIA)) // 提示
                .setPositiveButton(getString(R.string.dialog_button_positive), new PromptDialogListener(this)).create();
        // Without a cancel path, the user can only leave through the positive button, whose
        // PromptDialogListener receives this activity.
        promptDialog.setCancelable(false); // 设置不能手动dismiss Dialog
    }

    /**
     * 设置日期的逻辑
     */
    final void resetExpiredDates() {
        Calendar today = Calendar.getInstance();

        // Chooses the reset from the promptType that checkDateExpired left. Every case moves the
        // departure to the current day, zero-padding single-digit values; for example, month index
        // 2 becomes "3" and then "03".
        switch (promptType) {
            case 1: // 单程出发时间跨天判断
                startYear = String.valueOf(today.get(Calendar.YEAR)); // 出发日期-年
                startMonth = String.valueOf(today.get(Calendar.MONTH) + 1); // 出发日期-月
                if (startMonth.length() == 1) {
                    startMonth = "0" + startMonth;
                }
                startDay = String.valueOf(today.get(Calendar.DATE)); // 出发日期-日
                if (startDay.length() == 1) {
                    startDay = "0" + startDay;
                }
                // showStartDate also resets startCalendar to now, which setReturnDateNextDay later
                // reads.
                showStartDate(today);
                break;
            case 2: // 往返返回时间跨天判断
                startYear = String.valueOf(today.get(Calendar.YEAR)); // 出发日期-年
                startMonth = String.valueOf(today.get(Calendar.MONTH) + 1); // 出发日期-月
                if (startMonth.length() == 1) {
                    startMonth = "0" + startMonth;
                }
                startDay = String.valueOf(today.get(Calendar.DATE)); // 出发日期-日
                if (startDay.length() == 1) {
                    startDay = "0" + startDay;
                }
                showStartDate(today);

                // 返回日期
                today.add(Calendar.DATE, 1);
                endYear = String.valueOf(today.get(Calendar.YEAR)); // 返回日期-年
                endMonth = String.valueOf(today.get(Calendar.MONTH) + 1); // 返回日期-月
                if (endMonth.length() == 1) {
                    endMonth = "0" + endMonth;
                }
                endDay = String.valueOf(today.get(Calendar.DATE)); // 返回日期-日
                if (endDay.length() == 1) {
                    endDay = "0" + endDay;
                }

                // Recomputes the return fields from the new departure date, normally the next day,
                // and updates the return labels. It also overwrites the end strings set just
                // above.
                setReturnDateNextDay();

                break;
            case 3: // 往返出发时间跨天判断
                startYear = String.valueOf(today.get(Calendar.YEAR)); // 出发日期-年
                startMonth = String.valueOf(today.get(Calendar.MONTH) + 1); // 出发日期-月
                if (startMonth.length() == 1) {
                    startMonth = "0" + startMonth;
                }
                startDay = String.valueOf(today.get(Calendar.DATE)); // 出发日期-日
                if (startDay.length() == 1) {
                    startDay = "0" + startDay;
                }
                showStartDate(today);

                // Integer.valueOf removes the zero padding, so "03" compares equal to month index
                // 2 plus 1. The return date is only moved when it lands on the new departure day.
                if (today.get(Calendar.YEAR) == Integer.valueOf(endYear)
                        && today.get(Calendar.MONTH) + 1 == Integer.valueOf(endMonth)
                        && today.get(Calendar.DATE) == Integer.valueOf(endDay)) {
                    setReturnDateNextDay(); // 到达日期如果跟出发日期相等，则设置返回日期为第二天的
                }

                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Each case is keyed by a view id registered in initListeners.
        switch (v.getId()) {
            case R.id.call:
                StatAgent.onEvent("", getClass().getName()); // 点击拨打按钮
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("")));
                break;

            case R.id.history:
                StatAgent.onEvent("", getClass().getName()); // 启动历史记录
                Intent intent = new Intent(this, TrainHistoryActivity.class);
                intent.putExtra("searchType", flightDataType);
                intent.putExtra("fromWhich", "flight");
                // Request code 77 brings back a chosen start and end name, handled in
                // onActivityResult.
                startActivityForResult(intent, 77);
                break;
            case R.id.one_way_btn:
                StatAgent.onEvent("", getClass().getName()); // 单程
                setTripType(1); // 设置模式为单程
                break;

            case R.id.two_way_btn:
                StatAgent.onEvent("", getClass().getName()); // 往返
                setTripType(2); // 设置模式为往返
                break;

            case R.id.start: // 启动城市选择
                openCityPicker();
                // The target is set after the picker is launched in one case and before it in the
                // other. Both orders work, because the result is delivered only after onClick has
                // returned.
                cityPickTarget = 33;
                break;

            case R.id.end:
                cityPickTarget = 44;
                openCityPicker();
                break;

            case R.id.change_from_to: // 出发城市和到达城市对调
                // Swaps only the visible text. The static startCity and endCity are refreshed from
                // these views when search is pressed.
                String temp = startCityView.getText().toString().trim();
                startCityView.setText(endCityView.getText().toString().trim());
                endCityView.setText(temp);
                break;

            case R.id.linear_start: // 启动城市选择
                openCityPicker();
                cityPickTarget = 33;
                break;

            case R.id.linear_end:
                cityPickTarget = 44;
                openCityPicker();
                break;

            case R.id.select_start:
                Intent i = new Intent(this, CalendarActivity.class);
                // 11111 marks one-way and 22222 round trip for the calendar screen. Both calendars
                // are passed so it can show the current choice. The result comes back under
                // request 5555, and under 6666 for the return date.
                i.putExtra("which", 2345);
                if (tripMode.equals("1")){
                	i.putExtra("one_or_two_flag", 11111);
                }else{
                	i.putExtra("one_or_two_flag", 22222);
                }
                i.putExtra("start_calendar", startCalendar); // 出发日期
                // The key spelled "end_calenar" must match the key read back when request 6666
                // returns.
                i.putExtra("end_calenar", endCalendar); // 返回日期

                startActivityForResult(i, 5555);
                break;
            case R.id.select_end:
                Intent j = new Intent(this, CalendarActivity.class);
                j.putExtra("which", 3456);
                if (tripMode.equals("1")){
                	j.putExtra("one_or_two_flag", 11111);
                }else{
                	j.putExtra("one_or_two_flag", 22222);
                }
                j.putExtra("start_calendar", startCalendar); // 出发日期
                j.putExtra("end_calenar", endCalendar); // 返回日期

                startActivityForResult(j, 6666);
                break;

            case R.id.search:
                StatAgent.onEvent("", getClass().getName()); // 查询
                startCity = startCityView.getText().toString().trim();
                endCity = endCityView.getText().toString().trim();
                // 出发站不能为空
                if ("".equals(startCity)) {
                    Toast.makeText(context, R.string.FLIGHT_NO_STARTCITY_ERROR, Toast.LENGTH_SHORT).show();
                }
                // 到达站不能为空
                else if ("".equals(endCity)) {
                    Toast.makeText(context, R.string.FLIGHT_NO_ENDCITY_ERROR, Toast.LENGTH_SHORT).show();
                }
                else if (!StringUtil.isValid(startCity)) {
                    Toast.makeText(context, R.string.flight_start_city_error,
                            Toast.LENGTH_SHORT).show();
                } else if (!StringUtil.isValid(endCity)) {
                    Toast.makeText(context, R.string.flight_end_city_error,
                            Toast.LENGTH_SHORT).show();
                } else if (endCity.equals(startCity)) {
                    Toast.makeText(context, R.string.flight_error, Toast.LENGTH_SHORT).show();
                } else {
                    // 切换到列表页面
                    Intent intent1 = new Intent(this, FlightListActivity.class);
                    intent1.putExtra("start_city_name", startCity);
                    intent1.putExtra("end_city_name", endCity);
                    // Carries tripMode as is, "1" for one-way and "0" for round trip.
                    intent1.putExtra("mark", tripMode);// 单程为1，往返为0
                    // Built from the padded strings, so it matches the yyyy-MM-dd pattern, for
                    // example month "03" and day "07".
                    intent1.putExtra("start_date", startYear + "-" + startMonth + "-" + startDay);
                    intent1.putExtra("", startWeek);
                    intent1.putExtra("end_date", endYear + "-" + endMonth + "-" + endDay);
                    intent1.putExtra("", endWeek);
                    // 添加历史记录
                    saveHistory(startCity, endCity);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * 初始化默认值
     */
    private void initData() {
    	notificationFlag = getIntent().getIntExtra("show_notification", -1);
        // Sets tripMode to "1" and hides the return-date row before any date is filled in.
        setTripType(1); // 默认单程

        startCity = AppContainer.getInstance(context).getCityName(); // 获取出发城市
        // When the stored city equals the flight_default_nj string, the destination becomes
        // flight_default_bj; any other valid city gets flight_default_nj. With no valid city, the
        // pair falls back to flight_default_bj to flight_default_nj, so the two fields never start
        // equal.
        if (StringUtil.isValid(startCity)) {
            if (startCity.equals(getResources().getString(R.string.flight_default_nj))) {
                startCityView.setText(startCity);
                endCity = getResources().getString(R.string.flight_default_bj);
                endCityView.setText(endCity);
            } else {
                startCityView.setText(startCity);
                endCity = getResources().getString(R.string.flight_default_nj);
                endCityView.setText(endCity);
            }
        } else {
            startCity = getResources().getString(R.string.flight_default_bj);
            startCityView.setText(startCity);
            endCity = getResources().getString(R.string.flight_default_nj);
            endCityView.setText(endCity);
        }

        Date date = new Date(); // 日期分别为明天和后天
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        Date date1 = calendar.getTime();
        calendar.add(Calendar.DATE, 1);
        // Departure defaults to tomorrow and return to the day after, built by adding one day
        // twice to the same calendar.
        Date date2 = calendar.getTime();

        startCalendar = Calendar.getInstance(); // 出发当天
        startCalendar.add(Calendar.DATE, +1);

        endCalendar = Calendar.getInstance(); // 到达
        endCalendar.add(Calendar.DATE, +2);

        // 限定时间为6个月
        today = Calendar.getInstance();
        latestDate = Calendar.getInstance();
        latestDate.setTimeInMillis(today.getTimeInMillis());
        latestDate.add(Calendar.MONTH, 6); // 往后推6个月
        // Counted from today, for example six months ahead minus one day, giving the last
        // selectable day inside the window.
        latestDate.add(Calendar.DATE, -1); // 将时间限定在6个月内的最后一天

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 出发
        String index = dateFormat.format(date1); // 明天
        // Splitting the yyyy-MM-dd text gives already padded parts, so no extra padding is needed
        // here.
        startYear = index.split("-")[0];
        startMonth = index.split("-")[1];
        startDay = index.split("-")[2];
        String day = "";
        // Date.getDay numbers Sunday as 0, which is mapped to day7; values 1 to 6 map to day1 to
        // day6.
        switch (date1.getDay()) {
            case 0:
                day = getString(R.string.day7);
                break;
            case 1:
                day = getString(R.string.day1);
                break;
            case 2:
                day = getString(R.string.day2);
                break;
            case 3:
                day = getString(R.string.day3);
                break;
            case 4:
                day = getString(R.string.day4);
                break;
            case 5:
                day = getString(R.string.day5);
                break;
            case 6:
                day = getString(R.string.day6);
                break;
        }
        startWeek = day;
        startMonthView.setText(startMonth + getResources().getString(R.string.MMM));
        startDayView.setText(startDay);
        startWeekView.setText(startWeek);
        // 返回
        String index1 = dateFormat.format(date2); // 后天
        endYear = index1.split("-")[0];
        endMonth = index1.split("-")[1];
        endDay = index1.split("-")[2];
        String day1 = "";
        switch (date2.getDay()) {
            case 0:
                day1 = getString(R.string.day7);
                break;
            case 1:
                day1 = getString(R.string.day1);
                break;
            case 2:
                day1 = getString(R.string.day2);
                break;
            case 3:
                day1 = getString(R.string.day3);
                break;
            case 4:
                day1 = getString(R.string.day4);
                break;
            case 5:
                day1 = getString(R.string.day5);
                break;
            case 6:
                day1 = getString(R.string.day6);
                break;
        }
        endWeek = day1;
        endMonthView.setText(endMonth + getResources().getString(R.string.MMM));
        endDayView.setText(endDay);
        endWeekView.setText(endWeek);

    }

    /**
     * 打开城市选择页面
     */
    private void openCityPicker() {
        StatAgent.onEvent("", getClass().getName()); // 出发地/到达地
        Intent intent = new Intent(this, CityCommonActivity.class);
        intent.putExtra("key_from_which", 0);
        // Either city field opens the same picker. cityPickTarget tells onActivityResult which
        // field the result belongs to.
        startActivityForResult(intent, 3333);
    }

  

    /**
     * 设置行程模式
     *
     * @param type
     */
    private void setTripType(int type) {
        switch (type) {
            case 1: // 单程
                // One-way highlights its own button, greys out the other and hides the return-date
                // row together with its separator.
                oneWayButton.setBackgroundResource(R.drawable.result_list_item_press);
                twoWayButton.setBackgroundResource(R.drawable.result_list_item_bac);
                oneWayButton.setTextColor(getResources().getColor(R.color.white));
                twoWayButton.setTextColor(getResources().getColor(R.color.graphite_grey));
                endDateLayout.setVisibility(View.INVISIBLE);
                lineView.setVisibility(View.INVISIBLE);
                tripMode = "1";// 设定标志符
                break;

            case 2: // 往返
                // Skipped when the mode is already round trip, so tapping the round-trip button
                // again does not reset a return date the user has chosen.
                if (tripMode != "0") {
                    // Places the return date after the current departure before the row becomes
                    // visible.
                    setReturnDateNextDay(); // 设置返回日期
                    oneWayButton.setBackgroundResource(R.drawable.result_list_item_bac);
                    twoWayButton.setBackgroundResource(R.drawable.result_list_item_press);
                    oneWayButton.setTextColor(getResources().getColor(R.color.graphite_grey));
                    twoWayButton.setTextColor(getResources().getColor(R.color.white));
                    endDateLayout.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    tripMode = "0";
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled sub-screens leave every field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3333) {
                if (data != null) {
                    switch (cityPickTarget) {
                        case 33:
                            startCity = data.getStringExtra("key_city_set_name");
                            // An empty pick falls back to oppositeCity of the other field, so the
                            // new value is one of the two default cities and differs from its
                            // counterpart when that is a default.
                            if (startCity == null || startCity.equals("")) {
                                startCity = oppositeCity(endCity);
                            }
                            startCityView.setText(startCity);
                            break;
                        case 44:
                            endCity = data.getStringExtra("key_city_set_name");
                            if (endCity == null || endCity.equals("")) {
                                endCity = oppositeCity(startCity);
                            }
                            endCityView.setText(endCity);
                            break;
                        default:
                            break;
                    }
                }
            } else if (requestCode == 5555) {
                if (data != null) {
                    // Picked single-digit month and day values are padded so the strings match the
                    // yyyy-MM-dd pattern used by search and by dateFormat.parse.
                    startCalendar = (Calendar) data.getSerializableExtra("start_calendar");
                    startYear = data.getStringExtra("year");
                    startWeek = data.getStringExtra("");
                    startMonth = data.getStringExtra("MONTH");
                    startDay = data.getStringExtra("DAY");

                    if (startMonth.length() == 1) {
                        startMonth = "0" + startMonth;
                    }
                    if (startDay.length() == 1) {
                        startDay = "0" + startDay;
                    }

                    startWeekView.setText(startWeek);
                    startMonthView.setText(startMonth + "");
                    startDayView.setText(startDay);

                    // 时间判断
                    try {
                        startDate = dateFormat.parse(startYear + "-" + startMonth + "-" + startDay);

                        endDate = dateFormat.parse(endYear + "-" + endMonth + "-" + endDay);

                        // Keeps the return date after the departure. A departure on or after the
                        // current return date pushes the return to the following day, unless the
                        // six-month limit applies.
                        if (startDate.getTime() >= endDate.getTime()) {
                            setReturnDateNextDay();
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 6666) {
                if (data != null) {
                    // The returned date is taken as is. Only the picked departure is checked
                    // against the return date, here it is not.
                    endCalendar = (Calendar) data.getSerializableExtra("end_calenar");
                    endYear = data.getStringExtra("year");
                    endWeek = data.getStringExtra("");
                    endMonth = data.getStringExtra("MONTH");
                    endDay = data.getStringExtra("DAY");

                    if (endDay.length() == 1) {
                        endDay = "0" + endDay;
                    }
                    if (endMonth.length() == 1) {
                        endMonth = "0" + endMonth;
                    }

                    endWeekView.setText(endWeek);
                    endMonthView.setText(endMonth + getResources().getString(R.string.MMM));
                    endDayView.setText(endDay);
                }
            } else if (requestCode == 77) {
                // 使用之前的历史查询的站名
                if (data != null) {
                    String startStaion = data.getStringExtra("startStaion");
                    String endStation = data.getStringExtra("endStation");

                    // Applied only when both names are non-empty. The static city fields change
                    // only when search is pressed.
                    if (startStaion != null && !startStaion.equals("") && endStation != null
                            && !endStation.equals("")) {
                        startCityView.setText(startStaion);
                        endCityView.setText(endStation);
                    }
                }
            }
        }
    }
    /**
     * Returns flight_default_bj when the city equals flight_default_nj, and flight_default_nj for
     * anything else.
     */
    public String oppositeCity( String city ) {
    	return city.equals(getResources().getString(R.string.flight_default_nj)) ? 
    			getResources().getString(R.string.flight_default_bj)
    			:getResources().getString(R.string.flight_default_nj);
    }

    /**
     * 设置出发日期
     *
     * @param today
     */
    private void showStartDate(Calendar today) {
        // startCalendar is moved to the current moment. The parameter is used only for its
        // weekday.
        startCalendar = Calendar.getInstance();
        startMonthView.setText(startMonth + getResources().getString(R.string.MMM));
        startDayView.setText(startDay);

        // Calendar.DAY_OF_WEEK counts Sunday as 1, so 1 maps to day7 and 2 to 7 map to day1 to
        // day6. This matches the Date.getDay mapping used elsewhere.
        switch (today.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                startWeek = getString(R.string.day7);
                break;
            case 2:
                startWeek = getString(R.string.day1);
                break;
            case 3:
                startWeek = getString(R.string.day2);
                break;
            case 4:
                startWeek = getString(R.string.day3);
                break;
            case 5:
                startWeek = getString(R.string.day4);
                break;
            case 6:
                startWeek = getString(R.string.day5);
                break;
            case 7:
                startWeek = getString(R.string.day6);
                break;
        }

        startWeekView.setText(startWeek);
    }

    /**
     * 选择日期时，返回日期为第2天的时间
     */
    private void setReturnDateNextDay() {
        try {
            // The return calendar starts as a copy of the departure and then moves one day, or
            // stays on the same day at the limit.
            endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
            startDate = dateFormat.parse(startYear + "-" + startMonth + "-" + startDay);
            endDate = dateFormat.parse(endYear + "-" + endMonth + "-" + endDay);

            // The formatted return date comes from the parsed departure strings, not from
            // startCalendar. For example, departure month "03" and day "31" gives return "04" and
            // "01".
            endDateCalendar.setTime(startDate);

            // When the departure is already on or after latestDate, the return is kept on the same
            // day so it cannot pass the six-month window.
            if (DateUtil.isOnOrAfter(startCalendar, latestDate)) {
                endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
            } else {
                endCalendar.add(Calendar.DATE, 1);
                endDateCalendar.add(Calendar.DATE, 1);
            }
            // startDate is reused to hold the return date for formatting and for the weekday
            // lookup.
            startDate = endDateCalendar.getTime();

            String index = dateFormat.format(startDate);

            endYear = index.split("-")[0];
            endMonth = index.split("-")[1];
            endDay = index.split("-")[2];

            if (endDay.length() == 1) {
                endDay = "0" + endDay;
            }
            if (endMonth.length() == 1) {
                endMonth = "0" + endMonth;
            }

            String dayOfWeek = "";
            switch (startDate.getDay()) {
                case 0:
                    dayOfWeek = getString(R.string.day7);
                    break;
                case 1:
                    dayOfWeek = getString(R.string.day1);
                    break;
                case 2:
                    dayOfWeek = getString(R.string.day2);
                    break;
                case 3:
                    dayOfWeek = getString(R.string.day3);
                    break;
                case 4:
                    dayOfWeek = getString(R.string.day4);
                    break;
                case 5:
                    dayOfWeek = getString(R.string.day5);
                    break;
                case 6:
                    dayOfWeek = getString(R.string.day6);
                    break;
            }

            endWeek = dayOfWeek;

            endMonthView.setText(endMonth + getResources().getString(R.string.MMM));
            endDayView.setText(endDay);
            endWeekView.setText(endWeek);
        } catch (Exception e) {
        }

    }

    /**
     * 返回是否是单程
     *
     * @return
     */
    public static boolean isOneWay() {
        // Reads the static mode, so it reflects the most recent setTripType or the default set in
        // initData.
        if (tripMode.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    protected void initViews() {
        // Each lookup must match an id in the flight_main_activity layout; a missing id yields
        // null and fails in initListeners.
        historyButton = (Button) findViewById(R.id.history);

        startDateLayout = (LinearLayout) findViewById(R.id.start_date);
        endDateLayout = (LinearLayout) findViewById(R.id.end_date);

        oneWayButton = (Button) findViewById(R.id.one_way_btn);
        twoWayButton = (Button) findViewById(R.id.two_way_btn);

        startCityView = (TextView) findViewById(R.id.start_city);
        endCityView = (TextView) findViewById(R.id.end_city);
        lineView = (TextView) findViewById(R.id.line);

        startWeekView = (TextView) findViewById(R.id.start_week);
        startMonthView = (TextView) findViewById(R.id.start_month);
        startDayView = (TextView) findViewById(R.id.start_day);

        endWeekView = (TextView) findViewById(R.id.end_week);
        endMonthView = (TextView) findViewById(R.id.end_month);
        endDayView = (TextView) findViewById(R.id.end_day);

        searchButton = (Button) findViewById(R.id.search);

        startLayout = (LinearLayout) findViewById(R.id.start);
        endLayout = (LinearLayout) findViewById(R.id.end);
        swapButton = (ImageButton) findViewById(R.id.change_from_to);

        selectStartLayout = (LinearLayout) findViewById(R.id.select_start);
        selectEndLayout = (LinearLayout) findViewById(R.id.select_end);

        linearStartLayout = (LinearLayout) findViewById(R.id.linear_start);
        linearEndLayout = (LinearLayout) findViewById(R.id.linear_end);
    }

    protected void initListeners() {
        // The activity itself handles every click; onClick dispatches on the view id.
        historyButton.setOnClickListener(this);

        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);

        oneWayButton.setOnClickListener(this);
        twoWayButton.setOnClickListener(this);

        searchButton.setOnClickListener(this);

        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);

        swapButton.setOnClickListener(this);

        selectStartLayout.setOnClickListener(this);
        selectEndLayout.setOnClickListener(this);

        linearStartLayout.setOnClickListener(this);
        linearEndLayout.setOnClickListener(this);

    }

	@Override
	public void onBackPressed() {
		// Arriving from the status bar (flag 12) opens the main group but leaves this screen on
		// the stack. Otherwise the main group is brought up with CLEAR_TOP and this screen
		// finishes. super.onBackPressed is not called in either path.
		if (notificationFlag == 12) {
			startActivity(new Intent(this,UmSlidingActivityGroup.class));
		}else{
			Intent intent  = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(getApplicationContext(), UmSlidingActivityGroup.class);
			startActivity(intent);
			finish();
		}
	}
}
