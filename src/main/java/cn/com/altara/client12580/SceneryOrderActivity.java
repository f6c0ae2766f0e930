/*
 * Shows the ticket-booking form for one ticket price of a scenery spot, keeps the ticket count
 * inside bounds taken from that price, and submits the order in two network steps. onCreate reads
 * the name, price and id from the intent, and initUI wires the date panel, the count field and the
 * buttons. The buy button (or changeActivity) runs valite and then submitOrder, which sends an
 * XMLHttpTask. On success, onSuccess posts a JSON copy of the order to a second service and then
 * opens SceneryOrderSuccessActivity whether or not that save worked. The ticket_num field is
 * shared by the text watcher, the plus/minus buttons, validation and both requests.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.XMLHttpTask;
import cn.com.altara.client12580.task.XMLHttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.xmlparser.ParserModel;
import cn.com.altara.client12580.xmlparser.SubmitOrderParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 门票的预定
 */
public class SceneryOrderActivity extends BaseActivity implements
        XMLHttpTaskListener, View.OnClickListener, DatePicker.OnDateChangedListener {
    /**
     * Tag for LogUtil warnings written when building or reading the order-record JSON fails.
     */
    private static final String LOG_TAG = "SceneryOrderActivity";
    /**
     * Task ids passed to each HTTP task and echoed back in the callbacks. They tell the order
     * submission (SUBMIT_ORDER) apart from the follow-up order-record save (TASK_MY_SCENERY).
     */
    private static final int SUBMIT_ORDER = 0x01;
    private static final int TASK_MY_SCENERY = 0x02;

    private TextView sceneryName;
    private TextView allPrice;
    private TextView date;

    private EditText ticketNumber;
    private EditText ticketCard;
    private EditText name;
    private EditText phone;

    private ImageButton cutBtn;
    private ImageButton addBtn;

    /**
     * Ticket policy passed in by the price list. It supplies the unit price, the purchase bounds,
     * whether an ID number is required (useCard == 1) and the ids sent with the order.
     */
    private Scenery.Price price;

    private String scenery_name;
    private int sceneryId;
    /**
     * Current ticket count. It is written by the text watcher, the plus/minus buttons and valite,
     * and read by refreshEdv, submitOrder and the order record in onSuccess.
     */
    private int ticket_num = 1; // 数量默认1
    /**
     * Purchase bounds used by the text watcher and refreshEdv. initUI narrows them from price.minT
     * and price.maxT.
     */
    private int minNum = 1;// 最少购买
    private int maxNum = 999;// 最多购买

    private DatePicker datepicker;
    /**
     * Whether the date-choice panel is open, so that tapping the date row toggles it.
     */
    private boolean isDateVisable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_order);
        setHeadTitle(R.string.scenery_order);

        this.findViewById(R.id.btn_return).setOnClickListener(this);
        // The extras must be the ones SceneryPriceActivity.bookNow puts in. A missing
        // SCENERY_PRICE leaves price null, and initUI reads it right away.
        Bundle bundle = getIntent().getExtras();
        this.scenery_name = bundle.getString("SCENERY_NAME");
        this.price = (Scenery.Price) bundle.get("SCENERY_PRICE");
        sceneryId = bundle.getInt("SCENERY_ID");

        initUI();
    }

    private void initUI() {
        datepicker = (DatePicker) findViewById(R.id.date_picker);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Seeds the picker with today. setDateVisable resyncs it to the shown date each time the
        // panel opens.
        datepicker.init(year, month, day, this);
        // 景点名称
        this.sceneryName = (TextView) this.findViewById(R.id.scenery_name);
        sceneryName.setText(scenery_name != null ? scenery_name : "景点信息");

        // 票种名称
        TextView ticketType = (TextView) this.findViewById(R.id.ticket_type);
        ticketType.setText(price.policyName != null ? price.policyName : "");

        ((TextView) this.findViewById(R.id.tv_tishi)).setText(price.remark);

        // 证件号输入框的显示处理
        ticketCard = (EditText) findViewById(R.id.ticket_card); // 证件号
        cutBtn = (ImageButton) findViewById(R.id.cut_num);
        addBtn = (ImageButton) findViewById(R.id.add_num);
        // The ID-number field is only shown when the policy needs it. valite and submitOrder check
        // the same useCard == 1 condition.
        if (price.useCard == 1) {
            ticketCard.setVisibility(View.VISIBLE);
        }

        ((TextView) this.findViewById(R.id.tv_num_notice))
                .setText(price.maxT != 0 ? "该景点最多购买" + price.maxT + "张" : "");
        // 取票人名称
        name = (EditText) this.findViewById(R.id.ticket_user);
        // 取票人手机号
        phone = (EditText) this.findViewById(R.id.ticket_phone);

        // A policy bound is only taken when it lies strictly between 0 and 999, so 0 (unset) keeps
        // the defaults. For example, maxT 10 gives maxNum 10, and maxT 0 leaves 999.
        if (price.maxT < 999 && price.maxT > 0) {
            maxNum = price.maxT;
        }
        if (price.minT > 0 && price.minT < 999) {
            minNum = price.minT;
        }
        // The form starts at the smallest allowed count. With minT 2 it starts at 2 and the total
        // shows twice the unit price.
        ticket_num = minNum;

        date = (TextView) this.findViewById(R.id.tv_date);
        allPrice = (TextView) this.findViewById(R.id.tv_price);
        // 购买数量
        ticketNumber = (EditText) this.findViewById(R.id.ticket_num);

        ((TextView) this.findViewById(R.id.tv_single_price)).setText(getResources().getString(
                R.string.rmb) + Util.getNumber(price.tcPrice));
        allPrice.setText(getResources().getString(R.string.rmb)
                + Util.getNumber(price.tcPrice * ticket_num));

        date.setText(Util.dateFormat(1));
        // 默认日期为明天

        // 数量处理方法
        this.ticketNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clamps typed input to [minNum, maxNum]. Calling setText inside the listener
                // fires it again with the clamped text, which is then in range and is not changed
                // a second time. For example, with maxNum 5, typing "7" rewrites the field to "5"
                // and sets ticket_num to 5. Empty text leaves num at 0, so ticket_num becomes 0.
                String numString = s.toString().trim();
                int num = 0;
                if (numString.length() > 0) {
                    num = Integer.valueOf(numString);
                    // Keeps the cursor at the end of the digits while they are being edited.
                    ticketNumber.setSelection(numString.length());
                    if (num < minNum) {
                        num = minNum;
                        ticketNumber.setText(String.valueOf(minNum));
                    }
                    if (num > maxNum) {
                        num = maxNum;
                        ticketNumber.setText(String.valueOf(maxNum));
                    }
                }
                ticket_num = num;
                refreshEdv();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Set only after the watcher is attached, so that this first value goes through the
        // watcher and refreshEdv sets the button states and the total.
        this.ticketNumber.setText(String.valueOf(ticket_num)); // 初始数量为最少购买数

        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.today).setOnClickListener(this);
        findViewById(R.id.tomorrow).setOnClickListener(this);
        findViewById(R.id.second_day).setOnClickListener(this);
        findViewById(R.id.btn_date_ok).setOnClickListener(this);
        findViewById(R.id.btn_date_cancel).setOnClickListener(this);
        findViewById(R.id.cut_num).setOnClickListener(this);
        findViewById(R.id.add_num).setOnClickListener(this);
        findViewById(R.id.buy_now).setOnClickListener(this);
    }

    /**
     * 根据购买数量刷新加减按钮和总价
     */
    private void refreshEdv() {
        // The minus button is disabled once the count is at or below minNum, and the plus button
        // once it is at or above maxNum. For example, with bounds 2..5, a count of 2 greys out
        // minus, and a count of 5 greys out plus.
        if (ticket_num < minNum + 1) {
            cutBtn.setClickable(false);
            cutBtn.setImageResource(R.drawable.btn_mcut_pressed);

        } else {
            cutBtn.setClickable(true);
            cutBtn.setImageResource(R.drawable.storealliance_movie_img_cut);
        }
        if (ticket_num > maxNum - 1) {
            addBtn.setClickable(false);
            addBtn.setImageResource(R.drawable.btn_madd_pressed);
        } else {
            addBtn.setClickable(true);
            addBtn.setImageResource(R.drawable.storealliance_movie_img_add);
        }
        // The total is the unit price times the count. For example, a tcPrice of 50 with 3 tickets
        // shows 150 after the RMB sign.
        allPrice.setText(getResources().getString(R.string.rmb)
                + Util.getNumber(price.tcPrice * ticket_num));
    }

    /**
     * 预定景点
     */
    private void submitOrder() {
        SubmitOrderParser p = new SubmitOrderParser();
        // Without a bound phone number (terminalId) no order is sent. The user is sent back to
        // MainActivity, with activities above it cleared, and setFragmentShow(6) is called.
        if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
            Toast.makeText(this, "请先绑定手机号码，再进行预订操作。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            setFragmentShow(6);
        } else {
            // The booking name falls back to the phone number when the account has no user name.
            p.bookingName = (AccountInfo.userName == null || AccountInfo.userName.length() == 0 ? AccountInfo.terminalId
                    : AccountInfo.userName);
            p.bookingMobile = AccountInfo.terminalId;// 订单提交者手机号
            p.sceneryId = String.valueOf(sceneryId);// 景点编号
            p.ticketNumber = ticket_num;// 购买数量
            p.travelDate = date.getText().toString();// 出行日期
            p.travelerMobile = phone.getText().toString();
            p.travelerName = name.getText().toString();
            p.ticketPriceId = price.policyId;// 门票政策编号
            if (price.useCard == 1) {
                // The ID number is only attached when the policy requires it. Otherwise papersNum
                // stays unset.
                p.papersNum = ticketCard.getText().toString();
            }
            // The reply arrives in onSuccess or onException with id SUBMIT_ORDER. Both of those
            // hide the progress dialog shown below.
            XMLHttpTask task = new XMLHttpTask(SUBMIT_ORDER, this, p);
            task.execute(new String[]{
                "http://tcopenapi.17usoft.com/handlers/scenery/orderhandler.ashx"
            });
            showInfoProgressDialog();
        }
    }

    /**
     * 更新底部datePicker
     * 
     * @param nowDate
     */
    private void updateDatePicker(String nowDate) {

        // Parses fixed positions of a "yyyy-MM-dd" string, the layout updateFormatDaet writes:
        // characters 0–3 are the year, 5–6 the month and 8 onward the day. The month is reduced by
        // one because DatePicker months start at 0.
        int year = Integer.parseInt(nowDate.substring(0, 4));
        int monthOfYear = Integer.parseInt(nowDate.substring(5, 7)) - 1;
        int dayOfMonth = Integer.parseInt(nowDate.substring(8));
        datepicker.updateDate(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onClick(View v) {
        ImageButton addNum = (ImageButton) findViewById(R.id.add_num);
        ImageButton cutNum = (ImageButton) findViewById(R.id.cut_num);
        int editTextnum = 1;

        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            // Today, tomorrow and the second day write the date text directly from Util.dateFormat
            // with an offset of 0, 1 or 2, and close the panel.
            case R.id.ll_date:
                setDateVisable(!isDateVisable);
                break;
            case R.id.today:
                date.setText(Util.dateFormat(0));
                setDateVisable(false);
                break;
            case R.id.tomorrow:
                date.setText(Util.dateFormat(1));
                setDateVisable(false);
                break;
            case R.id.second_day:
                date.setText(Util.dateFormat(2));
                setDateVisable(false);
                break;
            // A date chosen on the picker only takes effect here. Cancel closes the panel and
            // keeps the old text.
            case R.id.btn_date_ok:
                int year = datepicker.getYear();
                int month = datepicker.getMonth();
                int day = datepicker.getDayOfMonth();
                updateFormatDaet(year, month, day);
                setDateVisable(false);
                break;
            case R.id.btn_date_cancel:
                setDateVisable(false);
                break;
            case R.id.cut_num:

                // The buttons only stop at 1 and 999. Setting the text goes through the watcher,
                // which then clamps the count to the policy bounds and refreshes the buttons.
                if (ticket_num > 1) {
                    ticket_num--;
                    ticketNumber.setText(String.valueOf(ticket_num));
                }

                break;
            case R.id.add_num:
                if (ticket_num < 999) {
                    ticket_num++;
                    ticketNumber.setText(String.valueOf(ticket_num));
                }

                break;
            case R.id.buy_now:
                // The count is checked as text before login or validation. An empty field or a
                // value of 0 or less shows a toast and submits nothing.
                String editTextNum = ticketNumber.getText().toString();
                if (!TextUtils.isEmpty(editTextNum)) {
                    editTextnum = Integer.parseInt(editTextNum);
                    if (editTextnum > 0) {
                        // A user who is not logged in goes through doLogin. changeActivity repeats
                        // the validate-and-submit step.
                        if (!isLogon()) {
                            this.doLogin();
                        } else {
                            if (valite()) {
                                // The buy button is disabled before the request goes out. It is
                                // turned back on by the failure paths in onSuccess and
                                // onException.
                                setEnable(false);
                                submitOrder();
                            }
                        }
                    } else {
                        showToast("商品数量至少选择1件");
                    }

                } else {
                    showToast("商品数量不能为空");
                }

                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * The picker's value is not applied as it changes. It is read only when the OK button is
     * pressed.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    /**
     * BaseActivity hook that runs the same validation and submission as the buy button.
     */
    @Override
    public void changeActivity() {
        if (valite()) {
            setEnable(false);
            submitOrder();
        }
    }

    /**
     * 校验
     * 
     * @return
     */
    private boolean valite() {
        boolean flag = true;
        final ImageButton addNum = (ImageButton) findViewById(R.id.add_num);
        final ImageButton cutNum = (ImageButton) findViewById(R.id.cut_num);

        // The required text fields are checked in order: name, then ID number (if needed), then
        // phone. Because of the else-if chain only the first empty field gets an error mark.
        if (name.getText().toString().trim().length() == 0) {
            name.setError(Util.getTextError("用户名为空"));
            flag = false;
        } else if (price.useCard == 1 && ticketCard.getText().toString().trim().length() == 0) { // 证件号
            ticketCard.setError(Util.getTextError("证件号码为空"));
            flag = false;
        } else if (phone.getText().toString().trim().length() == 0) { // 如果手机号为空
            phone.setError(Util.getTextError("手机号码为空"));
            flag = false;
        } else {
            String numString = ticketNumber.getText().toString().trim();
            // The bounds are recomputed from the policy, with 0 treated as unset, into locals that
            // shadow the fields. An empty field counts as 1.
            int minNum = price.minT != 0 ? price.minT : 1;
            int maxNum = price.maxT != 0 ? price.maxT : 999;
            // 当前购买数量
            int num = Integer.valueOf(numString.length() > 0 ? ticketNumber.getText().toString() : "1");
            // A count below the minimum is reset to it and fails at once with a toast. A count
            // equal to the minimum passes and greys out minus.
            if (num == minNum) {
                ticket_num = minNum;
                ticketNumber.setText(String.valueOf(ticket_num));
                setCutClickAble(cutNum, false);
            } else if (num < minNum) {
                ticket_num = minNum;
                ticketNumber.setText(String.valueOf(ticket_num));
                setCutClickAble(cutNum, false);
                this.showToast("不能低于最少购买票数");
                return false;
            }
            // A count above the maximum is reset to it and fails. A count equal to the maximum
            // passes and greys out plus. For example, with maxT 0 the maximum is 999, so 1000
            // becomes 999.
            if (num == maxNum) {
                ticket_num = maxNum;
                // 判断按钮点击
                ticketNumber.setText(String.valueOf(ticket_num));
                setAddClickAble(addNum, false);

            } else if (num > maxNum) {
                ticket_num = maxNum;
                ticketNumber.setText(String.valueOf(ticket_num));
                setAddClickAble(addNum, false);
                this.showToast("不能高于最多购买票数");
                flag = false;
            }
        }
        return flag;

    }

    /**
     * flase的时候设置点击不可点，并且改变图标
     * 
     * @param addNum
     */
    private void setAddClickAble(ImageButton addNum, boolean b) {
        // Sets whether plus can be clicked and swaps its icon to match. setCutClickAble does the
        // same for the minus button.
        addNum.setClickable(b);
        if (!b) {
            addNum.setImageResource(R.drawable.btn_madd_pressed);
        } else {
            addNum.setImageResource(R.drawable.storealliance_movie_img_add);
        }

    }

    /**
     * flase的时候设置点击不可点，并且改变图标
     * 
     * @param cutNum
     */
    private void setCutClickAble(ImageButton cutNum, boolean b) {
        cutNum.setClickable(b);
        if (!b) {
            cutNum.setImageResource(R.drawable.btn_mcut_pressed);
        } else {
            cutNum.setImageResource(R.drawable.storealliance_movie_img_cut);
        }

    }

    /**
     * Builds "yyyy-MM-dd" from the picker values, adding one to the zero-based month and
     * zero-padding both parts. For example, month 0 and day 5 give "-01-05".
     */
    private void updateFormatDaet(int year, int monthOfYear, int dayOfMonth) {
        String month = ((monthOfYear + 1) < 10) ? "0" + (monthOfYear + 1) : String
                .valueOf(monthOfYear + 1);
        String day = (dayOfMonth < 10) ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
        this.date.setText(year + "-" + month + "-" + day);
    }

    /**
     * Opening the panel first moves the picker to the date currently shown, so the date text must
     * be in the layout updateDatePicker parses.
     */
    private void setDateVisable(boolean b) {

        if (b) {
            findViewById(R.id.ll_date_choose).setVisibility(View.VISIBLE);
            updateDatePicker(date.getText().toString());
        } else {
            findViewById(R.id.ll_date_choose).setVisibility(View.GONE);
        }
        isDateVisable = b;
    }

    @Override
    public void onSuccess(int id, ParserModel xml) {
        hideInfoProgressDialog();
        // Replies with another id or another parser type are ignored apart from hiding the dialog.
        if (id == SUBMIT_ORDER && xml instanceof SubmitOrderParser) {
            SubmitOrderParser p = (SubmitOrderParser) xml;

            final String serialId = p.orderSerialId; // 订单号
            // A non-empty order serial id means the order was accepted. Only then is a record of
            // it built and posted to the second service.
            if (serialId != null && serialId.length() > 0) {
                // 保存订单到服务器
                JSONObject jsonParam = new JSONObject();
                String kw = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

                // If a put throws, the warning is logged and the request is still sent with
                // whatever fields were added before the failure.
                try {
                    jsonParam.put("VERSION", Util.getVersionName(this));
                    jsonParam.put("USER_ID", AccountInfo.uid);
                    jsonParam.put("TAG", "1");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    jsonParam.put("ORDER_TIME",
                            dateFormat.format(Calendar.getInstance().getTime()));
                    jsonParam.put("PRICE", price.tcPrice); // 门票单价
                    // The total is recomputed the same way as the on-screen price: the unit price
                    // times the current ticket_num.
                    jsonParam.put("TOTAL_PRICE", price.tcPrice * ticket_num); // 门票总价
                    jsonParam.put("PAY_TYPE", price.pMode); // 门票支付方式
                    jsonParam.put("SCENERY_ID", sceneryId); // 景点编号
                    jsonParam.put("PLAY_TIME", date.getText().toString()); // 出行日期
                    jsonParam.put("AMOUNT", ticket_num); // 购买数量
                    jsonParam.put("NAME", name.getText().toString()); // 游玩人名称
                    jsonParam.put("MOBILE", phone.getText().toString()); // 游玩人手机号
                    jsonParam.put("SCENERY_NAME", scenery_name); // 景点名称
                    jsonParam.put("TICKET_ID", price.ticketId); // 门票编号
                    jsonParam.put("TICKET_NAME", price.ticketName); // 门票名称
                    jsonParam.put("ORDER_ID", serialId); // 17u门票订单编号
                    jsonParam.put("USER_NAME", AccountInfo.userName);
                    jsonParam.put("TERMINAL_ID", AccountInfo.terminalId);
                    jsonParam.put("SOURCE", "0");
                    jsonParam.put("KW", kw);
                    jsonParam.put("SID", sid);
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e.toString());
                }
                // Both outcomes of this save lead to the success screen, because the order itself
                // is already placed. A FLAG of "0" picks the plain success toast. Any other reply
                // or an exception picks the warning that the order may not be queryable.
                HttpTask submitOrderTask = new HttpTask(TASK_MY_SCENERY, new HttpTaskListener() {
                    @Override
                    public void onSuccess(int id, JSONObject jsonObject) {
                        hideInfoProgressDialog();
                        try {
                            if (id == TASK_MY_SCENERY) {
                                if (jsonObject.has("FLAG")
                                        && "0".equals(jsonObject.getString("FLAG"))) {
                                    Toast.makeText(SceneryOrderActivity.this, "预定成功",
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(SceneryOrderActivity.this,
                                            "预定成功，保存订单异常，可能无法查询订单，请以收到的短信为准",
                                            Toast.LENGTH_LONG).show();
                                }
                                Intent intent = new Intent(SceneryOrderActivity.this,
                                        SceneryOrderSuccessActivity.class);
                                intent.putExtra("ORDER_ID", serialId);
                                intent.putExtra("SCENERY_NAME", scenery_name);
                                startActivity(intent);
                                finish();
                            }

                        } catch (Exception e) {
                            LogUtil.w(LOG_TAG, e.toString());
                        }
                    }

                    @Override
                    public void onException(int id) {
                        hideInfoProgressDialog();
                        Toast.makeText(SceneryOrderActivity.this, "预定成功，保存订单异常，可能无法查询订单，请以收到的短信为准",
                                Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(SceneryOrderActivity.this, SceneryOrderSuccessActivity.class);
                        intent.putExtra("ORDER_ID", serialId);
                        intent.putExtra("SCENERY_NAME", scenery_name);
                        startActivity(intent);
                        finish();
                    }
                });
                // The JSON body, the verify string and the SID are passed as extra task arguments
                // after the address.
                submitOrderTask.execute(new String[]{
                        "http://hi.scenery-orders.example:8080/client/sceneryorder", jsonParam.toString(), kw, sid
                });
                showInfoProgressDialog();
            } else {
                // A failed order shows the server's rspDesc when there is one, and re-enables the
                // buy button so the user can retry.
                if (p.rspDesc != null && p.rspDesc.length() > 0) {
                    showToast(p.rspDesc);
                } else {
                    showToast("订单提交失败");
                }

                setEnable(true);
            }
        }
    }

    /**
     * Disables the buy button and changes its label to the loading text while an order is in
     * flight. Re-enabling restores the buy label.
     */
    private void setEnable(boolean enable) {
        Button buyNow = (Button) this.findViewById(R.id.buy_now);
        buyNow.setEnabled(enable);

        if (enable) {
            buyNow.setText(R.string.storealliance_ticket_detail_buy);
        } else {
            buyNow.setText(R.string.scenery_loding);
        }

    }

    /**
     * Network failure of the order submission: the dialog is hidden, the user is told and the buy
     * button is re-enabled.
     */
    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        this.showToast("订单提交失败");
        setEnable(true);
    }
}
