/*
 * Shows a chosen data-flow package taken from the launching intent, collects the phone number to
 * recharge, and submits an order request through HttpTask before opening a payment or result
 * screen. init reads the extras and binds the views, and setDatas fills in the package text and
 * starts the form in own-number mode. onClick switches between own-number and other-number mode
 * using the tag on tipTxV, and it also starts submission. Submission needs a login, a bound
 * terminalId and a passing checkPhoneData, and typeId "1" or "2" must also pass a confirmation
 * dialog before createOrder runs. HttpTask reports back through onSuccess or onException, which
 * restore the submit button and pass flowOrder on through payedToActivity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FlowOrder;
import cn.com.altara.client12580.model.FlowRecharge;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/**
 * 创建订单
 */
public class FlowCreateOrderActivity extends BaseActivity implements HttpTaskListener {

    public static final String LOG_TAG = "FlowCreateOrderActivity";

    /**
     * Request id given to HttpTask and matched in onSuccess and onException to pick out this
     * task's callbacks.
     */
    public static final int TASK_CREATE_ORDER = 2;

    private TextView packageTxV;
    private TextView expenseTxV;
    private TextView detailTxV;
    private EditText phoneEdV;
    private EditText confirmEdV;
    private Button orderBtn;
    private Intent intent;
    private FlowRecharge recharge;
    private String typeId;
    private TextView tipTxV;

