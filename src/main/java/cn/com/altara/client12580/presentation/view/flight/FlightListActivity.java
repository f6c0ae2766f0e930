/*
 * Shows the flight search results for a one-way or round-trip query and lets the user pick a go
 * flight and, for round trips, a return flight. onCreate reads cities, dates and the
 * one-way/round-trip mark from the launching Intent, binds views, works out the allowed date
 * window, builds the expandable list adapter and starts the first request through loadFlights.
 * searchMode switches the screen between the go leg and the return leg; it decides which Calendar
 * and date string the day buttons and the real-flight button change, and which flight
 * onFlightSelected fills in. Chosen legs that pass the checks are handed to FlightDetailsActivity
 * as Intent extras.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AnalyticsTracker;
import cn.com.altara.client12580.util.CalendarUtil;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.presenter.flight.FilterDataSource;
import cn.com.altara.client12580.presentation.logic.flight.FlightDateUtils;
import cn.com.altara.client12580.presentation.model.dto.AcActinfoDt;
import cn.com.altara.client12580.presentation.model.dto.Bank;
import cn.com.altara.client12580.presentation.model.dto.Flight;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.FlightExpandAdapter;
import cn.com.altara.client12580.presentation.view.adapter.FlightListHelper;
import cn.com.altara.client12580.presentation.view.widgets.FilterDialog;
import cn.com.altara.client12580.presentation.view.widgets.FilterListener;
import cn.com.altara.client12580.presentation.view.widgets.FilterPopup;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机票列表
 */
public class FlightListActivity extends BaseActivity {

    /**
     * The activity kept as a Context for building dialogs, inflaters and helper objects; the
     * listener classes get the activity through their constructors instead.
     */
    private Context context = this;

