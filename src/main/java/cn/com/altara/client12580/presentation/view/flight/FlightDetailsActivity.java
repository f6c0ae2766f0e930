/*
 * Shows the details of one or two chosen flight legs and passes the booking on to
 * FlightOrderActivity. onCreate reads the trip mark, cities, dates, Flight objects and the bank
 * and activity lists from the launch intent. It then fills the leg views through showFlightInfo
 * and showTicketErrors and builds the dialogs that later clicks reuse. Clicks show the shared rule
 * dialog with one leg's rule text, start a stop-information request through RequestFactory, or
 * forward all launch data to the order screen; onActivityResult repeats that forwarding. Several
 * fields are package-private, so same-package classes can read and write them.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.AcActinfoDt;
import cn.com.altara.client12580.presentation.model.dto.Bank;
import cn.com.altara.client12580.presentation.model.dto.Flight;
import cn.com.altara.client12580.presentation.model.dto.FlightStopDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票预定第二个页面
 *
 */
public class FlightDetailsActivity extends BaseActivity {

    private LinearLayout backLayout;//返程
    private TextView cityName;//城市名称
    private FrameLayout twoWayTitle;//往返
    private TextView twoWayTotalCost;//往返总费用
    private TextView startDateView;//去程日期
    private TextView backDateView;//返程日期
    private TextView goStartCity;//去程起飞城市
    private TextView goEndCity;//去程降落城市
    private TextView backStartCity;//返程起飞城市
    private TextView backEndCity;//返程降落城市
    private TextView goStartTime;//去程出发时间
    private TextView goEndTime;//去程到达时间
    private TextView backStartTime;//返程出发时间
    private TextView backEndTime;//返程到达时间
    private TextView goStopStation;//去程经停
    private TextView backStopStation;//返程经停
    private TextView goStartTerminal;//去程出发航站楼
    private TextView goEndTerminal;//去程到达航站楼
    private TextView backStartTerminal;//返程出发航站楼
    private TextView backEndTerminal;//返程到达航站楼
    private TextView goFlightNum;//去程航班号
    private TextView backFlightNum;//返程航班号
    private TextView goFlightName;//去程航空公司
    private TextView backFlightName;//返程航空公司
    private TextView goTimeCost;//去程历时
    private TextView backTimeCost;//返程历时
    private TextView goPrice;//去程票面价
    private TextView backPrice;//返程票面价
    private TextView goExtraCost;//去程代收费用
    private TextView backExtraCost;//返程代收费用
    private TextView goTotalCost;//去程总费用
    private TextView backTotalCost;//返程总费用
    private TextView goCabinCode;//去程舱位码
    private TextView backCabinCode;//返程舱位码
    private TextView goCabinName;//去程舱位名称
    private TextView backCabinName;//返回舱位名称
    private TextView goTicketError;//去程没票提示
    private TextView backTicketError;//返程没票提示
    private Button callButton;//提交订单按钮
    private Button goRuleButton;//去程条款链接
    private Button backRuleButton;//返程条款链接
    private Button goStopButton;//去程经停按钮
    private Button backStopButton;//返程经停
    private TextView goFlightModel;//去程飞机模型
    private TextView backFlightModel;//反程飞机模型

    /**
     * Both legs start as empty Flight objects; on a one-way trip backFlight is never replaced, so
     * the order screen receives this empty instance rather than null.
     */
    Flight goFlight = new Flight();
    Flight backFlight = new Flight();

    //规则对话框
    AlertDialog ruleDialog;
    /**
     * Filled by initRuleDialog; onClick swaps its text before each display of ruleDialog, so one
     * dialog serves both legs.
     */
    private TextView ruleText;

    /**
     * Set by a field initializer, so it is the activity itself and can be used before onCreate
     * runs.
     */
    private Context context = this;
    private Intent launchIntent;
    private String tripMark;//单程或者双程标识
    private String startCity;
    private String endCity;
    String startDate;
    private String startDateSuffix;
    String backDate;
    private String backDateSuffix;
    /**
     * These empty lists are replaced in onCreate by the deserialized extras, which become null
     * when the extra is absent.
     */
    private List<Bank> bankList = new ArrayList<Bank>();
    private List<AcActinfoDt> activityList = new ArrayList<AcActinfoDt>();

