/*
 * Shows one hotel's details and its room types in a list whose header holds the name, stars,
 * facilities, address and the chosen stay dates. onCreate reads the hotel and city ids from the
 * intent, builds a HotelDetailLoader for them and wires the views. initViews ends by loading the
 * stored dates, which sets the inDate and outDate strings that every load call sends. The first
 * onResume starts the load, and bindHotelInfo, showNoData or showLoadFailed then render the
 * outcome and close the progress dialog. The check-in and check-out calendars are static, so all
 * instances share them; they are replaced when the calendar screen returns new dates, and saved
 * through HotelDateStore.
 */
package cn.com.altara.client12580.presentation.view.hotel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.controller.hotel.HotelDetailLoader;
import cn.com.altara.client12580.presentation.model.dto.HotelOtherItems;
import cn.com.altara.client12580.presentation.model.dto.HotelRoomTypeDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.RoomTypeAdapter;
import cn.com.altara.client12580.presentation.view.activities.map.MapDetailActivity;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CalendarUtil;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 
 * 酒店详细主界面 .
 * 
 */
public class HotelDetailActivity extends BaseActivity {
    private static final String TAG = LogUtil.makeTag(HotelDetailActivity.class, true);

    /**
     * Created in onCreate with this activity and the source, hotel and city ids; each load call
     * passes the current inDate and outDate strings.
     */
    HotelDetailLoader hotelDetailLoader;

    private TextView hotelName;
    private TextView hotelTypeView;
    private RelativeLayout noDataLayout;
    private LinearLayout failLoadLayout;
    private Button refreshButton;
    private ImageView wifiIcon;
    private ImageView poolIcon;
    private ImageView meetingRoomIcon;
    private ImageView parkIcon;
    private ImageView gymIcon;
    private ImageView barIcon;
    private ImageView ktvIcon;
    private TextView hotelAddressView;
    private TextView especialContentView;
    private TextView especialMarkView;
    private RelativeLayout especialLayout;
    private LinearLayout headerView;
    private RelativeLayout addressLayout;
    private RelativeLayout introLayout;
    private LinearLayout startDateLayout;
    private LinearLayout endDateLayout;
    private TextView startWeekView;
    private TextView startDayView;
    private TextView startMonthView;
    private TextView endWeekView;
    private TextView endMonthView;
    private TextView endDayView;
    /**
     * Static, so one pair of dates is shared across instances of this screen. loadSavedDates
     * overwrites these objects in place, while resetDates and onActivityResult replace them with
     * new Calendar objects.
     */
    public static Calendar checkInDate = Calendar.getInstance();
    public static Calendar checkOutDate = Calendar.getInstance();

    // 入住或离店日期已失效时，提示用户重新设置
    private void checkDateValid() {
        // The check-out date is tested first, with second argument 0; the check-in date is tested
        // with 1 only if that passes, so at most one dialog appears per call.
        if (!CalendarUtil.isValidDate(checkOutDate, 0)) {
            // setCancelable(false) is applied to the shown dialog, so it can be closed only
            // through its positive button, whose ResetDatesListener receives this activity.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_title_prompt))
                    .setMessage(getString(R.string.HOTEL_MAIN_DIA))
                    .setPositiveButton(
                            getString(R.string.dialog_button_positive),
                            new ResetDatesListener(this)).show().setCancelable(false);
        } else if (!CalendarUtil.isValidDate(checkInDate, 1)) {
            // Same prompt, but the positive button is handled by AdjustCheckOutListener, also
            // given this activity.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_title_prompt))
                    .setMessage(getString(R.string.HOTEL_MAIN_DIA))
                    .setPositiveButton(
                            getString(R.string.dialog_button_positive),
                            new AdjustCheckOutListener(this)).show().setCancelable(false);
        }
    }
    

    /**
     * 酒店房型信息列表
     */
    private ListView roomTypeList;

    /**
     * 酒店详细信息地址坐标
     */
    public String longitude;
    /**
     * Both coordinates must be non-null and non-empty for the address row to open the map;
     * otherwise a toast is shown instead.
     */
    public String latitude;

