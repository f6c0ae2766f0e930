/*
 * Runs the order-confirmation screen for a voucher goods order. It reads a VoucherNewOrder from
 * the launching intent, then shows the first good's name, count, unit price and total, and decides
 * which payment methods to offer. If the good's catagory is "3", one method is picked by priority
 * and the method list is hidden; otherwise each supported method is listed. On submit, an order
 * without an id is created through an HttpTask whose reply arrives in onSuccess or onException; an
 * order that already has an id goes straight to VoucherPayCombineActivity. Failures open
 * VoucherBuyFailActivity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.model.VoucherNewOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认订单页，卡券商品
 */
public class VoucherBuyActivity extends CommitOrderBaseActivity implements RadioGroup.OnCheckedChangeListener {
    // 提交参数
    private VoucherNewOrder voucherNewOrder;
    /**
     * Shared by startToOrderFail and startToOrderSuccess, and replaced on every call to either
     * one.
     */
    private Intent intent;
    private FinalBitmap fb;

    // 返回时用
    private String wapTitle;
    /**
     * Parsed from voucherNew.count in initDatas and used in the summary text and as COUNT in the
     * submit request.
     */
    private int buyNum; // 购买数量
    /**
     * The order total parsed from payAmountNew; startToOrderSuccess writes it back into
     * payAmountNew after launching the payment page.
     */
    private double tuanPrice;

    /**
     * Request ids given to HttpTask, which hands them back to onSuccess and onException to tell
     * the replies apart.
     */
    private static final int TASK_GET_GIFT_CARD = 2;
    private static final int TASK_ORDER_SUBMIT_NEW = 3;
    private static final int TASK_REQUEST_CODE = 4;
    private static final int TASK_GET_FAX = 5;

    private static final String LOG_TAG = "VoucherBuyActivity";

    private HttpTask submitTask;
    private HttpTask codeTask;

    private VoucherNew voucherNew;
    /**
     * Set in initDatas from the good's catagory; it picks both the layout path in setDatas and the
     * routing in onClick.
     */
    private boolean PayNew = false; // true 第三版支付 false 第二版支付

