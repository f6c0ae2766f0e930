/*
 * Shows the outcome of a hotel booking. The intent supplies a result code (0 is success, anything
 * else is failure), an error message, an order id and the HotelOrderDto; the preference
 * "key_my_decode" sets decodeMode. showResult fills either the success or the failure layout and
 * labels the back button. The back button and the back key route the same way: codes 1 and 999
 * reopen a top screen with CLEAR_TOP, while 0, 2, 3 and 4 hand the caller one of the public result
 * codes and finish.
 */
package cn.com.altara.client12580.presentation.view.hotel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.model.dto.HotelOrderDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HotelOrderResultActivity extends BaseActivity {

    /**
     * Codes returned through setResult. Result codes 0 and 2 both map to RESULT_HOTEL_LIST, 3 maps
     * to RESULT_HOTEL_DETAIL and 4 to RESULT_FLIGHT_ORDER.
     */
    public static int RESULT_HOTEL_LIST = 123;
    public static int RESULT_HOTEL_DETAIL = 124;
    public static int RESULT_FLIGHT_ORDER = 125;

    //    预订成功
    private LinearLayout successLayout;
    //    预订失败
    private LinearLayout failLayout;
    private TextView failTextView;
    private TextView failCallTextView;

    private LinearLayout warrantLayout;
    private TextView payTypeRemindOneTextView;
    private TextView payTypeRemindThreeTextView;
    private TextView checkInDateTextView;
    private TextView checkOutDateTextView;
    private TextView orderNumberTextView;
    private TextView payTextView;
    private TextView totalPayTextView;
    private TextView cancelTipsTextView;
    private Button callButton;
    private Button backButton;
    private int resultCode;
    private String errorMessage, orderId;
    /**
     * This default instance is replaced in onCreate by the intent's "order_dto" extra; showResult
     * reads the order only on the success path.
     */
    private HotelOrderDto orderDto = new HotelOrderDto();
    private String decodeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives -1, which shows the failure layout. No routing branch matches -1,
        // so the back button does nothing and the back key just finishes with no result set.
        resultCode = intent.getIntExtra("result", -1);
        errorMessage = intent.getStringExtra("error_message");
        orderId = intent.getStringExtra("order_id");
        orderDto = (HotelOrderDto) intent.getSerializableExtra("order_dto");
        // Compared with "mydcode" to choose between the hotel screens and the general ones, both
        // for the back label and for the destination.
        decodeMode = AppPreferences.getInstance().getString(getApplicationContext(), "key_my_decode");
        setContentView(R.layout.hotel_order_result_layout);
        initViews();
        bindClickListeners();
        showResult();
    }
    protected void initViews() {
        successLayout = (LinearLayout) findViewById(R.id.seccesslayout);
        failLayout = (LinearLayout) findViewById(R.id.faildlayout);
        failTextView = (TextView) findViewById(R.id.faildtxt);
        failCallTextView = (TextView) findViewById(R.id.faildcalltxt);

        warrantLayout = (LinearLayout) findViewById(R.id.warrantlayout);
        payTypeRemindOneTextView = (TextView) findViewById(R.id.pay_type_remind_one_tv);
        payTypeRemindThreeTextView = (TextView) findViewById(R.id.pay_type_remind_three_tv);
        checkInDateTextView = (TextView) findViewById(R.id.lindate);
        checkOutDateTextView = (TextView) findViewById(R.id.loutdate);
        orderNumberTextView = (TextView) findViewById(R.id.ordernum);
        payTextView = (TextView) findViewById(R.id.pay);
        totalPayTextView = (TextView) findViewById(R.id.allpay);
        cancelTipsTextView = (TextView) findViewById(R.id.cancletips);
        callButton = (Button) findViewById(R.id.callbtn);
        backButton = (Button) findViewById(R.id.backbtn);
    }

    protected void bindClickListeners() {
        callButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void showResult() {

        // On success the order's dates, number and total are filled in. The payment block appears
        // only for guaranteed or prepaid orders.
        if (resultCode == 0) {
            successLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            backButton.setText(getString(R.string.HOTEL_LIST));
            checkInDateTextView.setText(orderDto.getInnerDateShow());
            checkOutDateTextView.setText(orderDto.getLeaveDateShow());
            orderNumberTextView.setText(orderId);
            totalPayTextView.setText(orderDto.getTotalAmount() + "");
            // isAssure "1" takes precedence over payType "2": a guaranteed prepaid order shows the
            // guarantee amount and texts.
            if ("1".equals(orderDto.getIsAssure()) || "2".equals(orderDto.getPayType())) {
                warrantLayout.setVisibility(View.VISIBLE);
                if ("1".equals(orderDto.getIsAssure())) {
                    payTextView.setText(orderDto.getAssureAmount() + "");
                    payTypeRemindOneTextView.setText(getString(R.string.warrant_content_one));
                    payTypeRemindThreeTextView.setText(getString(R.string.warrant_content_three));
                    // cancelSetting picks the cancellation tip. 1 gives a fixed text, 2 an
                    // explicit cancel date and time, 3 a number of hours before first arrival, and
                    // 4 a number of hours before the end of the check-in day. Any other value
                    // leaves the tip unchanged.
                    if ("1".equals(orderDto.getCancelSetting())) {
                        cancelTipsTextView.setText(getString(R.string.hotel_order_succcess_tip));
                    } else if ("2".equals(orderDto.getCancelSetting())) {
                        // cancelDate must have three parts separated by "-"; fewer parts throw
                        // ArrayIndexOutOfBoundsException. The parts are joined with the year,
                        // month and day suffix strings.
                        String year = orderDto.getCancelDate().split("-")[0];
                        String month = orderDto.getCancelDate().split("-")[1];
                        String day = orderDto.getCancelDate().split("-")[2];
                        String cancelDate = year + getString(R.string.YYY) + month + getString(R.string.MMM) + day + getString(R.string.DDD);
                        cancelTipsTextView.setText(getString(R.string.hotel_order_danbao, cancelDate + orderDto.getCancelTime()));
                    } else if ("3".equals(orderDto.getCancelSetting())) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        try {
                            // For example, a first arrival of 18:00 with cancelHours "6" yields
                            // 12:00 on the check-in day. Only ParseException is caught, so a
                            // non-numeric cancelHours throws NumberFormatException.
                            Date lastTime = format.parse(orderDto.getInnerDate() + " " + orderDto.getFirstArrivalTime());
                            calendar.setTime(lastTime);
                            calendar.add(Calendar.HOUR, -Integer.parseInt(orderDto.getCancelHours()));
                            String dateStr = outputFormat.format(calendar.getTime());
                            cancelTipsTextView.setText(getString(R.string.hotel_order_danbao, dateStr));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else if ("4".equals(orderDto.getCancelSetting())) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        try {
                            // SimpleDateFormat is lenient by default, so "24:00" rolls to 00:00 of
                            // the next day; with cancelHours "2" the tip shows 22:00 on the
                            // check-in day.
                            Date lastTime = format.parse(orderDto.getInnerDate() + " " + "24:00");
                            calendar.setTime(lastTime);
                            calendar.add(Calendar.HOUR, -Integer.parseInt(orderDto.getCancelHours()));

                            String dateStr = outputFormat.format(calendar.getTime());

                            cancelTipsTextView.setText(getString(R.string.hotel_order_danbao, dateStr));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("2".equals(orderDto.getPayType())) {

                    // A prepaid order without a guarantee shows the full total as the amount paid.
                    payTextView.setText(orderDto.getTotalAmount() + "");
                    payTypeRemindOneTextView.setText(getString(R.string.payment_content_one));
                    payTypeRemindThreeTextView.setText(getString(R.string.payment_content_three));
                }


            } else {
                warrantLayout.setVisibility(View.GONE);
            }


        } else {
            // The failure layout shows errorMessage. The back label names where routing in onClick
            // and onBackPressed will go, with one exception: for 0 it shows the hotel list without
            // the "back" prefix.
            successLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            failCallTextView.setText(errorMessage);
            if (1 == resultCode || 999 == resultCode) {
                if ("mydcode".equals(decodeMode)) {
                    backButton.setText(getString(R.string.back) + getString(R.string.HOTEL_STAY));
                } else {
                    backButton.setText(getString(R.string.back) + getString(R.string.home));
                }
            } else if (2 == resultCode) {
                if ("mydcode".equals(decodeMode)) {
                    backButton.setText(getString(R.string.back) + getString(R.string.HOTEL_LIST));
                } else {
                    backButton.setText(getString(R.string.back) + getString(R.string.SHOP_LIST));
                }
            } else if (3 == resultCode) {
                backButton.setText(getString(R.string.back) + getString(R.string.HOTEL_DETAIL));
            } else if (4 == resultCode) {
                backButton.setText(getString(R.string.back) + getString(R.string.flight_order));
            }
        }
    }

    /**
     * The base class sees the click first. The call button opens the dialer pre-filled, which
     * needs no call permission.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.callbtn:
                ActionLogger.logAction("", getClass().getName());
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(""));
                startActivity(callIntent);
                break;
            case R.id.backbtn:
                // Codes 1 and 999 start a new screen with CLEAR_TOP, which removes the screens
                // above it if one is already on the stack; the other codes only return a result to
                // the caller.
                if (1 == resultCode || 999 == resultCode) {
                    Intent backIntent = null;
                    if ("mydcode".equals(decodeMode)) {
                        backIntent = new Intent(this, HotelMainActivity.class);
                        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        backIntent = new Intent(this, UmSlidingActivityGroup.class);
                        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    startActivity(backIntent);
                    finish();
                } else if (2 == resultCode) {
                    setResult(RESULT_HOTEL_LIST);
                    finish();
                } else if (3 == resultCode) {
                    setResult(RESULT_HOTEL_DETAIL);
                    finish();
                } else if (4 == resultCode) {
                    setResult(RESULT_FLIGHT_ORDER);
                    finish();
                } else if (resultCode == 0) {
                    setResult(RESULT_HOTEL_LIST);
                    finish();
                }

                break;
        }

    }


    /**
     * Same routing as the back button, but here the activity is finished by super.onBackPressed.
     * setResult must come before that call, or the caller would not receive the code.
     */
    @Override
    public void onBackPressed() {
        Intent backIntent = null;
        if (1 == resultCode || 999 == resultCode) {
            if ("mydcode".equals(decodeMode)) {
                backIntent = new Intent(this, HotelMainActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                backIntent = new Intent(this, UmSlidingActivityGroup.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(backIntent);
        } else if (2 == resultCode) {
            setResult(RESULT_HOTEL_LIST);
        } else if (3 == resultCode) {
            setResult(RESULT_HOTEL_DETAIL);
        } else if (4 == resultCode) {
            setResult(RESULT_FLIGHT_ORDER);
        } else if (resultCode == 0) {
            setResult(RESULT_HOTEL_LIST);
        }
        super.onBackPressed();
    }
}
