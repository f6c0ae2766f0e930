/*
 * Confirms and submits payment for a flow-data order passed in the "FLOWORDER" extra, using the
 * order state shared with CommitOrderBaseActivity (amount, selectPayType, submitBtn, countdown
 * times). initDatas reads the order and picks one of two flows: the combined flow when the first
 * goods order has category "3", otherwise the plain order flow. setDatas fills the views and fixes
 * a single pay type, hiding the pay-method chooser. Submitting calls pay, which posts a JSON
 * request through an HttpTask. onSuccess opens WapPayActivity at the returned URL, and
 * onActivityResult then queries the status or forwards to FlowRechargeResultAvtivity, where
 * failures after submission arrive with type 4.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FlowOrder;
import cn.com.altara.client12580.model.FlowRecharge;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：流量支付（合并 流量充值为新 和 流量订单）
 *
 */
public class FlowPayCombineAvtivity extends CommitOrderBaseActivity {
    private static final String LOG_TAG = "FlowPayAvtivityNew";

    /**
     * 定义全局数值
     */
    private static final int TASK_PAY = 1;

    /**
     * Order read from the intent in initDatas; it is also passed back to every result screen by
     * payedToActivity.
     */
    private FlowOrder flowOrder;
    /**
     * First entry of flowOrder.goodOrders; its category and its cashPay/phonePay/coinPay/scorePay
     * flags decide the flow and the pay type.
     */
    private FlowRecharge flowRecharge;