    /**
     * Read from the intent in onCreate and passed both to HotelDetailLoader and, in bindHotelInfo,
     * to the room type adapter.
     */
    public String sourceId;
    /**
     * 酒店或旅馆后台接口ID
     */
    public String hotelId;

    /**
     * 酒店名称
     */
    public String hotelTitle;

    /**
     * 酒店星级
     */
    public String starLevel;

    /**
     * 酒店区域
     */
    public String hotelDistrict;

    /**
     * 酒店类型
     */
    public String hotelTypeName;

    /**
     * 具体地理描述
     */
    public String hotelAddressText;

    public String hotelRemark;

    public String hotelNotice;

    /**
     * 酒店具体信息
     */
    public HotelOtherItems hotelOtherItems = new HotelOtherItems();

    /**
     * 酒店特约标记内容
     */
    public String especialContent = "";

    /**
     * 房型列表适配器
     */
    private RoomTypeAdapter roomTypeAdapter;

    /**
     * 房型的集合
     */
    public ArrayList<HotelRoomTypeDto> roomTypeItems = new ArrayList<HotelRoomTypeDto>();

    // 5张图片
    private ImageView oneStarIcon;
    private ImageView twoStarIcon;
    private ImageView threeStarIcon;
    private ImageView fourStarIcon;
    private ImageView fiveStarIcon;

    /**
     * Shown during initViews, in reloadHotelDetail and after new dates arrive; bindHotelInfo,
     * showLoadFailed and showNoData each dismiss it.
     */
    public ProgressDialog progressDialog;

    /**
     * Stay dates as year-month-day strings, written only by showDates and read by every load call
     * and by the intro intent; they stay null until showDates first runs.
     */
    String inDate,outDate;
    private String startWeekName, endWeekName;

    private String cityId = "";

    /**
     * Taken from the intent key hotel_or_hotel and only forwarded to the map screen.
     */
    private int hotelOrHotelType;