    /**
     * Built up across the screen: init adds recharge to goodOrders, and onSuccess fills amount,
     * orderId, expireTime and phone before the object is put into the next activity's intent.
     */
    private FlowOrder flowOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flowcreateorder);
        init();
        setDatas();
    }

    private void init() {
        setHeadTitle("提交订单");
        TextView tv = (TextView) findViewById(R.id.flow_tv2);
        tv.setTextColor(getResources().getColor(R.color.flow_new_purple));
        ((ImageView) findViewById(R.id.flow_iv2)).setImageResource(R.drawable.next_bule);
        // All later display text and the order request fields read from recharge, so the activity
        // relies on the FLOWRECHARGE extra.
        recharge = (FlowRecharge) getIntent().getSerializableExtra("FLOWRECHARGE");
        flowOrder = new FlowOrder();
        flowOrder.goodOrders.add(recharge);
        typeId = getIntent().getStringExtra("TYPEID");
        packageTxV = (TextView) findViewById(R.id.flow_package);
        expenseTxV = (TextView) findViewById(R.id.flow_expenses);
        detailTxV = (TextView) findViewById(R.id.flow_detail);
        phoneEdV = (EditText) findViewById(R.id.flow_phoneEdV);
        confirmEdV = (EditText) findViewById(R.id.flow_rephoneEdV);
        orderBtn = (Button) findViewById(R.id.flow_submitBtn);
        tipTxV = (TextView) findViewById(R.id.phone_otherTxV);
        // Tag "2" marks own-number mode and "1" marks other-number mode; onClick reads this tag to
        // decide which way to switch.
        tipTxV.setTag("2");
    }

    private void setDatas() {
        packageTxV.setText(recharge.flowNum + "MB");
        String time = "";
        try {
            // Whole 30-day blocks become months through integer division: "90" gives 3 months,
            // "45" gives 1 month, "7" gives 7 days. A non-numeric time goes to the catch and shows
            // the raw string with the day suffix.
            int days = Integer.parseInt(recharge.time);
            time = days >= 30 ? days / 30 + "个月" : days + "天";
        } catch (Exception e) {
            time = recharge.time + "天";
        }
        expenseTxV.setText(getResources().getString(R.string.rmb) + recharge.price + "/" + time);
        detailTxV.setText(recharge.msg);
        findViewById(R.id.flow_submitBtn).setOnClickListener(this);
        findViewById(R.id.phone_otherTxV).setOnClickListener(this);
        // In own-number mode the confirm field stays hidden but holds the same terminalId, so the
        // equality check in checkPhoneData still passes.
        setUserPhone();
        confirmEdV.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdV.setEnabled(false);
        phoneEdV.setInputType(InputType.TYPE_NULL);
        confirmEdV.setVisibility(View.INVISIBLE);
        findViewById(R.id.rephone_lay).setVisibility(View.GONE);
        findViewById(R.id.phone_reenterTxV).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.phone_otherTxV:
                phoneEdV.setError(null);
                confirmEdV.setError(null);
                // A tag of "1" means other-number mode is showing, so this branch switches back to
                // the account's own number; any other tag switches to other-number mode.
                if ("1".equals(tipTxV.getTag().toString())) {
                    tipTxV.setText("帮人充值");
                    tipTxV.setTag("2");
                    setUserPhone();
                    phoneEdV.setEnabled(false);
                    phoneEdV.setInputType(InputType.TYPE_NULL);
                    confirmEdV.setVisibility(View.INVISIBLE);
                    findViewById(R.id.rephone_lay).setVisibility(View.GONE);
                    findViewById(R.id.phone_reenterTxV).setVisibility(View.GONE);
                } else {
                    tipTxV.setText("自己充值");
                    tipTxV.setTag("1");
                    // Both fields are cleared so the user must type and then re-type the other
                    // number.
                    phoneEdV.setText("");
                    confirmEdV.setText("");
                    phoneEdV.setEnabled(true);
                    phoneEdV.setInputType(InputType.TYPE_CLASS_PHONE);
                    confirmEdV.setVisibility(View.VISIBLE);
                    findViewById(R.id.rephone_lay).setVisibility(View.VISIBLE);
                    findViewById(R.id.phone_reenterTxV).setVisibility(View.VISIBLE);
                }
                break;

            case R.id.flow_submitBtn:
                if (isLogon()) {
                    // A logged-in user with no bound terminalId is asked to bind a phone and
                    // nothing is submitted.
                    if ((AccountInfo.terminalId == null) || (AccountInfo.terminalId.length() == 0)) {
                        showDialog(DIALOG_BIND_PHONE);
                        return;
                    }
                    if (checkPhoneData()) {
                        // typeId "1" or "2" goes through the purchase-limit confirmation dialog
                        // first; any other value, null included, orders at once.
                        if ("1".equals(typeId) || "2".equals(typeId)) {
                            dialog();
                        } else {
                            createOrder();
                        }
                    }
                } else {
                    doLogin();
                }

                break;
        }

    }

    private void setUserPhone() {
        // The fields are overwritten only when a terminalId is known; otherwise they keep their
        // current text.
        if ((AccountInfo.terminalId != null) && (AccountInfo.terminalId.length() > 0)) {
            phoneEdV.setText(AccountInfo.terminalId);
            confirmEdV.setText(AccountInfo.terminalId);
        }
    }

    /**
     * Only the confirm button's listener goes on to createOrder; the cancel listener just closes
     * the dialog.
     */
    protected void dialog() {
        dialogShow(this, getString(R.string.cancel), getString(R.string.confirm), "", "下单",
                "同一用户每月限购一次流量季包或半年包!", null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogDismis();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogDismis();
                        createOrder();
                    }
                }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector,
                R.drawable.btn_version_selector, -1);
    }

    private HttpTask orderTask;

    private void createOrder() {
        // The button stays disabled and the progress dialog stays up until onSuccess or
        // onException resets them, which blocks repeat taps while a request runs.
        orderBtn.setEnabled(false);
        orderBtn.setText(R.string.httptask_waittip);
        showInfoProgressDialog();
        // An earlier request still held in orderTask is cancelled before a new task replaces it.
        if (null != orderTask) {
            orderTask.cancel(true);
        }
        orderTask = new HttpTask(TASK_CREATE_ORDER, this);
        JSONObject json = new JSONObject();
        try {
            json.put("U_ID", AccountInfo.mallUserId);
            // phoneEdV holds the number that checkPhoneData just validated in either mode, so it
            // is the recharge target.
            json.put("TERMINAL_ID", phoneEdV.getText().toString().trim());
            json.put("PACKAGE_ID", recharge.id);
            json.put("PACKAGE_TYPE", recharge.name);
            json.put("INVOICE_TYPE", "0");
            // kw and sid are sent twice: inside the JSON body, with null replaced by "", and as
            // separate execute arguments exactly as returned.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            json.put("CHECK_KW", kw == null ? "" : kw);
            json.put("CHECK_SID", sid == null ? "" : sid);
            orderTask.execute("http://api.example:8080/client_new/v1/gprscard/createOrder", json.toString(), kw, sid);

        } catch (Exception ex) {
            LogUtil.e(LOG_TAG, "createOrder", ex);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        hideInfoProgressDialog();
        // The progress dialog is hidden before the finishing check, so it is dismissed even when
        // the activity is closing.
        if (this.isFinishing()) {
            return;
        }
        switch (id) {
            case TASK_CREATE_ORDER: {
                orderBtn.setEnabled(true);
                orderBtn.setText(R.string.commit);
                if (id == TASK_CREATE_ORDER) {
                    orderBtn.setEnabled(true);
                    orderBtn.setText(R.string.commit);
                    try {
                        // A response with no flag defaults to "-1" and ends in the generic failure
                        // branch.
                        String flag = jsonObject.optString("flag", "-1");
                        // 金额
                        flowOrder.amount = jsonObject.optString("AMOUNT");
                        // 订单ID
                        flowOrder.orderId = jsonObject.optString("ORDER_ID");
                        // 有效时长
                        flowOrder.expireTime = jsonObject.optInt("EXPIRE_TIME", 0);
                        // Flag "0" opens the payment screen with type 0. "61-00" keeps the user
                        // here with an error on the phone field. Any other flag opens the result
                        // screen with type 1 and the server message.
                        if ("0".equals(flag)) {
                            flowOrder.phone = phoneEdV.getText().toString().trim();
                            payedToActivity(0, "", FlowPayCombineAvtivity.class);

                        } else if ("61-00".equals(flag)) {
                            phoneEdV.setError(Util.getTextError(getString(R.string.flow_jiangsu_tip)));
                            phoneEdV.requestFocus();
                            confirmEdV.setError(null);
                        } else {
                            String msg = jsonObject.optString("msg", "");
                            // A message that contains "Null" is blanked, so the result screen gets
                            // an empty msg instead.
                            if (msg.contains("Null")) {
                                msg = "";
                            }
                            payedToActivity(1, msg, FlowRechargeResultAvtivity.class);
                        }
                    } catch (Exception e) {
                        // A parsing failure is handled like a failed request: onException hides
                        // the progress dialog again and opens the result screen with no message.
                        onException(id);
                        LogUtil.e(LOG_TAG, "onsucess", e);
                        return;
                    }

                }
                break;
            }
        }
    }

    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        if (this.isFinishing()) {
            return;
        }
        switch (id) {
            case TASK_CREATE_ORDER: {
                orderBtn.setEnabled(true);
                orderBtn.setText(R.string.commit);
                // A failed task always leads to the result screen with type 1 and an empty
                // message.
                payedToActivity(1, "", FlowRechargeResultAvtivity.class);
                break;
            }
        }
    }

    private void payedToActivity(int type, String msg, Class<?> cls) {
        intent = new Intent(this, cls);
        // If the target activity is already in the back stack, the activities above it are
        // finished and it is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FLOWORDER", flowOrder);
        // Type 0, the success path, sends only FLOWORDER. Any other type also adds the type, the
        // package name as title, and the message.
        if (type != 0) {
            intent.putExtra("type", type);
            intent.putExtra("title", recharge.name);
            intent.putExtra("msg", msg);
        }
        startActivity(intent);
    }

    /**
     * Checks run in order: phone not empty, confirmation not empty, Util.isMobile(phone), then
     * equality. The first failing check sets an error on its field, focuses it and clears the
     * other field's error. The method returns true only when every check passes.
     */
    private boolean checkPhoneData() {
        boolean flag = false;
        String phone = phoneEdV.getText().toString().trim();
        String rephone = confirmEdV.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            phoneEdV.setError(Util.getTextError(getString(R.string.flow_msg_empty)));
            phoneEdV.requestFocus();
            confirmEdV.setError(null);

        } else if (TextUtils.isEmpty(rephone)) {
            confirmEdV.setError(Util.getTextError(getString(R.string.flow_msg_empty)));
            confirmEdV.requestFocus();
            phoneEdV.setError(null);

        } else {
            if (Util.isMobile(phone)) {
                if (phone.equals(rephone)) {
                    phoneEdV.setError(null);
                    confirmEdV.setError(null);
                    flag = true;
                } else {
                    confirmEdV.setError(Util.getTextError(getString(R.string.flow_msg_different)));
                    confirmEdV.requestFocus();
                    phoneEdV.setError(null);
                }

            } else {
                phoneEdV.setError(Util.getTextError(getString(R.string.error_msg_01)));
                phoneEdV.requestFocus();
                confirmEdV.setError(null);
            }

        }
        return flag;
    }
}