    ProgressDialog progressDialog;    //进度条
    private RequestTask stopRequest;//得到经停信息task
    AlertDialog networkErrorDialog;
    /**
     * Read by showFlightStopDialog; while it is null that method builds nothing and shows no
     * dialog.
     */
    List<FlightStopDto> flightStops;//经停信息
    /**
     * Holds "go_flight" or "back_flight", the same keys used for the intent extras, naming the leg
     * whose stops were last requested.
     */
    String selectedFlightKey = "";//查询经停的航班

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_details_layout);

        // Views must be looked up before initListeners attaches click handlers to the buttons,
        // otherwise those calls would hit null fields.
        initViews();
        initListeners();
        launchIntent = getIntent();
        // The mark must be present: showFlightInfo and showTicketErrors call equals on it, so a
        // missing extra throws a NullPointerException.
        tripMark = launchIntent.getStringExtra("mark");
        startCity = launchIntent.getStringExtra("start_city");
        endCity = launchIntent.getStringExtra("end_city");
        startDate = launchIntent.getStringExtra("start_date");
        startDateSuffix = launchIntent.getStringExtra("");
        backDate = launchIntent.getStringExtra("back_date");
        backDateSuffix = launchIntent.getStringExtra("");
        // Unchecked casts; a list of another element type would only fail later, when its elements
        // are read.
        bankList = (List<Bank>) launchIntent.getSerializableExtra("bank_list");
        activityList = (List<AcActinfoDt>) launchIntent.getSerializableExtra("activities_list");

        // Runs after all extras are read, because it loads goFlight and backFlight that
        // showTicketErrors then inspects, and it also builds ruleDialog.
        showFlightInfo();
        showTicketErrors();
        // Both dialogs are only created here; loadFlightStops shows progressDialog later on a
        // stop-button click.
        initProgressDialog();
        initNetworkErrorDialog();
    }

    /**
     * Mark "1" means one-way and hides the return section; any other value is treated as a round
     * trip, which needs a "back_flight" extra with a cabin, or the first cabin call throws.
     */
    private void showFlightInfo() {
        if (tripMark.equals("1")) {
            //单程
            goFlight = (Flight) launchIntent.getSerializableExtra("go_flight");
            backLayout.setVisibility(View.GONE);
            twoWayTitle.setVisibility(View.GONE);
        } else {
            //双程
            goFlight = (Flight) launchIntent.getSerializableExtra("go_flight");
            backFlight = (Flight) launchIntent.getSerializableExtra("back_flight");
            // The inner parentheses force numeric addition before concatenation with the currency
            // prefix. With pj 800, rys1 20, jjf 50 on the outbound leg and 600, 30, 20 on the
            // return, the text is the prefix followed by 1520; without the parentheses the numbers
            // would be joined as text.
            twoWayTotalCost
                    .setText(getString(R.string.rmb)
                            + (goFlight.getCabin().getPj()
                            + goFlight.getCabin().getRys1() + goFlight.getCabin().getJjf()
                            + backFlight.getCabin().getPj()
                            + backFlight.getCabin().getJjf() + backFlight.getCabin().getRys1()));

            // The route title is only set on a round trip; on a one-way trip it keeps its layout
            // value.
            cityName.setText(startCity + "--" + endCity);

            backDateView.setText(backDate + " " + backDateSuffix);

            // The return leg flies the reverse route, so the cities are swapped.
            backStartCity.setText(endCity);
            backEndCity.setText(startCity);

            // A jtc of "0" means no stop and hides the stop button. Any other value, including
            // null, shows the button; "0".equals avoids a NullPointerException when jtc is null.
            if ("0".equals(backFlight.jtc)) {
                backStopStation.setText(getString(R.string.NULL));
                backStopButton.setVisibility(View.GONE);
            } else {
                backStopStation.setText(getString(R.string.BE));
                backStopButton.setVisibility(View.VISIBLE);
            }
            backStartTime.setText(getString(R.string.flight_start)
                    + " " + backFlight.qfsj);
            backEndTime.setText(getString(R.string.flight_end) + " "
                    + backFlight.ddsj);

            // The departure line joins qfjcnm and terminal directly, while the arrival line shows
            // only ddjcnm.
            backStartTerminal
                    .setText(backFlight.qfjcnm + backFlight.terminal);
            backEndTerminal.setText(backFlight.ddjcnm);

            backFlightName.setText(backFlight.hkgs);
            backFlightNum
                    .setText(backFlight.hkgscode + backFlight.hbh);
            backFlightModel.setText(backFlight.jt_name + " "
                    + backFlight.jx);
            backTimeCost.setText(backFlight.ls);

            backPrice.setText("" + backFlight.getCabin().getPj());
            // Extra cost is jjf plus rys1, summed before the empty-string prefix turns it into
            // text: jjf 20 and rys1 30 give "50".
            backExtraCost.setText(""
                    + (backFlight.getCabin()
                    .getJjf() + backFlight.getCabin()
                    .getRys1()));

            // Leg total is pj plus jjf plus rys1, for example 600 + 20 + 30 = 630, shown after the
            // currency prefix.
            backTotalCost.setText(getString(R.string.rmb)
                    + (backFlight.getCabin().getPj()
                    + backFlight.getCabin().getJjf() + backFlight
                    .getCabin().getRys1()));

            backCabinCode.setText(backFlight.getCabin().getCw());
            // The fourth argument is jx, which getCabinName receives under the parameter name
            // cabinName; the cabin code cw must be non-null because getCabinName upper-cases it.
            backCabinName.setText(getCabinName(backFlight.hkgs,
                    backFlight.hkgscode, backFlight.getCabin().getCw(),
                    backFlight.jx, context));
        }

        // Everything from here on fills the outbound leg and runs for both trip types.
        startDateView.setText(startDate + " " + startDateSuffix);

        goStartCity.setText(startCity);
        goEndCity.setText(endCity);

        if ("0".equals(goFlight.jtc)) {
            //非经停
            goStopStation.setText(getString(R.string.NULL));
            goStopButton.setVisibility(View.GONE);
        } else {
            //是经停
            goStopStation.setText(getString(R.string.BE));
            goStopButton.setVisibility(View.VISIBLE);
        }

        goStartTime.setText(getString(R.string.flight_start) + " "
                + goFlight.qfsj);
        goEndTime.setText(getString(R.string.flight_end) + " "
                + goFlight.ddsj);

        goStartTerminal.setText(goFlight.qfjcnm + goFlight.terminal);
        goEndTerminal.setText(goFlight.ddjcnm);

        goFlightName.setText(goFlight.hkgs);
        goFlightNum.setText(goFlight.hkgscode + goFlight.hbh);
        goFlightModel.setText(goFlight.jt_name + " " + goFlight.jx);
        goTimeCost.setText(goFlight.ls);

        goPrice.setText("" + goFlight.getCabin().getPj());
        // Same jjf plus rys1 sum as the return leg; the parentheses keep it numeric.
        goExtraCost.setText("" + (goFlight.getCabin().getJjf() + goFlight.getCabin().getRys1()));//代收费用
        goTotalCost.setText(getString(R.string.rmb)
                + (goFlight.getCabin().getPj() + goFlight.getCabin().getJjf() + goFlight.getCabin().getRys1()));

        goCabinCode.setText(goFlight.getCabin().getCw());
        goCabinName.setText(getCabinName(goFlight.hkgs, goFlight.hkgscode,
                goFlight.getCabin().getCw(), goFlight.jx, context));

        // Called last so the rule dialog exists before any rule button can be pressed.
        initRuleDialog();
    }

    private void initProgressDialog() {
        // Not cancelable, so the user cannot dismiss it with the back key while stop data loads.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
        progressDialog.setCancelable(false);
    }

    private void initNetworkErrorDialog() {
        // A null negative listener still dismisses the dialog; the positive button hands retrying
        // to StopsRetryClickListener.
        networkErrorDialog = new AlertDialog.Builder(context)
                .setMessage(getString(R.string.flight_stop_network_error))
                .setPositiveButton(getString(R.string.flight_stop_again), new StopsRetryClickListener(this))
                .setNegativeButton(getString(R.string.CANCEL), null)
                .create();
    }

    /**
     * The request task is kept in stopRequest and the progress dialog is shown at once; the
     * results are handled by FlightStopCallback.
     */
    final void loadFlightStops(String date, String flightNum) {
        stopRequest = RequestFactory.getFlightStop(new FlightStopCallback(this), flightNum, date, "flight_stop");
        progressDialog.show();
    }

    /**
     * Builds one row per entry of flightStops from the flight_stop layout and stacks them
     * vertically inside the dialog.
     */
    final void showFlightStopDialog() {
        LinearLayout linear = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 将子view加入到linearlayout中,然后再将linearlayout加入到dialog中
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.LEFT);

        if (flightStops != null) {
            for (int i = 0; i < flightStops.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.flight_stop, null);
                TextView airport = (TextView) view.findViewById(R.id.tv_flight_stop_airport);
                TextView city = (TextView) view.findViewById(R.id.tv_flight_stop_city);
                TextView arrivetime = (TextView) view.findViewById(R.id.tv_flight_stop_arrivetime);
                TextView deptime = (TextView) view.findViewById(R.id.tv_flight_stop_deptime);
                FlightStopDto stop = flightStops.get(i);
                // A null entry aborts the whole method, so rows already built are dropped and no
                // dialog appears at all.
                if (stop == null) {
                    return;
                }
                airport.setText(stop.getAerodrome());
                city.setText(stop.getCity());
                arrivetime.setText(stop.getArrivetime());
                deptime.setText(stop.getDeptime());
                linear.addView(view, params);
            }

            // A new dialog is built on every call rather than reused, so its rows always match the
            // current flightStops.
            new AlertDialog.Builder(this)
                    .setTitle(context
                            .getString(R.string.flight_stop_info))
                    .setView(linear)
                    .setPositiveButton(getResources().getString(R.string.know), new StopInfoDialogListener(this))
                    .show();
        }
    }

    /**
     * Only makes the warnings visible and never hides them; a pj2 of 0 on a leg's cabin shows that
     * leg's warning.
     */
    private void showTicketErrors() {
        if (tripMark.equals("1")) {
            if (goFlight.getCabin().getPj2() == 0) {
                goTicketError.setVisibility(View.VISIBLE);
            }
        } else {
            // On a round trip each leg is checked on its own, so either warning, both or neither
            // may show.
            if (goFlight.getCabin().getPj2() == 0) {
                goTicketError.setVisibility(View.VISIBLE);
            }
            if (backFlight.getCabin().getPj2() == 0) {
                backTicketError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each lookup must match an id in flight_details_layout; a missing id leaves that field null
     * and fails at its first use.
     */
    protected void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        cityName = (TextView) findViewById(R.id.city_name);
        twoWayTitle = (FrameLayout) findViewById(R.id.two_way_title);

        twoWayTotalCost = (TextView) findViewById(R.id.two_way_total_cost);

        startDateView = (TextView) findViewById(R.id.start_date);
        backDateView = (TextView) findViewById(R.id.back_date);

        goStartCity = (TextView) findViewById(R.id.go_start_city);
        goEndCity = (TextView) findViewById(R.id.go_end_city);
        backStartCity = (TextView) findViewById(R.id.back_start_city);
        backEndCity = (TextView) findViewById(R.id.back_end_city);

        goStartTime = (TextView) findViewById(R.id.start_time1);
        goEndTime = (TextView) findViewById(R.id.end_time1);
        backStartTime = (TextView) findViewById(R.id.start_time2);
        backEndTime = (TextView) findViewById(R.id.end_time2);

        goStopStation = (TextView) findViewById(R.id.go_stop_station);
        backStopStation = (TextView) findViewById(R.id.back_stop_station);

        goStartTerminal = (TextView) findViewById(R.id.go_start_terminal);
        goEndTerminal = (TextView) findViewById(R.id.go_end_terminal);
        backStartTerminal = (TextView) findViewById(R.id.back_start_terminal);
        backEndTerminal = (TextView) findViewById(R.id.back_end_terminal);

        goFlightNum = (TextView) findViewById(R.id.go_flight_num);
        backFlightNum = (TextView) findViewById(R.id.back_flight_num);

        goFlightName = (TextView) findViewById(R.id.go_flight_name);
        backFlightName = (TextView) findViewById(R.id.back_flight_name);

        goTimeCost = (TextView) findViewById(R.id.go_time_cost);
        backTimeCost = (TextView) findViewById(R.id.back_time_cost);

        goPrice = (TextView) findViewById(R.id.go_price);
        backPrice = (TextView) findViewById(R.id.back_price);

        goExtraCost = (TextView) findViewById(R.id.go_extra_cost);
        backExtraCost = (TextView) findViewById(R.id.back_extra_cost);

        goTotalCost = (TextView) findViewById(R.id.total_cost1);
        backTotalCost = (TextView) findViewById(R.id.total_cost2);

        goCabinCode = (TextView) findViewById(R.id.go_cabin_code);
        backCabinCode = (TextView) findViewById(R.id.back_cabin_code);

        goCabinName = (TextView) findViewById(R.id.go_carbin_name);
        backCabinName = (TextView) findViewById(R.id.back_carbin_name);
        goTicketError = (TextView) findViewById(R.id.go_ticket_errror);
        backTicketError = (TextView) findViewById(R.id.back_ticket_errror);
        callButton = (Button) findViewById(R.id.call);
        goRuleButton = (Button) findViewById(R.id.go_rule_btn);
        backRuleButton = (Button) findViewById(R.id.back_rule_btn);
        goStopButton = (Button) findViewById(R.id.go_stop_btn);
        backStopButton = (Button) findViewById(R.id.back_stop_btn);
        goFlightModel = (TextView) findViewById(R.id.go_flight_model);
        backFlightModel = (TextView) findViewById(R.id.back_flight_model);
    }

    @Override
    public void onClick(View v) {
        // The id decides the action, so only buttons registered in initListeners reach this
        // switch.
        switch (v.getId()) {
            case R.id.go_rule_btn:
                //去程规则
                ruleText.setText(goFlight.getCabin().getTgqcn());
                ruleDialog.show();
                break;
            case R.id.go_stop_btn:
                //去程经停
                loadFlightStops(startDate, goFlight.hkgscode + goFlight.hbh);
                selectedFlightKey = "go_flight";
                break;
            case R.id.back_rule_btn:
                //返程规则
                ruleText.setText(backFlight.getCabin().getTgqcn());
                ruleDialog.show();
                break;
            case R.id.back_stop_btn:
                //返程经停
                loadFlightStops(backDate, backFlight.hkgscode + backFlight.hbh);
                selectedFlightKey = "back_flight";
                break;
            case R.id.call:
                //提交订单
                ActionLogger.log("", this.getClass().getName());
                // Passes every launch extra on under the same keys it was read with, plus both
                // Flight objects, so the order screen sees the same data this screen received.
                Intent intent = new Intent(FlightDetailsActivity.this,
                        FlightOrderActivity.class);
                intent.putExtra("go_flight", goFlight);
                intent.putExtra("back_flight", backFlight);
                // The ArrayList cast selects the Serializable overload of putExtra; a
                // non-ArrayList list or an unexpected runtime type would throw here.
                intent.putExtra("bank_list", (ArrayList<Bank>) bankList);
                intent.putExtra("activities_list",
                        (ArrayList<AcActinfoDt>) activityList);
                intent.putExtra("mark", tripMark);
                intent.putExtra("start_date", startDate);
                intent.putExtra("", startDateSuffix);
                intent.putExtra("start_city", startCity);
                intent.putExtra("back_date", backDate);
                intent.putExtra("", backDateSuffix);
                intent.putExtra("end_city", endCity);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Forwards only for request code 11111 and only when InputValidator reports a logged-in
        // user; resultCode and data are not read.
        if (requestCode == 11111 && InputValidator.isLoggedIn(context)) {
            // 校验通过后进入订单页
            Intent intent = new Intent(FlightDetailsActivity.this,
                    FlightOrderActivity.class);
            intent.putExtra("go_flight", goFlight);
            intent.putExtra("back_flight", backFlight);
            intent.putExtra("bank_list", (ArrayList<Bank>) bankList);
            intent.putExtra("activities_list",
                    (ArrayList<AcActinfoDt>) activityList);
            intent.putExtra("mark", tripMark);
            intent.putExtra("start_date", startDate);
            intent.putExtra("", startDateSuffix);
            intent.putExtra("start_city", startCity);
            intent.putExtra("back_date", backDate);
            intent.putExtra("", backDateSuffix);
            intent.putExtra("end_city", endCity);
            startActivity(intent);
        }
    }

    protected void initListeners() {
        // The activity itself is the listener for all five buttons, with onClick dispatching on
        // the view id.
        callButton.setOnClickListener(this);
        goRuleButton.setOnClickListener(this);
        backRuleButton.setOnClickListener(this);
        goStopButton.setOnClickListener(this);
        backStopButton.setOnClickListener(this);
    }

    /**
     * Static, so it takes a Context to load string resources. It starts from carbin1 and may
     * replace it with another resource chosen by comparing the upper-cased cabinType and the code;
     * cabinType must be non-null or toUpperCase throws.
     */
    public static String getCabinName(String flightCompanyName, String code,
                                      String cabinType, String cabinName, Context context) {
        // 舱位名称
        String tempCabinName = context.getString(R.string.carbin1);
        String m = cabinType.toUpperCase();
        if ("".equals(m)) {
            if (!"".equals(code) && !"".equals(code)
                    && !"".equals(code) && !"".equals(code)
                    && !"".equals(code) && !"".equals(code)
                    && !"".equals(code)) {
                if (!"".equals(code) && !"".equals(code)
                        && !"".equals(code)) {
                    if ("".equals(code)) {
                        tempCabinName = context.getString(R.string.carbin4);
                    }
                } else {
                    tempCabinName = context.getString(R.string.carbin3);
                }
            } else {
                tempCabinName = context.getString(R.string.carbin2);
            }
        } else if ("".equals(m)) {
            if (!"".equals(code)
                    && !"".equals(code)) {
                if ("".equals(code)) {
                    tempCabinName = context.getString(R.string.carbin6);
                } else if ("".equals(code)
                        || "".equals(code)) {
                    tempCabinName = context.getString(R.string.carbin7);
                }
            } else {
                tempCabinName = context.getString(R.string.carbin5);
            }
        } else if ("".equals(m)) {
            if ("".equals(code)
                    || "".equals(code)) {
                if ("".equals(cabinName)) {
                    tempCabinName = context.getString(R.string.carbin8);
                }
            }
        } else if ("".equals(m)) {
            if (!"".equals(code) && !"".equals(code)) {
                if ("".equals(code)) {
                    tempCabinName = context.getString(R.string.carbin10);
                } else if ("".equals(code)) {
                    tempCabinName = context.getString(R.string.carbin11);
                }
            } else {
                tempCabinName = context.getString(R.string.carbin9);
            }
        } else if ("".equals(m)) {
            if ("".equals(code) || "".equals(code)) {
                tempCabinName = context.getString(R.string.carbin9);
            }
        } else if ("".equals(m)) {
            if ("".equals(code)) {
                tempCabinName = context.getString(R.string.carbin12);
            }
        } else if (!"".equals(m) && !"".equals(m)) {
            if ("".equals(m)) {
                tempCabinName = context.getString(R.string.carbin9);
            }
        } else {
            tempCabinName = context.getString(R.string.carbin7);
        }
        // Returns the resource text, which is carbin1 whenever no branch assigns another value.
        return tempCabinName;
    }

    /**
     * 创建退改签规则对话框
     */
    private void initRuleDialog() {
        // Inflated once here; the text view is kept in ruleText so onClick can change the content
        // without rebuilding the dialog.
        View rule = LayoutInflater.from(context).inflate(R.layout.rule_view,
                null);
        // The minimum height is given in pixels, keeping the dialog body from collapsing when the
        // rule text is short.
        rule.setMinimumHeight(300);
        ruleText = (TextView) rule.findViewById(R.id.rule_text);
        // The dialog is created but not shown; onClick calls show after setting the rule text, and
        // RuleDialogListener handles the confirm button.
        ruleDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.flight_rule)
                .setView(rule)
                .setPositiveButton(R.string.know, new RuleDialogListener(this)).create();
    }
}