    /**
     * Lets onResume tell the first resume, which starts the initial load, from later ones, which
     * only recheck the dates.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_detail);

        // Created before initViews, which configures and shows it.
        progressDialog = new ProgressDialog(this);

        Bundle extras = this.getIntent().getExtras();
        cityId = extras.getString("cityId");
        sourceId = extras.getString("");// sourceId
        hotelId = extras.getString("hotelId");// hotelId
        hotelOrHotelType = extras.getInt("hotel_or_hotel");
        LogUtil.d(TAG, sourceId + "," + hotelId + "," + cityId);

        // An empty city id is replaced by the id CityCodeUtil maps from the my_city preference,
        // before the loader is built with it.
        if (cityId.equals("")) {
            String myCity = AppPreferences.getInstance().getString(this, "my_city");
            cityId = CityCodeUtil.getCityId(myCity);
        }

        hotelDetailLoader = new HotelDetailLoader(this, sourceId, hotelId,
                cityId);

        // Replaces the instance made by the field initialiser, so each creation starts with fresh
        // facility data.
        hotelOtherItems = new HotelOtherItems();// 指向新地址
        // The adapter is built around roomTypeItems and is refreshed from that list in
        // bindHotelInfo.
        roomTypeAdapter = new RoomTypeAdapter(this, 0, roomTypeItems);

        // initViews must run before the adapter is attached and before bindClickListeners, because
        // both use views it looks up.
        initViews();
        roomTypeList.setAdapter(roomTypeAdapter);

        bindClickListeners();
    }

    /**
     * Renders the hotel fields and roomTypeItems into the header and list. Most of these public
     * fields are never assigned in this class, so they must be filled before this runs; it ends by
     * closing the progress dialog.
     */
    public void bindHotelInfo() {
        hotelName.setText(hotelTitle + " "
                + hotelDistrict);
        // All five star icons start visible and the trailing ones are hidden: starLevel "3" hides
        // the fifth and fourth, leaving three; null hides all five; "5" or any other value leaves
        // all five showing.
        if (starLevel != null) {

            if (starLevel.equals("4")) {
                fiveStarIcon.setVisibility(View.GONE);
            } else if (starLevel.equals("3")) {
                fiveStarIcon.setVisibility(View.GONE);
                fourStarIcon.setVisibility(View.GONE);
            } else if (starLevel.equals("2")) {
                fiveStarIcon.setVisibility(View.GONE);
                fourStarIcon.setVisibility(View.GONE);
                threeStarIcon.setVisibility(View.GONE);
            } else if (starLevel.equals("1")) {
                fiveStarIcon.setVisibility(View.GONE);
                fourStarIcon.setVisibility(View.GONE);
                threeStarIcon.setVisibility(View.GONE);
                twoStarIcon.setVisibility(View.GONE);
            }
        } else {
            fiveStarIcon.setVisibility(View.GONE);
            fourStarIcon.setVisibility(View.GONE);
            threeStarIcon.setVisibility(View.GONE);
            twoStarIcon.setVisibility(View.GONE);
            oneStarIcon.setVisibility(View.GONE);
        }

        hotelTypeView.setText(hotelTypeName);
        hotelAddressView.setText(hotelAddressText);
        // Each facility icon keeps its layout image unless its flag is exactly "1"; a null or any
        // other value leaves it unchanged.
        if (hotelOtherItems.getWIFI() != null
                && hotelOtherItems.getWIFI().equals("1")) {
            wifiIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.hotel_wifi));
        }

        if (hotelOtherItems.getPool() != null
                && hotelOtherItems.getPool().equals("1")) {
            poolIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.hotel_swimmingpool));
        }

        if (hotelOtherItems.getMeetingRoom() != null
                && hotelOtherItems.getMeetingRoom().equals("1")) {
            meetingRoomIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.hotel_meetingroom));
        }

        if (hotelOtherItems.getPark() != null
                && hotelOtherItems.getPark().equals("1")) {
            parkIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.hotel_park));
        }

        if (hotelOtherItems.getGym() != null
                && hotelOtherItems.getGym().equals("1")) {
            gymIcon.setImageDrawable(getResources()
                    .getDrawable(R.drawable.hotel_gym));
        }

        if (hotelOtherItems.getBar() != null
                && hotelOtherItems.getBar().equals("1")) {
            barIcon.setImageDrawable(getResources()
                    .getDrawable(R.drawable.hotel_bar));
        }

        if (hotelOtherItems.getKTV() != null
                && hotelOtherItems.getKTV().equals("1")) {
            ktvIcon.setImageDrawable(getResources()
                    .getDrawable(R.drawable.hotel_ktv));
        }

        // The special-offer mark and block are made visible only when especialContent is
        // non-empty; nothing here hides them again.
        if (!especialContent.equals("")) {
            especialMarkView.setVisibility(View.VISIBLE);
            especialLayout.setVisibility(View.VISIBLE);
            especialContentView.setText(especialContent);
        }

        // The adapter gets the current ids, its items are replaced by roomTypeItems, and the list,
        // hidden since initViews, is shown.
        roomTypeAdapter.sourceId = sourceId;
        roomTypeAdapter.hotelId = hotelId;
        roomTypeAdapter.clear();
        roomTypeAdapter.addAll(roomTypeItems);
        roomTypeAdapter.notifyDataSetChanged();
        roomTypeList.setVisibility(View.VISIBLE);

        progressDialog.dismiss();
    }

    /**
     * Hides the room list and shows the failure layout, whose refresh button leads to
     * reloadHotelDetail.
     */
    public void showLoadFailed() {
        progressDialog.dismiss();
        roomTypeList.setVisibility(View.GONE);

        failLoadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-data layout without touching the room list's visibility.
     */
    public void showNoData(){
        progressDialog.dismiss();
        noDataLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Only asks the adapter to redraw; unlike bindHotelInfo it does not copy roomTypeItems into
     * it.
     */
    public void refreshRoomList() {
        roomTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Retries with the current inDate and outDate, hiding the failure layout while the progress
     * dialog runs.
     */
    public void reloadHotelDetail() {
        progressDialog.show();
        failLoadLayout.setVisibility(View.GONE);

        hotelDetailLoader.load(inDate, outDate, "0");
    }
    
    /**
     * Replaces both shared calendars with new objects: check-in is now and check-out is one day
     * later, so a check-in on a month's last day rolls check-out into the next month.
     */
    final void resetDates() {
        checkInDate = Calendar.getInstance();
        checkOutDate = Calendar.getInstance();
        // Copying the check-in time first makes the two differ by exactly one day, not by that day
        // plus the tiny gap between the two getInstance calls.
        checkOutDate.setTime(checkInDate.getTime());
        checkOutDate.add(Calendar.DATE, 1);
    }
    
    /**
     * Writes both dates into the header views and sets inDate and outDate, which the load calls
     * and the intro screen use, so it must run before any load.
     */
    final void showDates(Calendar inCal, Calendar outCal) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so after subtracting 1 Sunday is
        // case 0 and maps to day7, while Monday to Saturday map to day1 to day6; a Wednesday gives
        // 4 - 1 = 3 and day3.
        switch (inCal.get(Calendar.DAY_OF_WEEK) - 1) {
        case 0:
            startWeekName = getString(R.string.day7);
            break;
        case 1:
            startWeekName = getString(R.string.day1);
            break;
        case 2:
            startWeekName = getString(R.string.day2);
            break;
        case 3:
            startWeekName = getString(R.string.day3);
            break;
        case 4:
            startWeekName = getString(R.string.day4);
            break;
        case 5:
            startWeekName = getString(R.string.day5);
            break;
        case 6:
            startWeekName = getString(R.string.day6);
            break;
        }
        // MONTH is zero-based, hence the +1; single digits get a leading zero, so day 7 with month
        // index 2 gives "07" and "03", and inDate becomes the year followed by -03-07.
        String startDay = inCal.get(Calendar.DATE) + "";
        String startMonth = inCal.get(Calendar.MONTH) + 1 + "";
        if (startDay.length() == 1) {
            startDay = "0" + startDay;
        }
        if (startMonth.length() == 1) {
            startMonth = "0" + startMonth;
        }
        startWeekView.setText(startWeekName);
        startMonthView.setText(startMonth
                + getResources().getString(R.string.MMM));
        startDayView.setText(startDay);
        inDate = inCal.get(Calendar.YEAR)+"-"+startMonth+"-"+startDay;

        // Same weekday mapping and padding as above, applied to the check-out calendar for the end
        // views and outDate.
        switch (outCal.get(Calendar.DAY_OF_WEEK) - 1) {
        case 0:
            endWeekName = getString(R.string.day7);
            break;
        case 1:
            endWeekName = getString(R.string.day1);
            break;
        case 2:
            endWeekName = getString(R.string.day2);
            break;
        case 3:
            endWeekName = getString(R.string.day3);
            break;
        case 4:
            endWeekName = getString(R.string.day4);
            break;
        case 5:
            endWeekName = getString(R.string.day5);
            break;
        case 6:
            endWeekName = getString(R.string.day6);
            break;
        }
        String endDay = outCal.get(Calendar.DATE) + "";
        String endMonth = outCal.get(Calendar.MONTH) + 1 + "";
        if (endDay.length() == 1) {
            endDay = "0" + endDay;
        }
        if (endMonth.length() == 1) {
            endMonth = "0" + endMonth;
        }
        endWeekView.setText(endWeekName);
        endMonthView.setText(endMonth
                + getResources().getString(R.string.MMM));
        endDayView.setText(endDay);
        outDate = outCal.get(Calendar.YEAR)+"-"+endMonth+"-"+endDay;
    }

    /*
     * load the stored dates into the date selector
     * 
     * - checkInDate - checkOutDate
     */
    private void loadSavedDates() {
        // The shared calendars are updated in place from the stored millis rather than replaced.
        checkInDate.setTimeInMillis(HotelDateStore.getCheckInMillis());
        checkOutDate.setTimeInMillis(HotelDateStore.getCheckOutMillis());
        showDates(checkInDate, checkOutDate);
    }

    protected void initViews() {
        // The dialog can be cancelled with back but not by touching outside it; a cancel goes to
        // DialogCancelListener.
        progressDialog.setMessage(getResources().getString(
                R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogCancelListener(this));
        // Shown here so the spinner covers the first load, which starts in onResume.
        progressDialog.show();

        // Inflated without a parent, so it is not part of the content view and its children must
        // be looked up on headerView itself.
        headerView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.hotel_detail_list_head, null);

        noDataLayout = (RelativeLayout) findViewById(R.id.hotel_detail_no_data);
        failLoadLayout = (LinearLayout) findViewById(R.id.hotel_detail_fail_load);
        // The refresh button lives inside the failure layout, so it is looked up there.
        refreshButton = (Button) failLoadLayout.findViewById(R.id.refresh_btn);
        addressLayout = (RelativeLayout) headerView
                .findViewById(R.id.hotel_address_linear);
        introLayout = (RelativeLayout) headerView
                .findViewById(R.id.hotel_intro);
        oneStarIcon = (ImageView) headerView.findViewById(R.id.one_start);
        twoStarIcon = (ImageView) headerView.findViewById(R.id.two_start);
        threeStarIcon = (ImageView) headerView.findViewById(R.id.three_start);
        fourStarIcon = (ImageView) headerView.findViewById(R.id.four_start);
        fiveStarIcon = (ImageView) headerView.findViewById(R.id.five_start);
        startDateLayout = (LinearLayout) headerView
                .findViewById(R.id.hotel_start_date);
        startWeekView = (TextView) headerView
                .findViewById(R.id.hotel_start_week);
        startMonthView = (TextView) headerView
                .findViewById(R.id.hotel_start_month);
        startDayView = (TextView) headerView.findViewById(R.id.hotel_start_day);
        endDateLayout = (LinearLayout) headerView
                .findViewById(R.id.hotel_end_date);
        endDayView = (TextView) headerView.findViewById(R.id.hotel_end_day);
        endWeekView = (TextView) headerView.findViewById(R.id.hotel_end_week);
        endMonthView = (TextView) headerView.findViewById(R.id.hotel_end_month);
        wifiIcon = (ImageView) headerView.findViewById(R.id.hotel_wife);
        poolIcon = (ImageView) headerView.findViewById(R.id.hotel_swimming);
        meetingRoomIcon = (ImageView) headerView
                .findViewById(R.id.hotel_meetingroom);
        parkIcon = (ImageView) headerView.findViewById(R.id.hotel_park);
        gymIcon = (ImageView) headerView.findViewById(R.id.hotel_gym);
        barIcon = (ImageView) headerView.findViewById(R.id.hotel_bar);
        ktvIcon = (ImageView) headerView.findViewById(R.id.hotel_ktv);
        hotelName = (TextView) headerView.findViewById(R.id.hotel_name);
        hotelTypeView = (TextView) headerView.findViewById(R.id.hotel_type);
        hotelAddressView = (TextView) headerView
                .findViewById(R.id.hotel_address);
        especialMarkView = (TextView) headerView
                .findViewById(R.id.hotel_especial_mark);
        especialLayout = (RelativeLayout) headerView
                .findViewById(R.id.hotel_especial_layout);
        especialContentView = (TextView) headerView
                .findViewById(R.id.hotel_especial_content);

        roomTypeList = (ListView) findViewById(R.id.hotel_room_type_list);
        roomTypeList.setClickable(false);
        // Added as a non-selectable header with no data object, so it scrolls with the room types;
        // the list stays hidden until bindHotelInfo shows it.
        roomTypeList.addHeaderView(headerView, null, false);
        roomTypeList.setVisibility(View.GONE);
        
        // Runs last so the date views found above exist when showDates fills them, and sets inDate
        // and outDate before onResume loads.
        loadSavedDates();
    }

    /**
     * The activity itself handles these clicks in onClick; initViews must have run first, or these
     * fields are null.
     */
    protected void bindClickListeners() {
        addressLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    // 点击事件
    @Override
    public void onClick(View v) {

        // The base class sees every click before the cases below.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.refresh_btn:
                reloadHotelDetail();
                break;
            case R.id.hotel_address_linear:

                ActionLogger
                        .log("", getClass().getName());
                // The map opens only with both coordinates present, passing the hotel name, city
                // and hotel_or_hotel value, with key_from_which set to 0.
                if (longitude != null && latitude != null
                        && !longitude.equals("") && !latitude.equals("")) {
                    Intent mapIntent = new Intent(HotelDetailActivity.this,
                            MapDetailActivity.class);
                    mapIntent.putExtra("name", hotelTitle);
                    mapIntent.putExtra("lon", longitude);
                    mapIntent.putExtra("lat", latitude);
                    mapIntent.putExtra("city_id", cityId);
                    mapIntent.putExtra("hotel_or_hotel", hotelOrHotelType);
                    mapIntent.putExtra("key_from_which", 0);
                    HotelDetailActivity.this.startActivity(mapIntent);
                } else {
                    Toast.makeText(getApplicationContext(),
                            R.string.result_hotel_detail_lbs_null,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.hotel_intro:

                ActionLogger
                        .log("", getClass().getName());

                // The intro screen gets the hotel and city ids plus the current stay dates under
                // innerDate and leaveDate.
                Intent introIntent = new Intent(this, HotelIntroActivity.class);
                introIntent.putExtra("hotelId", hotelId);
                introIntent.putExtra("cityId", cityId);
                introIntent.putExtra("innerDate", inDate);
                introIntent.putExtra("leaveDate", outDate);
                startActivity(introIntent);
                break;
            case R.id.hotel_start_date:

                ActionLogger
                        .log("", getClass().getName());

                // Calendar is Serializable, so both dates travel as extras; in_or_out tells the
                // calendar screen which date is being picked, and request code 10 routes its
                // answer to onActivityResult.
                Intent inDateIntent = new Intent(this,
                        HotelCalendarActivity.class);
                inDateIntent.putExtra("in_or_out", "in_date");
                inDateIntent.putExtra("in_date", checkInDate);
                inDateIntent.putExtra("out_date", checkOutDate);
                startActivityForResult(inDateIntent, 10);
                break;
            case R.id.hotel_end_date:

                ActionLogger
                        .log("", getClass().getName());

                // Same as the check-in case, but with in_or_out set to out_date.
                Intent outDateIntent = new Intent(this,
                        HotelCalendarActivity.class);
                outDateIntent.putExtra("in_or_out", "out_date");
                outDateIntent.putExtra("in_date", checkInDate);
                outDateIntent.putExtra("out_date", checkOutDate);
                startActivityForResult(outDateIntent, 10);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Only the first resume loads; later resumes, such as returning from the map or intro
        // screen, just run checkDateValid.
        if(firstResume) {
            LogUtil.d(TAG, "onResume_first");
            firstResume = false;
            // inDate and outDate are already set here because onCreate's initViews called
            // loadSavedDates.
            hotelDetailLoader.load(inDate, outDate, "0");
        } else {
            LogUtil.d(TAG, "onResume");
            checkDateValid();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New dates from the calendar screen: the shared calendars are replaced by the returned
        // ones and saved as millis before reloading.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            progressDialog.show();
            checkInDate = (Calendar)data.getSerializableExtra("in_date");
            checkOutDate = (Calendar)data.getSerializableExtra("out_date");
            HotelDateStore.saveDates(checkInDate.getTimeInMillis(), checkOutDate.getTimeInMillis());
            // showDates must come before load, because it recomputes the inDate and outDate
            // strings that the load sends.
            showDates(checkInDate, checkOutDate);
            
            // Old room types are dropped before the request for the new dates.
            roomTypeItems.clear();
            
            hotelDetailLoader.load(inDate, outDate, "0");
        } else if (requestCode == 111 && resultCode == HotelOrderResultActivity.RESULT_HOTEL_LIST) {

            // RESULT_HOTEL_LIST from request 111 is passed back to the calling screen, and this
            // one closes.
            setResult(HotelOrderResultActivity.RESULT_HOTEL_LIST);
            finish();

        } else if (requestCode == 111 && resultCode == 30) {
            LogUtil.d(TAG, "");
            // Result code 30 for request 111 triggers a fresh load of this hotel.
            reloadHotelDetail();
        }
    }

}