    private Double teamPrice; // 商品单价
    private Double payPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fb = FinalBitmap.create(this); // setDatas, called from super.onCreate, shows the image
        super.onCreate(savedInstanceState);
    }

    @Override
    public void AlipaySucess() {
        super.AlipaySucess();
        // After a successful Alipay payment this opens the detail page for this order with TYPE 2,
        // clearing the activities above it, closes this page and ends the shared pay process.
        Intent intent = new Intent(VoucherBuyActivity.this, VoucherOrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ORDER_ID", voucherNewOrder.orderId);
        intent.putExtra("TYPE", 2);
        startActivity(intent);
        finish();
        OrderPayProcess.getInstance().exit();
    }

    @Override
    public void initDatas() {
        // mFromPage and mExchangePayType are set before super.initDatas runs. The pay type is read
        // only when the page was opened from "exchange".
        voucherNewOrder = (VoucherNewOrder)getIntent().getSerializableExtra("voucherNewOrder");
        mFromPage = this.getIntent().getStringExtra("from");
        if (!Util.isEmpty(mFromPage) && "exchange".equals(mFromPage)) {
            mExchangePayType = this.getIntent().getStringExtra("payType");
        }
        super.initDatas();
        try {
            // Only the first good of the order is used. An empty list, a null field or an
            // unparsable number falls into the catch, which opens the fail page with type 1 and
            // closes this screen. For example, payAmountNew "25.00" and count "2" give tuanPrice,
            // amount and payPrice 25.0 and buyNum 2.
            voucherNew = voucherNewOrder.goodOrders.get(0);

            PayNew = "3".equals(voucherNew.catagory) ? true : false; // 第三版支付
            teamPrice = Double.parseDouble(voucherNew.price); // 商品单价
            wapTitle = voucherNew.name;
            tuanPrice = Double.parseDouble(voucherNewOrder.payAmountNew);
            amount = tuanPrice; // 商品总额
            payPrice = tuanPrice;
            buyNum = Integer.parseInt(voucherNew.count);
        } catch (Exception ex) {
            LogUtil.e(LOG_TAG, "initDatas", ex);
            startToOrderFail(1, "");
            finish();
        }
    }

    @Override
    public void setDatas() {
        super.setDatas();
        try {
            ((TextView)findViewById(R.id.od_goodsNameTxV)).setText(wapTitle);
            ((TextView)findViewById(R.id.od_goodsNumTxV)).setText(String.valueOf(buyNum));
            // The unit price goes on the goods row, while the order total tuanPrice goes on the
            // balance line.
            singlePrice = Double.parseDouble(voucherNew.price);

            // Coming from exchange, both prices are shown in the unit given by mExchangePayType:
            // "3" as score through getScorePrice, "2" as coin, anything else as cash. The inner
            // catch only logs, so the image, summary and payment setup below still run.
            if (!Util.isEmpty(mFromPage) && "exchange".equals(mFromPage)) {
                try {
                    TextView tv = (TextView)findViewById(R.id.od_goodsPriceTxV);
                    if ("3".equals(mExchangePayType)) {// 积分
                        tv.setText(Html.fromHtml("<font color = #DD4327>" + Util.getScoreStyle(Util.getScorePrice(singlePrice)) + "</font>"));
                        balPriceTxV.setText(Util.getScoreStyle(Util.getScorePrice(tuanPrice)));
                    } else if ("2".equals(mExchangePayType)) {// 商城币
                        tv.setText(Html.fromHtml("<font color = #DD4327>" + Util.getCoinStyle(Util.getNumber(singlePrice)) + "</font>"));
                        balPriceTxV.setText(Util.getCoinStyle(Util.getNumber(tuanPrice)));
                    } else {// 现金
                        tv.setText(Html.fromHtml("<font color = #DD4327>" + Util.getCashStyle(Util.getNumber(singlePrice)) + "</font>"));
                        balPriceTxV.setText(Util.getCashStyle(Util.getNumber(tuanPrice)));
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "setDatas", e);
                }
            } else {
                ((TextView)findViewById(R.id.od_goodsPriceTxV)).setText(Html.fromHtml("<font color = #DD4327>" + Util.getCashStyle(Util.getNumber(singlePrice)) + "</font>"));
                balPriceTxV.setText(Util.getCashStyle(Util.getNumber(tuanPrice)));
            }

            // bigImg is loaded into headImV by FinalBitmap, which onCreate builds before
            // super.onCreate.
            String img = voucherNew.bigImg;
            fb.display(headImV, img);
            balanceTxV.setText(Html.fromHtml("合计<font color = #DD4327>" + String.valueOf(buyNum) + "件</font>商品，需要支付"));

            if (PayNew) {
                setThreePeriodData();
            } else {
                setTwoPeriodData();
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "setDatas", e);
            startToOrderFail(1, "");
            finish();
        }
    }

    // 第三版支付，按优先级选定一种支付方式
    private void setThreePeriodData() {
        // Priority is cash (4), then bill (1), then coin (2, only when ALLOW_COIN), then ticket
        // (6). At most one entry is added and selectPayType takes its value. For example, payCash
        // "0" with payBill "1" gives Pay_support [1] and selectPayType 1.
        voucherNew.Pay_support = new ArrayList<Integer>();

        if ("1".equals(voucherNew.payCash)) {
            voucherNew.Pay_support.add(4);
            selectPayType = 4;
        } else if ("1".equals(voucherNew.payBill)) {
            voucherNew.Pay_support.add(1);
            selectPayType = 1;
        } else if ("1".equals(voucherNew.payCoin) && AccountInfo.ALLOW_COIN) {
            voucherNew.Pay_support.add(2);
            selectPayType = 2;
        } else if ("1".equals(voucherNew.payTicket)) {
            voucherNew.Pay_support.add(6);
            selectPayType = 6;
        }
        // No method matched, so the toast shows and the submit button is disabled and relabelled.
        if (voucherNew.Pay_support.size() == 0) {
            showToast(R.string.enable_buy);
            submitBtn.setText(R.string.enable_buy);
            submitBtn.setEnabled(false);
        }
        llPayMethod.setVisibility(View.GONE);
    }

    private void setTwoPeriodData() {
        voucherNew.Pay_support = new ArrayList<Integer>();
        // An order that already has an id and a payType offers only that stored method. Otherwise
        // cash, score, coin and bill are checked in that order: each enabled one is added and
        // passed to setSelectedBg, and each disabled one has its layout and divider hidden.
        if (!TextUtils.isEmpty(voucherNewOrder.orderId) && voucherNewOrder.payType != 0) {
            setSelectedBg(voucherNewOrder.payType, hideOthers);
            voucherNew.Pay_support.add(voucherNewOrder.payType);
        } else {
            if ("1".equals(voucherNew.payCash)) {
                setSelectedBg(4, setOtherUnSelect);
                voucherNew.Pay_support.add(4);
            } else {
                payAlipayLayout.setVisibility(View.GONE);
                alipayDeliver.setVisibility(View.GONE);
            }

            if ("1".equals(voucherNew.payScore)) {
                setSelectedBg(3, setOtherUnSelect);
                voucherNew.Pay_support.add(3);
            } else {
                payScoreLayout.setVisibility(View.GONE);
                scoreDeliver.setVisibility(View.GONE);
            }

            if ("1".equals(voucherNew.payCoin) && AccountInfo.ALLOW_COIN) {
                setSelectedBg(2, setOtherUnSelect);
                voucherNew.Pay_support.add(2);
            } else {
                payCoinLayout.setVisibility(View.GONE);
                coinDeliver.setVisibility(View.GONE);
            }

            if ("1".equals(voucherNew.payBill)) {
                setSelectedBg(1, setOtherUnSelect);
                voucherNew.Pay_support.add(1);
            } else {
                payBalanceLayout.setVisibility(View.GONE);
                feeDeliver.setVisibility(View.GONE);
            }
        }
        // This runs on both branches above. Without non-cash support the list is cleared and cash
        // is re-added only if payCash is "1", so a stored non-cash payType is dropped here.
        if (!AccountInfo.supportNonCashPayment) {
            voucherNew.Pay_support.clear();
            payCoinLayout.setVisibility(View.GONE);
            coinDeliver.setVisibility(View.GONE);
            payScoreLayout.setVisibility(View.GONE);
            scoreDeliver.setVisibility(View.GONE);
            payBalanceLayout.setVisibility(View.GONE);
            feeDeliver.setVisibility(View.GONE);
            if ("1".equals(voucherNew.payCash)) {
                setSelectedBg(4, setOtherUnSelect);
                voucherNew.Pay_support.add(4);
            }
        }
        // An empty list disables the submit button, the same way as the third-version path.
        if (voucherNew.Pay_support.size() == 0) {
            showToast(R.string.enable_buy);
            submitBtn.setText(R.string.enable_buy);
            submitBtn.setEnabled(false);
        }
        llPayMethod.setVisibility(View.VISIBLE);
        getRemain();
    }

    /**
     * A still-running earlier submit task is cancelled before a new one takes its place. The
     * button stays disabled with the wait text until onSuccess or onException re-enables it.
     */
    private synchronized void doSubmit() {
        if (submitTask != null) {
            submitTask.cancel(true);
        }
        submitBtn.setEnabled(false);
        submitBtn.setText(R.string.httptask_waittip);
        submitTask = new HttpTask(TASK_ORDER_SUBMIT_NEW, this);
        JSONObject json = new JSONObject();
        JSONObject goodjson = new JSONObject();
        JSONArray goods = new JSONArray();
        try {

            json.put("VERSION", version);
            json.put("U_ID", AccountInfo.mallUserId);
            json.put("ORDER_TYPE", "2"); // 卡券订单
            json.put("MOBILE", AccountInfo.terminalId);
            goodjson.put("GOOD_ID", voucherNew.id);
            goodjson.put("COUNT", buyNum);
            goods.put(goodjson);
            json.put("GOODS", goods);
            // The screen's method code is translated to the server's code; for example,
            // selectPayType 4 is sent as "1".
            json.put("PAYMENT_TYPE", getPayType(selectPayType));
            json.put("ADDRESS_ID", voucherNewOrder.address);
            json.put("USER_REMARK", voucherNewOrder.userRemark);
            json.put("SUBJECT", voucherNew.name);

            json.put("INVOICE_TYPE", voucherNewOrder.invoceType);
            json.put("INVOICE_SUBJECT", voucherNewOrder.invoceSubject);
            json.put("INVOICE_CONTENT", voucherNewOrder.invoceContent);
            // The verify string and the SID stored under "store_alliance" travel as extra task
            // parameters next to the URL and the JSON body.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(VoucherBuyActivity.this, "store_alliance", "SID", "");
            showInfoProgressDialog();
            submitTask.execute(new String[] {
                    "http://203.0.113.10:8080/client/newCreateB2COrder", json.toString(), kw, sid
                    });

        } catch (Exception e) {
            // If building the request throws, the progress dialog is closed and the fail page
            // opens with type 1.
            hideInfoProgressDialog();
            startToOrderFail(1, "");
            LogUtil.e(LOG_TAG, "doSubmit", e);
        }
    }

    public synchronized void requestCode() {
        // Both branches open the payment page; only when isBuy accepts the method is the order
        // first marked isValided "1".
        if (isBuy(selectPayType)) {
            voucherNewOrder.isValided = "1";
            startToOrderSuccess();
        } else {
            startToOrderSuccess();
        }
    }

    /**
     * Maps 1 to "3", 2 to "5", 3 to "4" and 4 to "1". Any other value, including the ticket code
     * 6, gives an empty string.
     */
    public String getPayType(int pType) {
        String result = "";
        switch (pType) {
        case 1:
            result = "3";
            break; // 话费
        case 2:
            result = "5";
            break; // 商城币
        case 3:
            result = "4";
            break; // 积分
        case 4:
            result = "1";
            break; // 现金
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.exchange_commit_order_submitBtn:
            isAbled = false;
            // A selectPayType of 0 means no method was chosen, so only a toast is shown.
            if (selectPayType != 0) {
                // With no order id a new order is created. With an id, the third-version flow goes
                // straight to payment, while the second-version flow sends bill, coin and score
                // through requestCode.
                if (TextUtils.isEmpty(voucherNewOrder.orderId)) {
                    doSubmit();
                } else {
                    if (PayNew) {
                        startToOrderSuccess();
                    } else {
                        if (selectPayType == 1 || selectPayType == 2 || selectPayType == 3) {
                            requestCode();
                        } else {
                            startToOrderSuccess();
                        }
                    }
                }
            } else {
                showToast("请选择支付方式");
            }

            break;
        default:
            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // A reply that arrives after the page has started finishing is ignored before any view is
        // touched.
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        super.onSuccess(id, jsonObject);
        switch (id) {
        case TASK_ORDER_SUBMIT_NEW:
            submitBtn.setEnabled(true);
            submitBtn.setText(R.string.storealliance_ticket_confirm_title);
            try {
                // A FLAG of "0" means the order was created. A missing or non-numeric FARE, such
                // as "", makes Double.valueOf throw, and the fare falls back to 0.0. EXPIRE_TIME
                // is kept only when the reply has it.
                if ("0".equals(jsonObject.optString("FLAG"))) {
                    voucherNewOrder.payAmountNew = jsonObject.optString("AMOUNT");
                    try {
                        voucherNewOrder.fare = Double.valueOf(jsonObject.optString("FARE"));
                    } catch (Exception e) {
                        voucherNewOrder.fare = 0d;
                    }
                    voucherNewOrder.orderId = jsonObject.optString("ORDER_ID");
                    voucherNewOrder.isAdd = jsonObject.optString("ISADD");
                    if (jsonObject.has("EXPIRE_TIME")) {
                        voucherNewOrder.expireTime = jsonObject.optInt("EXPIRE_TIME", 0);
                    }
                    // The method routing matches onClick's routing for an order that already
                    // existed.
                    if (selectPayType == 1 || selectPayType == 2 || selectPayType == 3) {
                        requestCode();
                    } else {
                        startToOrderSuccess();
                    }
                } else {
                    // A failed creation shows the server's MSG on the fail page with type 1.
                    startToOrderFail(1, jsonObject.optString("MSG"));
                }
            } catch (Exception ex) {
                onException(id);
                LogUtil.e(LOG_TAG, "onsucess_order", ex);
            }
            break;
        case TASK_REQUEST_CODE:
            submitBtn.setEnabled(true);
            submitBtn.setText(R.string.storealliance_ticket_confirm_title);
            try {
                // The FLAG defaults to "1", so a reply with no FLAG counts as failure and opens
                // the fail page with type 3.
                if ("0".equals(jsonObject.optString("FLAG", "1"))) {
                    voucherNewOrder.isValided = "1";
                    startToOrderSuccess();
                } else {
                    voucherNewOrder.isValided = "0";
                    startToOrderFail(3, jsonObject.optString("MSG", ""));
                }
            } catch (Exception e) {
                onException(id);
                LogUtil.e(LOG_TAG, "onsucess_code", e);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onException(int id) {
        // The button is re-enabled even when the page is finishing; only the dialog and the
        // fail-page routing are skipped then.
        super.onException(id);
        submitBtn.setEnabled(true);
        submitBtn.setText(R.string.storealliance_ticket_confirm_title);
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        switch (id) {
        case TASK_ORDER_SUBMIT_NEW:
            startToOrderFail(1, "");
            break;
        case TASK_REQUEST_CODE:
            startToOrderFail(3, "");
            break;
        case TASK_GET_FAX:
            startToOrderFail(1, "");
            break;
        }
    }

    /**
     * This does not finish the activity itself. The title is empty when voucherNew was never
     * assigned, for example when initDatas failed on an empty goods list.
     */
    public final void startToOrderFail(int type, String msg) {
        intent = new Intent(VoucherBuyActivity.this, VoucherBuyFailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("wap_title", voucherNew == null ? "" : voucherNew.name);
        intent.putExtra("type", type);
        intent.putExtra("RESULT", msg);
        startActivity(intent);
    }

    /**
     * The chosen method is copied into the order before the launch. The later resets put this
     * page's order back to its pre-submit values, while orderId is left as it is, so a second tap
     * takes the existing-order branch in onClick. Request code 1 is matched in onActivityResult.
     */
    public final void startToOrderSuccess() {
        voucherNewOrder.payType = selectPayType;
        intent = new Intent(this, VoucherPayCombineActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("voucherNewOrder", voucherNewOrder);
        startActivityForResult(intent, 1);

        voucherNewOrder.isAdd = "0";
        voucherNewOrder.isValided = "0";
        voucherNewOrder.payAmountNew = String.valueOf(tuanPrice);
        voucherNewOrder.payType = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 for request 1, after entering from exchange, rebuilds the page: once
        // mFromPage is cleared, setDatas shows cash prices again and reruns the payment setup.
        // Every other result goes to the superclass.
        if (requestCode == 1 && resultCode == 2 && !Util.isEmpty(mFromPage) && "exchange".equals(mFromPage)) {// 从兑换列表页过来且支付返回
            mFromPage = ""; // 清空，页面恢复原样
            if (!Util.isSuZhou()) {// 非苏州本地化，显示商城币
                payCoinLayout.setVisibility(View.VISIBLE);
            }
            payAlipayLayout.setVisibility(View.VISIBLE);
            payBalanceLayout.setVisibility(View.VISIBLE);
            feeDeliver.setVisibility(View.VISIBLE);
            if (!Util.isSuZhou()) {
                coinDeliver.setVisibility(View.VISIBLE);
            }
            setDatas();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