    /**
     * Builds the loading dialog that loadFlights shows, so it must exist before the first
     * loadFlights call. Touching outside does not dismiss it, and a cancel goes to
     * FlightListProgressCancelListener.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new FlightListProgressCancelListener(this));
    }

    /**
     * The setup order matters. bindViews comes first because every later step touches the views.
     * initDates needs startDate, endDate and mark from the Intent as well as the day buttons.
     * loadFlights needs both the progress dialog and the adapter. startDate and, for round trips,
     * endDate are expected as year-month-day strings that split on '-'.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_list_activity);
        Intent intent = getIntent();
        startCityName = intent.getStringExtra("start_city_name");
        endCityName = intent.getStringExtra("end_city_name");
        mark = intent.getStringExtra("mark");
        startDate = intent.getStringExtra("start_date");

        endDate = intent.getStringExtra("end_date");
        goWeekday = intent.getStringExtra("");
        backWeekday = intent.getStringExtra("");

        bindViews();
        bindListeners();
        initViewData();
        initDates();
        initProgressDialog();
        initAdapter();
        loadFlights();
    }

    /**
     * Hands the latest request task to addPendingReport when the screen is torn down.
     * flightRequest only ever holds the most recent task, because loadFlights overwrites it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        addPendingReport(flightRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // "from_result" is a one-shot flag kept in AnalyticsTracker. When it is true, the screen
        // returns to the go leg with default filters, hides the list and reloads for startDate.
        // Removing the flag afterwards stops later resumes from reloading again. The null check
        // must come first, because unboxing a missing value in the cast would throw.
        if (AnalyticsTracker.get("from_result") != null && (Boolean) AnalyticsTracker.get("from_result")) {
            searchMode = SEARCH_MODE_GO;
            resetFilters();

            titleText.setText(getString(R.string.flight_godata));
            dateText.setText(startDate);
            startCityText.setText(startCityName);
            endCityText.setText(endCityName);

            listLayout.setVisibility(View.GONE);
            dataView.setVisibility(View.GONE);
            flightListScreen.setVisibility(View.GONE);

            loadFlights();
            AnalyticsTracker.remove("from_result");
        }
    }

    /**
     * On the return-leg screen, back does not leave the activity. It restores the go-leg list
     * saved in previousFlights, clears the filters and the expanded groups, switches labels and
     * visibilities back to the go leg, and recomputes the day buttons. On the go-leg screen it
     * opens FlightMainActivity and finishes this one.
     */
    @Override
    public void onBackPressed() {
        if (searchMode == SEARCH_MODE_BACK) {
            resetFilters();
            displayedFlights.clear();
            displayedFlights.addAll(previousFlights);
            flightAdapter.setFlights(displayedFlights);
            flightAdapter.notifyDataSetChanged();
            collapseAllGroups();
            expandListView.setSelection(0);

            searchMode = SEARCH_MODE_GO;
            dateText.setText(startDate);
            startCityText.setText(startCityName);
            endCityText.setText(endCityName);
            titleText.setText(getString(R.string.flight_godata));

            expandListView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.VISIBLE);
            failureLayout.setVisibility(View.GONE);
            emptyTips.setVisibility(View.GONE);
            realFlightView.setVisibility(View.GONE);

            flightListScreen.setVisibility(View.VISIBLE);

            // Recomputes the button bounds for the go leg, which are today through maxDate.
            updateDateButtons(true);
        }
        else {
            startActivity(new Intent(this, FlightMainActivity.class));
            finish();
        }
    }

    /* 用以判断是查询去程还是返程 */
    public static final int SEARCH_MODE_GO = 111;
    /**
     * The two values of searchMode. SEARCH_MODE_GO is the starting state, and both onBackPressed
     * and onResume restore it.
     */
    public static final int SEARCH_MODE_BACK = 222;

    LinearLayout flightListScreen;

    Button cabinButton;// 舱位
    Button airLineButton;// 航空公司
    Button orderButton;// 排序方式
    TextView startCityText, endCityText; // 起始城市和目标城市的名字
    TextView dateText; // 日期
    LinearLayout emptyTips;// 查询结果为空
    LinearLayout dataView;
    TextView emptyTipsTitle; // 具体提示
    LinearLayout failureLayout; // 加载数据失败的提示
    private Button refreshButton; // 刷新按钮
    TextView titleText;

    ExpandableListView expandListView;

    FrameLayout listLayout;
    LinearLayout realFlightView;// 实时航班
    private Button realFlightButton; // 实时航班按钮
    TextView realFlightTitle; // 实时航班信息（具体航班）
    TextView realFlightDate; // 实时航班信息（日期）

    RelativeLayout listBottomLayout;
    private Button lastDayButton; // 上一天按钮
    private Button nextDayButton; // 下一天按钮

    String startCityName, endCityName;
    String mark; // 单程/双程标志(0 双程 1 单程)
    private String startDate, goWeekday;
    String endDate;
    private String backWeekday;

    /**
     * Task returned by the most recent RequestFactory call; onDestroy reports it.
     */
    private RequestTask flightRequest;

    // == Adapter
    FlightExpandAdapter flightAdapter;
    FlightListHelper loadingTracker;

    // == 数据集合
    List<Flight> flights = new ArrayList<Flight>();
    /**
     * onBackPressed copies this list back into displayedFlights to rebuild the go-leg list.
     */
    List<Flight> previousFlights = new ArrayList<Flight>(); // 上一次被筛选出来的机票列表
    List<Flight> filteredFlights = new ArrayList<Flight>();
    List<Flight> sortedFlights = new ArrayList<Flight>();
    List<Flight> cabinFilteredFlights = new ArrayList<Flight>();
    List<Flight> airlineFilteredFlights = new ArrayList<Flight>();
    List<Flight> priceSortedFlights = new ArrayList<Flight>();
    List<Flight> timeSortedFlights = new ArrayList<Flight>();

    /**
     * Forwarded to FlightDetailsActivity as extras. The Serializable casts rely on these holding
     * serializable lists, such as the ArrayLists created here.
     */
    List<Bank> banks = new ArrayList<Bank>();
    List<AcActinfoDt> activities = new ArrayList<AcActinfoDt>();

    /**
     * goFlight and backFlight start as empty Flight objects and are replaced by clones once a
     * flight and cabin are chosen. The round-trip checks read goFlight's ddrq and ddsj and
     * backFlight's qfsj.
     */
    Flight goFlight = new Flight();
    private Flight backFlight = new Flight();

    int searchMode = SEARCH_MODE_GO;
    private int initialMode = 1;

    // == 日期
    private Calendar today, maxDate;
    /**
     * goDate and backDate start from today's instant, and later only their year, month and day are
     * changed. All four Calendars therefore share today's time of day, so before/after comparisons
     * between them behave like day comparisons.
     */
    private Calendar backDate, goDate;

    ProgressDialog progressDialog;
    /**
     * Holds the go-leg confirmation dialog built in showCabinDialog.
     */
    AlertDialog dialog;

    /**
     * Parses a year-month-day string joined by a space to an hour:minute string, for example a
     * date followed by " 08:30", into a single instant for the two round-trip checks.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Formats goDate and backDate back into the startDate and endDate strings after each day step.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Current sort choice, given to the sort FilterDialog as its selected value; resetFilters sets
     * it back to "0".
     */
    String sortKey = "0";
    String takeoffSortLabel = "按起飞时间排序";

    ArrayList<String> cabinNames = new ArrayList<String>();
    /**
     * Selection maps keyed by option index. They are passed to the cabin and airline FilterDialogs
     * and emptied by resetFilters.
     */
    Map<Integer, Boolean> cabinSelection = new HashMap<Integer, Boolean>();
    ArrayList<String> airlineNames = new ArrayList<String>();
    Map<Integer, Boolean> airlineSelection = new HashMap<Integer, Boolean>();
    String pendingGoDate;
    /**
     * Dates the real-flight button copies into startDate or endDate. They must be year-month-day
     * strings, because onClick splits them on '-' and parses each part as an integer.
     */
    String realGoDate;
    String pendingBackDate;
    String realBackDate;
    /**
     * One listener shared by all three filter dialogs, built with the activity as its owner.
     */
    private FilterListener filterListener = new FilterChangeListener(this);
    FilterDataSource filterData;
    FilterPopup filterPopup;

    // 当前显示在列表中的航班
    List<Flight> displayedFlights = new ArrayList<Flight>();
    /**
     * Gets MSG_RELOAD from the real-flight button and is also passed to the adapter.
     */
    Handler handler = new FlightListHandler(this);

    // 初始化字段
    private void initViewData() {
        // Supplies the cabin, airline and sort options that the filter dialogs in onClick list.
        filterData = new FilterDataSource(context);

        startCityText.setText(startCityName);
        endCityText.setText(endCityName);
        dateText.setText(startDate);
        titleText.setText(getString(R.string.flight_godata));

        // Each name list starts with one default entry, the same one resetFilters restores; the
        // airline default is the no-restriction label.
        cabinNames.add("");
        airlineNames.add("不限航空公司");
    }

    // 初始化所有日期
    private void initDates() {
        // maxDate is six months from today minus one day. Starting on the 15th, for example, it
        // becomes the 14th of the month six months later, the last day that can be chosen.
        today = Calendar.getInstance();
        maxDate = Calendar.getInstance();
        goDate = Calendar.getInstance();
        backDate = Calendar.getInstance();
        maxDate.setTimeInMillis(today.getTimeInMillis());
        goDate.setTimeInMillis(today.getTimeInMillis());
        backDate.setTimeInMillis(today.getTimeInMillis());

        // 设置起始日期
        maxDate.add(Calendar.MONTH, 6);
        maxDate.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar months are zero-based, so the middle part is lowered by one: a month part of 03
        // becomes index 2. set(year, month, day) keeps today's time of day.
        goDate.set(Integer.parseInt(startDate.split("-")[0]),
                Integer.parseInt(startDate.split("-")[1]) - 1,
                Integer.parseInt(startDate.split("-")[2]));
        // endDate is parsed only for round trips; for one-way searches backDate stays on today.
        if (mark.equals("0")) {
            backDate.set(Integer.parseInt(endDate.split("-")[0]),
                    Integer.parseInt(endDate.split("-")[1]) - 1,
                    Integer.parseInt(endDate.split("-")[2]));
        }
        // Sets the starting button state. A go date on or before today disables the previous-day
        // button; otherwise a go date on or after maxDate disables the next-day button. Only
        // setEnabled is used here, so the backgrounds stay as laid out until updateDateButtons
        // runs.
        if (CalendarUtil.isSameDay(goDate, today) || goDate.before(today)) {
            lastDayButton.setEnabled(false);
        }
        else if (CalendarUtil.isSameDay(goDate, maxDate) || goDate.after(maxDate)) {
            nextDayButton.setEnabled(false);
        }
    }

    // 恢复筛选条件(舱位，公司，排序，按钮按钮的文字)
    final void resetFilters() {
        // Restores the no-filter state before each request and when switching legs. Both
        // selections are emptied, the sort goes back to "0", each name list goes back to its
        // single default entry, and the three filter buttons are relabelled to match.
        cabinSelection.clear();// 航班舱位记录
        airlineSelection.clear();// 航班列表记录
        cabinNames.clear();// 舱位名字
        airlineNames.clear();// 航空公司名字
        sortKey = "0";// 排序方式
        cabinNames.add("");
        airlineNames.add("不限航空公司");
        // 恢复筛选条件按钮的文字
        cabinButton.setText("");
        airLineButton.setText("不限航空公司");
        orderButton.setText("");
    }

    // 从列表数据初始化AD
    private void initAdapter() {
        loadingTracker = new FlightListHelper(context);
        // 创建显示在页面的适配器
        flightAdapter = new FlightExpandAdapter(flights, context, handler, loadingTracker);
        expandListView.setAdapter(flightAdapter);
        expandListView.setGroupIndicator(null);// 收缩/展开的图标去掉

        expandListView.setOnGroupExpandListener(new GroupExpandListener(this));
    }

    // 收起所有
    final void collapseAllGroups() {
        // The loop bound comes from the adapter, so the adapter must already be set on the list.
        // Only expanded groups are collapsed, then the list scrolls to its first row.
        for (int i = 0; i < flightAdapter.getGroupCount(); i++) {
            if (expandListView.isGroupExpanded(i)) {
                expandListView.collapseGroup(i);
            }
        }
        expandListView.setSelection(0);
    }

    // 点击包括航班的条目事件 被ExpandAdapter回调以显示航班信息
    final void onFlightSelected(int groupIndex, int cabinIndex) {
        ActionLogger.log("", getClass().getName());

        // 判断机票查询条件类型，双程还是单程
        // 当查询单程（mark=="1"）时
        if ("1".equals(mark)) {
            // The tapped row is read from displayedFlights, so groupIndex must index the list the
            // adapter is showing. cabinIndex picks from that flight's cabin list, and the chosen
            // cabin is set on the clone with setCabin.
            goFlight = displayedFlights.get(groupIndex).clone();
            Intent intent = new Intent(this, FlightDetailsActivity.class);
            intent.putExtra("mark", mark);
            goFlight.setCabin(goFlight.getCabinList().get(cabinIndex));

            intent.putExtra("go_flight", goFlight);

            intent.putExtra("start_city", startCityName);
            intent.putExtra("end_city", endCityName);
            intent.putExtra("start_date", startDate);
            intent.putExtra("back_date", endDate);
            intent.putExtra("", goWeekday);
            intent.putExtra("", backWeekday);
            intent.putExtra("bank_list", (Serializable)banks);
            intent.putExtra("activities_list", (Serializable)activities);
            startActivity(intent);
        }
        // 当查询双程（mark==0）时
        else {

            // On the go leg of a round trip a confirmation dialog comes first, and its positive
            // listener is given both indices.
            if (searchMode == SEARCH_MODE_GO) {

                // 有去程的时候，显示提示信息
                showCabinDialog(groupIndex, cabinIndex);
            }
            else {
                // Return leg: backFlight is built from the tapped row and chosen cabin, then the
                // two checks run in order. The ordering check comes first, so a return that is not
                // later than goFlight gets its own message rather than the two-hour one.
                backFlight = displayedFlights.get(groupIndex).clone();
                backFlight.setCabin(backFlight.getCabinList().get(cabinIndex));

                // 判断返回时间晚于去程
                if (!isBackAfterGo()) {
                    Toast.makeText(context, getString(R.string.flight_time_error2),
                            Toast.LENGTH_SHORT).show();
                }

                // 判断返回时间晚于去程2个小时以内！
                else if (!isConnectionLongEnough()) {
                    Toast.makeText(context, getString(R.string.flight_time_error),
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent intent = new Intent(this, FlightDetailsActivity.class);
                    intent.putExtra("mark", mark);
                    intent.putExtra("go_flight", goFlight);
                    intent.putExtra("back_flight", backFlight);
                    intent.putExtra("start_city", startCityName);
                    intent.putExtra("end_city", endCityName);
                    intent.putExtra("start_date", startDate);
                    intent.putExtra("back_date", endDate);
                    intent.putExtra("", goWeekday);
                    intent.putExtra("", backWeekday);
                    intent.putExtra("bank_list", (ArrayList<Bank>)banks);
                    intent.putExtra("activities_list", (Serializable)activities);
                    startActivity(intent);

                }
            }
        }
    }

    private void showCabinDialog(int groupIndex, int cabinIndex) {
        // A clone of the tapped row, read only to build the dialog text.
        Flight currentFlight = new Flight();
        currentFlight = displayedFlights.get(groupIndex).clone();

        String stop; // 经停次数
        // A jtc of "0" picks the R.string.NULL text for the stop line; any other value picks the
        // R.string.BE text.
        if ("0".equals(currentFlight.jtc)) {
            stop = getString(R.string.NULL);
        }
        else {
            stop = getString(R.string.BE);
        }

        String dialogTitle = currentFlight.hkgscode + currentFlight.hbh; // 航班号是用航空公司代码+航班ID
        // Three lines follow their label strings: the jx value, the ls value and the stop text.
        String dialogMessage = getString(R.string.flight_dialog_model) + currentFlight.jx + "\n"
                + getString(R.string.flight_dialog_time) + currentFlight.ls + "\n"
                + getString(R.string.flight_dialog_stop) + stop;

        View view = LayoutInflater.from(context).inflate(R.layout.v_flight_dialog_view, null);
        TextView titleTxt = (TextView)view.findViewById(R.id.title);
        TextView messageTxt = (TextView)view.findViewById(R.id.message);
        titleTxt.setText(getString(R.string.flight_dialog_title, dialogTitle));
        messageTxt.setText(dialogMessage);

        // The dialog is kept in the dialog field. The positive listener gets groupIndex and
        // cabinIndex; the negative one gets only the activity.
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(getString(R.string.flight_dialog_pos),
                        new DialogPositiveListener(this, groupIndex, cabinIndex))
                .setNegativeButton(getString(R.string.flight_dialog_neg),
                        new DialogNegativeListener(this))
                .create();
        dialog.show();
    }

    /**
     * Requires the return takeoff, built from endDate and backFlight.qfsj, to be at least two
     * hours after the instant built from goFlight.ddrq and goFlight.ddsj. Two hours is
     * 2*60*60*1000 = 7,200,000 ms. For example, 10:00 against 11:30 gives 5,400,000 and fails,
     * while 10:00 against 12:00 gives exactly 7,200,000 and passes. If either string fails to
     * parse, the exception is printed and the result stays true.
     */
    private boolean isConnectionLongEnough() {
        boolean succeeded = true;
        try {
            Date goTakeOffTime =
                    dateTimeFormat.parse(goFlight.ddrq + " " + goFlight.ddsj);
            Date backTakeOffTime =
                    dateTimeFormat.parse(endDate + " " + backFlight.qfsj);
            long diff = backTakeOffTime.getTime() - goTakeOffTime.getTime();
            if (diff < 2 * 60 * 60 * 1000) {
                succeeded = false;
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return succeeded;
    }

    /**
     * Compares the same two instants as isConnectionLongEnough and fails when the difference is
     * zero or negative, so equal times fail. A parse failure also leaves the result true.
     */
    private boolean isBackAfterGo() {
        boolean succeeded = true;
        try {
            Date goTakeOffTime =
                    dateTimeFormat.parse(goFlight.ddrq + " " + goFlight.ddsj);
            Date backTakeOffTime =
                    dateTimeFormat.parse(endDate + " " + backFlight.qfsj);
            long diff = backTakeOffTime.getTime() - goTakeOffTime.getTime();
            if (diff <= 0) {
                succeeded = false;
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return succeeded;
    }

    /**
     * Must run before any other setup, because every later method uses these fields. refreshButton
     * is looked up inside failureLayout, not in the whole window.
     */
    protected void bindViews() {
        flightListScreen = (LinearLayout)findViewById(R.id.flight_list_screen);
        cabinButton = (Button)findViewById(R.id.flight_cabin_button);// 舱位
        airLineButton = (Button)findViewById(R.id.flight_airLine_button);// 航空公司
        orderButton = (Button)findViewById(R.id.flight_order_button);// 排序方式

        startCityText = (TextView)findViewById(R.id.start_city_text); // 起始城市和目标城市的名字
        endCityText = (TextView)findViewById(R.id.end_city_text);
        dateText = (TextView)findViewById(R.id.date); // 日期
        emptyTips = (LinearLayout)findViewById(R.id.empty_tips);// 查询结果为空
        dataView = (LinearLayout)findViewById(R.id.data_view);
        emptyTipsTitle = (TextView)findViewById(R.id.empty_tips_title); // 具体提示
        failureLayout = (LinearLayout)findViewById(R.id.failure_layout); // 加载数据失败的提示
        refreshButton = (Button)failureLayout.findViewById(R.id.refresh_btn); // 刷新按钮

        titleText = (TextView)findViewById(R.id.title_text);

        failureLayout.setVisibility(View.GONE); // 消除退回按钮退回自初始界面的空白现象

        expandListView = (ExpandableListView)findViewById(R.id.expand_list_view);
        // 添加列表尾部提示条
        View footerView =
                LayoutInflater.from(context).inflate(R.layout.flight_listview_footer, null);
        // On older Android versions addFooterView must come before setAdapter, which initAdapter
        // calls later.
        expandListView.addFooterView(footerView);

        listLayout = (FrameLayout)findViewById(R.id.list_layout);
        realFlightView = (LinearLayout)findViewById(R.id.real_flight_view);// 实时航班
        realFlightButton = (Button)findViewById(R.id.real_flight_btn); // 实时航班按钮
        realFlightTitle = (TextView)findViewById(R.id.real_flight_title); // 实时航班信息（具体航班）
        realFlightDate = (TextView)findViewById(R.id.real_flight_date); // 实时航班信息（日期）

        listBottomLayout = (RelativeLayout)findViewById(R.id.list_bottom_layout);
        lastDayButton = (Button)findViewById(R.id.last_day_btn); // 上一天按钮
        nextDayButton = (Button)findViewById(R.id.next_day_btn); // 下一天按钮

    }

    /**
     * All seven buttons route to this activity's onClick, which switches on the view id.
     */
    protected void bindListeners() {
        cabinButton.setOnClickListener(this);
        airLineButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        realFlightButton.setOnClickListener(this);
        lastDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);

    }

    /**
     * Enables or disables the three filter buttons together and greys their text to match. The
     * filter bar is made visible in both cases.
     */
    private void setButtonsEnabled(boolean enabled) {
        flightListScreen.setVisibility(View.VISIBLE);
        cabinButton.setEnabled(enabled);
        airLineButton.setEnabled(enabled);
        orderButton.setEnabled(enabled);

        // 按钮文字颜色
        if (enabled) {
            cabinButton.setTextColor(getResources().getColor(R.color.squirrel_grey));
            airLineButton.setTextColor(getResources().getColor(R.color.squirrel_grey));
            orderButton.setTextColor(getResources().getColor(R.color.squirrel_grey));
        }
        else {
            cabinButton.setTextColor(getResources().getColor(R.color.window_grey));
            airLineButton.setTextColor(getResources().getColor(R.color.window_grey));
            orderButton.setTextColor(getResources().getColor(R.color.window_grey));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 改变舱位
            case R.id.flight_cabin_button: {
                // Cabin filter: type 0, multi-select, shown with the current cabinSelection; the
                // popup's confirm button goes to CabinClickListener.
                FilterDialog cabinDialog =
                        new FilterDialog(context, 0, "0", "", filterListener,
                                filterData.getCabinOptions(), cabinSelection);
                cabinDialog.multiSelect = true;
                filterPopup = new FilterPopup(v);
                filterPopup.showConfirm = true;
                filterPopup.confirmButton.setOnClickListener(new CabinClickListener(this));
                filterPopup.show(cabinDialog.createView());
                break;
            }

            // 改变航空公司
            case R.id.flight_airLine_button: {
                // Airline filter: type 1, with the no-restriction label as its default text and
                // airlineSelection as its state; confirm goes to AirlineClickListener.
                FilterDialog airlineDialog =
                        new FilterDialog(context, 1, "0", "不限航空公司", filterListener,
                                filterData.getAirlineOptions(), airlineSelection);
                airlineDialog.multiSelect = true;
                filterPopup = new FilterPopup(v);
                filterPopup.showConfirm = true;
                filterPopup.confirmButton.setOnClickListener(new AirlineClickListener(this));
                filterPopup.show(airlineDialog.createView());
                break;
            }

            // 改变排序方式
            case R.id.flight_order_button: {
                // Sort: type 2, a single choice starting from sortKey, shown with no confirm
                // listener, so the pick comes through filterListener. Inside this case the local
                // name dialog hides the AlertDialog field.
                filterPopup = new FilterPopup(v);
                FilterDialog dialog = new FilterDialog(context, 2, sortKey, "", filterListener,
                        filterData.getSortOptions());
                filterPopup.show(dialog.createView());
                break;
            }

            // 实时航班
            case R.id.real_flight_btn: {
                // Replaces the current leg's date with realGoDate or realBackDate, re-parses it
                // into goDate or backDate and the weekday, then asks the handler to reload instead
                // of calling loadFlights directly. The day buttons are not recomputed here.
                if (searchMode == SEARCH_MODE_GO) {
                    startDate = realGoDate;
                    goDate.set(Integer.parseInt(startDate.split("-")[0]),
                            Integer.parseInt(startDate.split("-")[1]) - 1,
                            Integer.parseInt(startDate.split("-")[2]));
                    goWeekday = FlightDateUtils.getWeekday(context, startDate);

                    // 更新日期
                    dateText.setText(startDate);
                }
                else {
                    endDate = realBackDate;
                    backDate.set(Integer.parseInt(endDate.split("-")[0]),
                            Integer.parseInt(endDate.split("-")[1]) - 1,
                            Integer.parseInt(endDate.split("-")[2]));
                    backWeekday = FlightDateUtils.getWeekday(context, endDate);

                    // 更新日期
                    dateText.setText(endDate);
                }

                handler.sendEmptyMessage(FlightListHandler.MSG_RELOAD);
                break;
            }

            case R.id.last_day_btn:
                moveToPreviousDay();
                break;

            case R.id.next_day_btn:
                moveToNextDay();
                break;

            case R.id.refresh_btn:

                // 隐藏失败提示，显示等待
                emptyTips.setVisibility(View.GONE);
                // INVISIBLE, unlike GONE, keeps the failure layout's space while loading.
                failureLayout.setVisibility(View.INVISIBLE);
                loadFlights();
                break;
        }
    }

    /**
     * Every reload clears the filters first, then shows the progress dialog and starts the
     * request. The response goes to the ServiceCallback created here. mark and endDate are sent
     * for one-way searches too.
     */
    private void loadFlights() {
        resetFilters();
        progressDialog.show();
        flightRequest =
                RequestFactory.requestFlightList(new ServiceCallback(this), mark, startCityName, endCityName,
                        startDate, endDate, "0", "flight_list");
    }

    /**
     * Recomputes both day buttons, backgrounds included, from the current leg's bounds. The go leg
     * runs from today to maxDate and the return leg from goDate to maxDate; a button is disabled
     * once its date is on or past the bound. Passing false disables both buttons whatever the
     * dates.
     */
    public void updateDateButtons(boolean enabled) {
        if (enabled) {
            if (searchMode == SEARCH_MODE_GO) {
                // 根据时间状态设置“上一段”时间按钮
                if (CalendarUtil.isSameDay(goDate, today) || goDate.before(today)) {
                    disableLastDayButton();
                }
                else
                    enableLastDayButton();

                if (CalendarUtil.isSameDay(goDate, maxDate) || goDate.after(maxDate)) {
                    disableNextDayButton();
                }
                else
                    enableNextDayButton();
            }
            else {
                if (CalendarUtil.isSameDay(backDate, goDate) || backDate.before(goDate)) {
                    disableLastDayButton();
                }
                else
                    enableLastDayButton();

                if (CalendarUtil.isSameDay(backDate, maxDate) || backDate.after(maxDate)) {
                    disableNextDayButton();
                }
                else
                    enableNextDayButton();
            }
        }
        else {
            disableLastDayButton();
            disableNextDayButton();
        }
    }

    /**
     * Each enable/disable method sets both the enabled flag and the matching background, unlike
     * the bare setEnabled calls in initDates and the day-step methods.
     */
    public void enableLastDayButton() {
        lastDayButton.setEnabled(true);
        lastDayButton.setBackgroundResource(R.drawable.flight_last_day_bg);
    }

    public void disableLastDayButton() {
        lastDayButton.setEnabled(false);
        lastDayButton.setBackgroundResource(R.drawable.flight_last_day_disenablebtn);
    }

    public void enableNextDayButton() {
        nextDayButton.setEnabled(true);
        nextDayButton.setBackgroundResource(R.drawable.flight_next_day_bg);
    }

    public void disableNextDayButton() {
        nextDayButton.setEnabled(false);
        nextDayButton.setBackgroundResource(R.drawable.flight_next_day_disenablebtn);
    }

    // 点击上一天按钮触发的操作
    private void moveToPreviousDay() {
        // Stepping back always leaves a next day available, so the next-day button is re-enabled
        // first. Each branch then moves its Calendar by one day, rewrites the date string and
        // weekday, and disables the previous-day button at the lower bound before reloading. That
        // bound is today for the go leg and goDate for the return leg.
        nextDayButton.setEnabled(true);

        if (searchMode == SEARCH_MODE_GO) {
            // Calendar.add handles month and year rollover: stepping back from the 1st lands on
            // the last day of the previous month.
            goDate.add(Calendar.DAY_OF_MONTH, -1);
            startDate = dateFormat.format(goDate.getTime());

            // 更新日期
            dateText.setText(startDate);

            goWeekday = FlightDateUtils.getWeekday(context, startDate);
            if (CalendarUtil.isSameDay(goDate, today) || goDate.before(today)) {
                lastDayButton.setEnabled(false);
            }
            loadFlights();
        }
        else {

            backDate.add(Calendar.DAY_OF_MONTH, -1);
            endDate = dateFormat.format(backDate.getTime());

            // 更新日期
            dateText.setText(endDate);

            backWeekday = FlightDateUtils.getWeekday(context, endDate);

            if (CalendarUtil.isSameDay(backDate, goDate) || backDate.before(goDate)) {
                lastDayButton.setEnabled(false);
            }
            loadFlights();
        }
    }

    // 点击下一天按钮触发的操作
    private void moveToNextDay() {
        // Stepping forward always leaves a previous day available. The upper bound is maxDate for
        // both legs.
        lastDayButton.setEnabled(true);

        if (searchMode == SEARCH_MODE_GO) {
            goDate.add(Calendar.DAY_OF_MONTH, 1);
            startDate = dateFormat.format(goDate.getTime());

            // 更新日期
            dateText.setText(startDate);

            goWeekday = FlightDateUtils.getWeekday(context, startDate);

            // 当去程时间大于返回时间,而是双程时
            if (mark.equals("0")) {
                if (goDate.after(backDate)) {
                    backDate.setTimeInMillis(goDate.getTimeInMillis());
                    backDate.add(Calendar.DAY_OF_MONTH, 1);
                    endDate = dateFormat.format(backDate.getTime());
                    backWeekday = FlightDateUtils.getWeekday(context, endDate);
                }
            }
            if (CalendarUtil.isSameDay(goDate, maxDate) || goDate.after(maxDate)) {
                nextDayButton.setEnabled(false);
            }
            loadFlights();
        }
        else {
            backDate.add(Calendar.DAY_OF_MONTH, 1);
            endDate = dateFormat.format(backDate.getTime());

            // 更新日期
            dateText.setText(endDate);

            backWeekday = FlightDateUtils.getWeekday(context, endDate);

            if (CalendarUtil.isSameDay(backDate, maxDate) || backDate.after(maxDate)) {
                nextDayButton.setEnabled(false);
            }
            loadFlights();
        }
    }

}