    /**
     * Reused by payedToActivity and AlipaySucess for the next screen's intent.
     */
    private Intent intent;
    /**
     * At most one request is kept; pay cancels the previous task before starting a new one.
     */
    private HttpTask payTask;
    /**
     * True only for category "3"; it selects the request fields in pay and the result handling in
     * onActivityResult.
     */
    private boolean PayNew = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the progress dialog that pay shows, for example when coming back from
        // WapPayActivity.
        hideInfoProgressDialog();
    }

    @Override
    public void initDatas() {
        try {
            super.initDatas();
            flowOrder = (FlowOrder) getIntent().getSerializableExtra("FLOWORDER");
            // A missing order or empty order id goes to the result screen with type TASK_PAY and
            // an empty message; the return skips the rest of setup.
            if (flowOrder == null || Util.isEmpty(flowOrder.orderId)) {
                payedToActivity(TASK_PAY, "", FlowRechargeResultAvtivity.class);
                finish();
                return;
            }
            // Parsed as a yuan amount; a non-numeric string, or an empty goodOrders list on the
            // next line, throws and ends in the catch below with the same exit as a missing order.
            amount = Double.parseDouble(flowOrder.amount);
            flowRecharge = flowOrder.goodOrders.get(0);
            // category 为 3 时走合并支付流程，其余走原来的流程
            PayNew = "3".equals(flowRecharge.category);
            findViewById(R.id.activitybg).setBackgroundColor(getResources().getColor(R.color.flow_graybg));
            findViewById(R.id.flow_titlebg).setVisibility(View.VISIBLE);
            findViewById(R.id.flow_guideView).setVisibility(View.GONE);//隐藏去购买引导
            findViewById(R.id.od_goodLay).setVisibility(View.GONE);//隐藏

            ((TextView) findViewById(R.id.flow_tv3)).setTextColor(getResources().getColor(R.color.flow_new_purple));

            setHeadTitle("确认支付");
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "initDatas", e);
            payedToActivity(TASK_PAY, "", FlowRechargeResultAvtivity.class);
            finish();
        }
    }

    @Override
    public void setDatas() {
        try {
            super.setDatas();
            ((TextView) findViewById(R.id.flow_type)).setText(flowRecharge.name);
            ((TextView) findViewById(R.id.flow_phone)).setText(flowOrder.phone);
            ((TextView) findViewById(R.id.flow_order)).setText(flowOrder.orderId);
            // Shows the whole order amount as the sum to pay, formatted by Util.getCashStyle.
            balanceTxV.setText("共需要支付");
            balPriceTxV.setText(Util.getCashStyle(Util.getNumber(amount)));

            // The combined flow chooses the pay type from the goods order's flags; the plain flow
            // always uses type 4.
            if (PayNew) {//合并新版
                setThreePeriodData();
            } else {
                //设置支付方式和显示
                setTwoPeriodData();
            }

            // Base-class fields read by setCountdownInfo to drive the payment countdown.
            createTime = flowOrder.createTime;
            expireTime = flowOrder.expireTime;
            setCountdownInfo();
        } catch (Exception e) {
            // Any error while filling the views leaves the screen the same way a missing order
            // does.
            LogUtil.e(LOG_TAG, "setdatas", e);
            payedToActivity(TASK_PAY, "", FlowRechargeResultAvtivity.class);
            finish();
        }
    }


    /**
     * Builds Pay_support with at most one entry by priority: cash 4, phone balance 1, coin 2 (also
     * needs AccountInfo.ALLOW_COIN), score 3 (also needs Util.canOpenScore()). The first flag
     * equal to "1" wins; for example cashPay "0" and phonePay "1" give Pay_support [1] and
     * selectPayType 1.
     */
    private void setThreePeriodData() {//新版
        flowRecharge.Pay_support = new ArrayList<Integer>();

        if ("1".equals(flowRecharge.cashPay)) {
            flowRecharge.Pay_support.add(4);
            selectPayType = 4;

        } else if ("1".equals(flowRecharge.phonePay)) {
            flowRecharge.Pay_support.add(1);
            selectPayType = 1;

        } else if ("1".equals(flowRecharge.coinPay) && AccountInfo.ALLOW_COIN) {
            flowRecharge.Pay_support.add(2);
            selectPayType = 2;

        } else if ("1".equals(flowRecharge.scorePay) && Util.canOpenScore()) {
            flowRecharge.Pay_support.add(3);
            selectPayType = 3;

        }

        // With no usable method the submit button is disabled and shows the enable_buy text.
        if (flowRecharge.Pay_support.size() == 0) {
            showToast(R.string.enable_buy);
            submitBtn.setText(R.string.enable_buy);
            submitBtn.setEnabled(false);
        }
        // The chooser stays hidden because only one method can ever be selected here.
        llPayMethod.setVisibility(View.GONE);
    }

    /**
     * The plain order flow always pays by type 4, the only type that pay fills fields for in that
     * flow.
     */
    private void setTwoPeriodData() {//订单
        selectPayType = 4;
        // 隐藏掉支付选项
        llPayMethod.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.exchange_commit_order_submitBtn:
                // A selectPayType of 0 is treated as no method chosen.
                if (selectPayType == 0) {
                    showToast("请选择支付方式");
                } else {
                    pay(selectPayType);
                }
                break;
        }
    }

    /**
     * 第一步提交
     */
    public synchronized void pay(int type) {
        try {
            // 设置支付方式
            // 显示加载
            flowOrder.payType = selectPayType;
            // The button stays disabled and shows the wait text until onSuccess or onException
            // restores it.
            submitBtn.setEnabled(false);
            submitBtn.setText(R.string.httptask_waittip);
            // Cancelling the earlier task keeps only the latest request's response reaching
            // onSuccess.
            if (payTask != null) payTask.cancel(true);
            payTask = new HttpTask(TASK_PAY, this);
            JSONObject json = new JSONObject();
            json.put("VERSION", Util.getVersionName(this));
            // kw and sid are sent both inside the JSON (empty string when null) and as extra task
            // arguments.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance",
                    "SID", "");
            json.put("CHECK_KW", kw == null ? "" : kw);
            json.put("CHECK_SID", sid == null ? "" : sid);
            json.put("TERMINAL_ID", AccountInfo.terminalId);
            json.put("U_ID", AccountInfo.mallUserId);
            json.put("ORDER_ID", flowOrder.orderId);
            // The combined flow pays everything from one source: that source's field gets
            // Util.parseYuanToFen(amount) and the other two get "0". For example payType 2 fills
            // COIN and zeroes SCORE and BALANCE.
            if (PayNew) {
                json.put("PAY_FORM_NEW", "all");//全部支付
                // payType was copied from selectPayType above, so it matches the branch chosen in
                // setThreePeriodData.
                if (flowOrder.payType == 4) {//支付宝钱包
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    json.put("PAY_FORM", "only_cash");
                    json.put("SCORE", "0");
                    json.put("BALANCE", "0");
                    json.put("COIN", "0");
                } else if (flowOrder.payType == 1) {//手机余额支付
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    json.put("PAY_FORM", "only_balance");
                    json.put("SCORE", "0");
                    json.put("BALANCE", Util.parseYuanToFen(amount));
                    json.put("COIN", "0");
                } else if (flowOrder.payType == 2) {//云币支付
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    json.put("PAY_FORM", "only_coin");
                    json.put("SCORE", "0");
                    json.put("BALANCE", "0");
                    json.put("COIN", Util.parseYuanToFen(amount));
                } else if (flowOrder.payType == 3) {//积分支付
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    json.put("PAY_FORM", "only_score");
                    json.put("SCORE", Util.parseYuanToFen(amount));
                    json.put("BALANCE", "0");
                    json.put("COIN", "0");
                }
            } else {
                // Uses the type argument; onClick passes selectPayType, which setTwoPeriodData
                // sets to 4.
                if (type == 4) {//支付宝钱包
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    json.put("PAY_FORM", "only_cash");
                    json.put("SCORE", "0");
                    json.put("COIN", "0");
                    json.put("BALANCE", "0");
                }
            }

            json.put("RETURN_URL", "umsg://125_" + new String(Base64.encode(String.valueOf(flowOrder.orderId).getBytes())));

            // The response comes back through onSuccess or onException with id TASK_PAY.
            payTask.execute("http://pay-server.example:8080/client/payB2cOrder", json.toString(), kw, sid);
            showInfoProgressDialog();
        } catch (JSONException e) {
            // A JSON build error skips the request and goes to the result screen as a failure
            // (type 4).
            LogUtil.e(LOG_TAG, "pay()", e);
            hideInfoProgressDialog();
            payedToActivity(4, "", FlowRechargeResultAvtivity.class);
        }
    }


    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        super.onSuccess(id, jsonObject);
        // Responses arriving while the activity is finishing are ignored.
        if (isFinishing()) return;
        switch (id) {
            case TASK_PAY:
                try {
                    submitBtn.setEnabled(true);
                    submitBtn.setText(R.string.storealliance_ticket_buy_now);

                    // A missing FLAG defaults to "-1", so only an explicit "0" counts as success.
                    String flag = jsonObject.optString("FLAG", "-1");
                    if ("0".equals(flag)) {
                        String url = jsonObject.optString("REDIRECT_URL");
                        startPay(url);
                    } else {
                        // The server's MSG text is passed on for the result screen to show.
                        payedToActivity(4, jsonObject.optString("MSG", ""), FlowRechargeResultAvtivity.class);
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onsucess_pay", e);
                    // Errors while handling the response are treated like a network failure.
                    onException(id);
                }
                break;
        }
    }

    @Override
    public void onException(int id) {
        if (isFinishing()) return;
        hideInfoProgressDialog();
        switch (id) {
            case TASK_PAY:
                submitBtn.setEnabled(true);
                submitBtn.setText(R.string.storealliance_ticket_buy_now);

                // Network failures go to the result screen as type 4 with no message.
                payedToActivity(4, "", FlowRechargeResultAvtivity.class);
                break;
        }
    }

    /**
     * Only URLs starting with "http" open WapPayActivity, with request code 0 that
     * onActivityResult checks; a non-empty URL with another prefix opens nothing, and an empty one
     * is reported as a failure.
     */
    private void startPay(String url) {
        if (Util.isNotEmpty(url)) {
            if (url.startsWith("http")) {
                Intent intent = new Intent(this, WapPayActivity.class);
                intent.putExtra("URL", url);
                // payTime comes from the base class and is passed along as "TIME".
                intent.putExtra("TIME", payTime);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 0);
            }
        } else {
            payedToActivity(4, "", FlowRechargeResultAvtivity.class);
        }
    }

    /**
     * Opens the result screen with the order and a type code: TASK_PAY (1) for load errors, 3 for
     * success, 4 for failure.
     */
    private void payedToActivity(int type, String msg, Class<?> activity) {
        intent = new Intent(this, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FLOWORDER", flowOrder);
        intent.putExtra("type", type);
        // The title comes from the first goods order; the catch covers a null order or an empty
        // list and falls back to "".
        try {
            intent.putExtra("title", flowOrder.goodOrders.get(0).name);
        } catch (Exception e) {
            intent.putExtra("title", "");
        }
        // Guarded because initDatas calls this when flowOrder is null.
        intent.putExtra("orderId", flowOrder != null ? flowOrder.orderId : null);
        intent.putExtra("msg", msg);
        startActivity(intent);
        // Only a success (type 3) also exits the OrderPayProcess.
        if (type == 3) {
            OrderPayProcess.getInstance().exit();
        }
    }

    /**
     * 通知支付宝通过后要跳转的页面
     */
    public void AlipaySucess() {
        super.AlipaySucess();
        // Opens the order detail with TYPE 2, then closes this screen and the OrderPayProcess.
        intent = new Intent(this, FlowOrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ORDER_ID", flowOrder.orderId);
        intent.putExtra("TYPE", 2);
        startActivity(intent);
        finish();
        OrderPayProcess.getInstance().exit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one startPay uses for WapPayActivity.
        if (requestCode == 0) {
            try {
                // The combined flow always refreshes the data and asks for a status query,
                // whatever WapPayActivity returned.
                if (PayNew) {
                    changeData();
                    queryDialog();
                } else {
                    // In the plain flow a STATUS of "OK" counts as paid (type 3); a missing result
                    // or any other status leads to a query.
                    if (data != null && "OK".equals(data.getStringExtra("STATUS"))) {
                        payedToActivity(3, "", FlowRechargeResultAvtivity.class);
                    } else {
                        queryDialog();
                    }
                }
            } catch (Exception e) {
                // Errors here are only logged; the user stays on this screen.
                LogUtil.e(LOG_TAG, "onActivityResult", e);
            }
        }
    }

}
