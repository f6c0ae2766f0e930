/*
 * Drives the group-buy order screen from intent data to a placed and paid order, building on the
 * fields and views of CreateNewOrderBaseActivity. initDatas reads the TeamBuyNew item and the
 * purchase caps from the intent. setDatas shows the price and calls initPayType to pick a default
 * pay type. A tap on the buy button checks the input and builds a UserTuanOrder, which doSubmit
 * sends as HttpTask 4. Its reply fills in the order id and amounts and calls pay(), whose HttpTask
 * 5 reply opens the pay page, the success page or the order detail page; userTuanOrder carries the
 * state through every step after onClick.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.UserTuanOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamCreateOrder extends CreateNewOrderBaseActivity {

    private static final String LOG_TAG = "TeamCreateOrder";
    /**
     * Item being ordered; initPayType and onClick write into it (Pay_support, count, amont), and
     * it is also the single entry of userTuanOrder.goodOrders.
     */
    private TeamBuyNew teamBuyNew;
    /**
     * Built fresh in onClick, then read by doSubmit, filled by the task 4 reply, and used by pay,
     * startPay, startToPaySuccess and goTeamOrderDetail.
     */
    private UserTuanOrder userTuanOrder;
    /**
     * onClick sets this to "1" when a bill is chosen and to "0" when none is, and doSubmit sends
     * it as INVOICE_TYPE.
     */
    private String invoceType = "0";
    private String invoceContent;
    private String invoceSubject;

    // 团购限购数量
    private int limitBuyNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDatas() {
        // A missing extra or an unparsable number below lands in the catch, which shows a toast,
        // logs the error and closes the screen.
        try {
            // doSubmit sends this as CHANNEL when a gift is attached.
            channel="10003";
            teamBuyNew = (TeamBuyNew) this.getIntent().getSerializableExtra("teamBuyNew");
            // Defaults to 0 when the extra is absent; 0 or a negative value leaves the cap below
            // unchanged.
            limitBuyNumber = this.getIntent().getIntExtra("maxBuyNumber", 0);

            mFromPage = this.getIntent().getStringExtra("from");
            // Only the exchange flow reads payType from the intent; setDatas uses it to choose
            // score, coin or cash price styling.
            if (!Util.isEmpty(mFromPage) && "exchange".equals(mFromPage)) {
                mPayType = this.getIntent().getStringExtra("payType");
            }
            goodId = teamBuyNew.tuanId;
            storeId = teamBuyNew.shopId;
            if (!TextUtils.isEmpty(goodId)) {
                // Splits a compound id on underscores, so "12_34" gives {"12", "34"}; an empty id
                // leaves goodIdArray as it was.
                goodIdArray = goodId.trim().split("_");
            }
            maxPurchase = Integer.parseInt(teamBuyNew.maxSales);
            singlePrice = Double.parseDouble(teamBuyNew.nowPrice);
            // Keeps the selectable quantity within 1..99: maxSales "0" and "150" both become 99,
            // while "20" stays 20.
            if (maxPurchase <= 0 || maxPurchase > 99) {
                maxPurchase = 99;
            }

            // A positive intent limit can only narrow the cap: maxSales "20" with maxBuyNumber 5
            // gives 5, and with 30 or 0 it stays 20.
            if ((limitBuyNumber < maxPurchase) && limitBuyNumber > 0) {
                maxPurchase = limitBuyNumber;
            }

            // Called only after goodId, storeId, maxPurchase and singlePrice are set; a failure
            // inside it is caught as well.
            super.initDatas();
        } catch (Exception e) {
            this.showToast("下单失败，请重新下单！");
            LogUtil.e(LOG_TAG, "init", e);
            finish();
        }
    }

    @Override
    public void setDatas() {
        super.setDatas();
        TextView goodsNameTxV = (TextView) this.findViewById(R.id.od_goodsNameTxV);
        goodsNameTxV.setText(teamBuyNew.tuanTitle);

        // Exchange orders show the price in the unit chosen by mPayType: "3" converts it through
        // getScorePrice into score styling, "2" uses coin styling, and any other value uses cash
        // styling, each built from a two-decimal string.
        if(!Util.isEmpty(mFromPage) && "exchange".equals(mFromPage)){
            try {
                TextView priceTxv = (TextView) this.findViewById(R.id.od_goodsPriceTxV);
                String cur_price = null;
                if(String.valueOf(singlePrice) != null){
                    cur_price = Util.showTwoNumAfterPoint(Double.valueOf(singlePrice));
                }
                if("3".equals(mPayType)){
                    priceTxv.setText(cur_price != null ? Util.getScoreStyle(Util.getScorePrice(Double.valueOf(cur_price).doubleValue())) : "");
                } else if("2".equals(mPayType)){
                    priceTxv.setText(cur_price != null ? Util.getCoinStyle4Exchange(Util.showTwoNumAfterPoint(Double.valueOf(cur_price).doubleValue())) : "");
                } else {
                    priceTxv.setText(cur_price != null ? Util.getCashStyle(Util.showTwoNumAfterPoint(Double.valueOf(cur_price).doubleValue())) : "");
                }
            } catch (Exception e){
                // A formatting failure closes the order screen the same way initDatas does.
                this.showToast("下单失败，请重新下单！");
                LogUtil.e(LOG_TAG, "setDatas", e);
                finish();
            }
        }else{
            // Regular orders always show the price with cash styling.
            TextView priceTxv = (TextView) this.findViewById(R.id.od_goodsPriceTxV);
            priceTxv.setText(Util.getCashStyle(Util.showTwoNumAfterPoint(singlePrice)));
        }
        // Items flagged for SMS purchase set postFlag to "1" and open invoice setup; buy() also
        // requires a full delivery address for them.
        if (Util.isTrueY(teamBuyNew.smsBuyFlag)) {
            postFlag = "1";

            setInvoice();
        }

        ImageLoadUtil.loadImg(this, teamBuyNew.image, headImV);

        initPayType();

    }

    /**
     * Fills Pay_support with at most one default pay type and rebuilds the list on each call.
     */
    public void initPayType() {

        // Source "1" marks the item as LS; pay() then draws the amount from lsPayAmount for pay
        // types 1 to 3.
        if ("1".equals(teamBuyNew.source)) {
            isLS = true;
        }

        teamBuyNew.Pay_support = new ArrayList<Integer>();
        // 按顺序选择第一个支持的支付方式作为默认支付方式
        if ("3".equals(teamBuyNew.catagory)) {
            // For catagory "3" the first available flag wins: web gives 4, else bill gives 1, else
            // senior pay with ALLOW_COIN gives 2; webAbleFlag "N" with billAbleFlag "Y" therefore
            // selects 1.
            if ("Y".equals(teamBuyNew.webAbleFlag)) {
                teamBuyNew.Pay_support.add(4);
                selectPayType = 4;
            }
            else if ("Y".equals(teamBuyNew.billAbleFlag)) {
                teamBuyNew.Pay_support.add(1);
                selectPayType = 1;
            }
            else if ("Y".equals(teamBuyNew.seniorPayFlag)
                    && AccountInfo.ALLOW_COIN) {
                teamBuyNew.Pay_support.add(2);
                selectPayType = 2;
            }
        } else {
            // Any other catagory supports only type 4.
            selectPayType = 4;
            teamBuyNew.Pay_support.add(4);
        }
        // With no supported type the buy button is disabled and relabelled, so onClick cannot
        // reach submission through it.
        if (teamBuyNew.Pay_support.size() == 0) {
            showToast(R.string.enable_buy);
            orderBtn.setText(R.string.enable_buy);
            orderBtn.setEnabled(false);
        } else {
            // Unlike the single default chosen above, these flags are set independently, so
            // several can be true before getPremium() runs.
            if (Util.isJSYD() && "3".equals(teamBuyNew.catagory)) {
                if ("Y".equals(teamBuyNew.webAbleFlag)) {
                    payCash = true;
                }
                if ("Y".equals(teamBuyNew.billAbleFlag)) {
                    payBill = true;
                }
                if ("Y".equals(teamBuyNew.seniorPayFlag)
                        && AccountInfo.ALLOW_COIN) {
                    payCoin = true;
                }
                getPremium();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.od_buyBtn:// 提交商品信息
                // The quantity must parse to a positive number; empty input stops here with a
                // toast.
                String numStr = editText.getText().toString();
                if (TextUtils.isEmpty(numStr) || Integer.parseInt(numStr) <= 0) {
                    this.showToast("商品数量至少选择1件");
                    return;
                }
                if (!isLogon()) {
                    doLogin();
                } else {
                    // A logged-in user without terminalId goes to binding first; onActivityResult
                    // then refreshes the pay flags, and the user must tap again to submit.
                    if (null == AccountInfo.terminalId || AccountInfo.terminalId.length() == 0) {
                        Intent intent = new Intent(this, BindingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, REQUESTCODE_BIND_PHONENUMBER);
                        return;
                    }
                    if (buy()) {
                        // A chosen bill makes an invoice of type "1" whose subject joins two bill
                        // fields, so "A" and "B" give "A - B".
                        if (bill != null) {
                            invoceType = "1";
                            invoceContent = bill.bill_sort;
                            invoceSubject = bill.bill_context + " - " + bill.bill_cata;
                        } else {
                            invoceType = "0";
                        }
                        // Each tap builds a new order holding this one item with the chosen count
                        // and amount.
                        userTuanOrder = new UserTuanOrder();
                        teamBuyNew.count = String.valueOf(buyNum);
                        teamBuyNew.amont = Util.getNumber(price);
                        // An expireTime of 0 counts as unset and leaves the order's own field as
                        // it is.
                        if (teamBuyNew.expireTime != 0) {
                            userTuanOrder.expireTime = teamBuyNew.expireTime;
                        }
                        // The address id is added only when an address with a non-empty id is
                        // chosen.
                        if (address != null && !TextUtils.isEmpty(address.id)) {
                            userTuanOrder.address = address.id;
                        }
                        userTuanOrder.userRemark = remarkEditText.getText().toString();

                        userTuanOrder.invoceType = invoceType;
                        userTuanOrder.invoceContent = invoceContent;
                        userTuanOrder.invoceSubject = invoceSubject;
                        userTuanOrder.amount = Util.getNumber(price);// 订单总金额
                        userTuanOrder.goodOrders.add(teamBuyNew);
                        doSubmit();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast and returns false at the first failed check: the premium balance checks come
     * first, then the delivery fields for SMS purchase.
     */
    private boolean buy() {
        try {
            if (isPremiumPay) {
                // For example, selectPayType 1 with remainFee 20 and price 25 is rejected, while
                // equal amounts pass.
                if (selectPayType == 1 && remainFee < price) {
                    showToast("您的话费不足，请选择其他支付方式");
                    return false;
                }
                if (selectPayType == 2 && remainCoin < price) {
                    showToast("您的商城币不足，请选择其他支付方式");
                    return false;
                }
            }
            if (Util.isTrueY(teamBuyNew.smsBuyFlag)) {// 短信购买商品
                if (TextUtils.isEmpty(deliver_address.getText().toString())) {
                    showToast("请填写收货地址");
                    return false;
                } else {
                    if (address == null || TextUtils.isEmpty(address.name)) {
                        showToast("请填写收货联系人");
                        return false;
                    }
                    // The phone must be non-empty and must not be the literal text "null".
                    if (address == null || TextUtils.isEmpty(address.phone) || "null".equals(address.phone)) {
                        showToast("请填写收货联系号码");
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Cancels any earlier order request and replaces it with a new one, so a repeated tap does not
     * leave two order tasks running from here.
     */
    private synchronized void doSubmit() {
        if (submitTask != null) {
            submitTask.cancel(true);
        }
        // The button stays disabled with a waiting label until onSuccess for task 4 enables it
        // again.
        orderBtn.setEnabled(false);
        orderBtn.setText(R.string.httptask_waittip);
        // Task id 4 sends the reply to the case 4 branch of onSuccess.
        submitTask = new HttpTask(4, this);

        JSONObject json = new JSONObject();
        JSONObject goodjson = new JSONObject();
        JSONArray goods = new JSONArray();
        try {
            json.put("VERSION", version);
            json.put("U_ID", AccountInfo.mallUserId);
            json.put("ORDER_TYPE", teamBuyNew.source);
            json.put("MOBILE", AccountInfo.terminalId);

            goodjson.put("GOOD_ID", teamBuyNew.tuanId);
            goodjson.put("COUNT", buyNum);

            goods.put(goodjson);
            json.put("GOODS", goods);

            json.put("PAYMENT_TYPE", "1");
            //到店自提时增加配送方式标志
            if (isSelectZiti) {
                json.put("EXPRESS_FLAG", "ziti");
            }
            // ADDRESS_ID and the invoice keys come from the userTuanOrder built in onClick;
            // org.json drops a key whose value is null.
            json.put("ADDRESS_ID", userTuanOrder.address);
            json.put("USER_REMARK", userTuanOrder.userRemark);
            json.put("SUBJECT", teamBuyNew.tuanTitle);
            json.put("INVOICE_TYPE", userTuanOrder.invoceType);
            json.put("INVOICE_SUBJECT", userTuanOrder.invoceSubject);
            json.put("INVOICE_CONTENT", userTuanOrder.invoceContent);
            // With a gift the request also carries totals: price 30 and gift price 5 give
            // orderAmount "35.0" and TOTALCOST "30.0", and the gift's PAYMENT payAmount is its
            // price times 100, so 5 gives "500.0".
            if (giftBean != null) {
                json.put("orderAmount", String.valueOf(price + giftBean.price));
                json.put("userId", AccountInfo.mallUserId);
                json.put("GIFTID", giftBean.giftId);
                json.put("CHANNEL", channel);
                json.put("irrigationDitch", "20003");
                json.put("TOTALCOST", String.valueOf(price));
                JSONArray array = new JSONArray();
                array.put(goodId);
                json.put("items", array);
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("itemId", goodId);
                jsonObject.put("payAmount", String.valueOf(giftBean.price * 100.0));
                jsonArray.put(jsonObject);
                json.put("PAYMENT", jsonArray);
            }
            // The verify string and the stored SID ("" when none is saved) go to HttpTask along
            // with the endpoint and the JSON body.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            showInfoProDialog();

            submitTask.execute(new String[]{"http://shop.example:8080/client/newCreateB2COrder", json.toString(), kw, sid});

        } catch (Exception e) {
            // A failure while building or starting the request hides the progress dialog and
            // reports the error.
            hideInfoProDialog();
            showToast("下单失败，请重新下单！");
            LogUtil.e(LOG_TAG, "doSubmit", e);
        }
    }

    @Override
    public void onSuccess(int taskId, JSONObject jsonObj) {
        super.onSuccess(taskId, jsonObj);
        // The cases match the task ids used in doSubmit (4) and pay() (5).
        switch (taskId) {
            case 4:
                // The button is enabled before parsing, so a rejected order can be tried again.
                orderBtn.setEnabled(true);
                orderBtn.setText(R.string.commit);
                try {
                    // FLAG "0" means the order was created; its amounts and id fill userTuanOrder
                    // before pay() reads them.
                    if ("0".equals(jsonObj.optString("FLAG"))) {
                        userTuanOrder.payAmountNew = jsonObj.optString("AMOUNT");
                        try {
                            // A missing or non-numeric FARE falls back to 0.0.
                            userTuanOrder.fare = Double.valueOf(jsonObj.optString("FARE"));
                        } catch (Exception e) {
                            userTuanOrder.fare = 0.0;
                        }
                        userTuanOrder.orderId = jsonObj.optString("ORDER_ID");
                        userTuanOrder.isAdd = jsonObj.optString("ISADD");
                        if (jsonObj.has("EXPIRE_TIME")) {
                            // The server's EXPIRE_TIME replaces the value copied from the item;
                            // startPay treats it as seconds.
                            userTuanOrder.expireTime = jsonObj.optInt("EXPIRE_TIME", 0);
                        }

                        // Source "1" orders also store the LS amount that pay() uses for pay types
                        // 1 to 3.
                        if ("1".equals(userTuanOrder.goodOrders.get(0).source)) {
                            userTuanOrder.lsPayAmount = jsonObj.optString("LS_AMOUNT");
                            userTuanOrder.lsIsAdd = jsonObj.optString("LS_ISADD");
                        }
                        pay();
                    } else {
                        // On this path the progress dialog shown by doSubmit is hidden here.
                        hideInfoProDialog();
                        showToast(jsonObj.optString("MSG"));
                    }
                } catch (Exception e) {
                    onException(taskId);
                    LogUtil.e(LOG_TAG, "onsucess_order", e);
                }
                break;
            case 5:
                try {
                    orderBtn.setEnabled(true);
                    // A missing FLAG defaults to "-1" and so takes the failure branch.
                    String payFlag = jsonObj.optString("FLAG", "-1");
                    if ("0".equals(payFlag)) {
                        String url = jsonObj.optString("REDIRECT_URL");
                        startPay(url);
                    } else if ("2005".equals(payFlag)) {//直接跳转到支付成功
                        startToPaySuccess();
                    } else {
                        // Any other flag, such as "-1", shows the server message and opens the
                        // order detail for the order already created by task 4.
                        showToast(jsonObj.optString("MSG", "支付失败，请稍后再试！"));
                        goTeamOrderDetail();
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onsucess_pay", e);
                    showToast("支付失败，请稍后再试！");
                    goTeamOrderDetail();
                }
                break;
        }
    }

    /**
     * Opens the pay page with a countdown TIME in minutes; only a URL beginning with "http" opens
     * it.
     */
    private void startPay(String url) {

        if (Util.isNotEmpty(url)) {

            if (url.startsWith("http")) {
                int time = 0;
                String createTime = userTuanOrder.createTime;
                int payTime = userTuanOrder.expireTime;
                // Without createTime the countdown is the whole expiry: 1800 seconds gives 30
                // minutes, and a non-positive expiry gives 2880 minutes.
                if (Util.isEmpty(createTime) || "null".equals(createTime)) {
                    if (payTime > 0) {
                        time = payTime / 60;
                    } else {
                        time = 2880;
                    }
                } else {
                    // With createTime, the expiry is turned into milliseconds and the time since
                    // creation is subtracted: an expiry of 1800 s and creation 10 minutes ago give
                    // (1800000 - 600000) / 1000 / 60 = 20 minutes.
                    payTime = payTime * 1000;
                    SimpleDateFormat df;
                    Date dt;
                    Date curDate;
                    try {
                        df = new SimpleDateFormat("yyyyMMddHHmmss"); //实例化格式化用的对象
                        dt = df.parse(createTime);// 字符串装换为日期
                        curDate = new Date();//获取当前时间
                        long diff = curDate.getTime() - dt.getTime(); //得到相差毫秒数
                        int minute = (int) ((payTime - diff) / 1000 / 60);//计算出剩余分钟数
                        // An expired window hides the timer and submit views and leaves time at 0.
                        if (minute <= 0) {
                            //隐藏提示
                            this.findViewById(R.id.exchange_pay_timebg).setVisibility(View.GONE);
                            this.findViewById(R.id.exchange_commit_order_submitBtn).setVisibility(View.GONE);
                        } else if (minute > 60) {
                            time = minute;
                        } else {
                            time = minute;
                        }
                    } catch (Exception e) {
                        // A createTime that does not parse as yyyyMMddHHmmss falls back to 2880
                        // minutes.
                        time = 2880;
                    }
                }
                Intent intent = new Intent(this, WapPayActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("TIME", time);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The pay screen's result comes back to onActivityResult under REQUEST_ORDER.
                this.startActivityForResult(intent, REQUEST_ORDER);
            }
        } else {
            showToast("支付失败，请稍后再试！");
            goTeamOrderDetail();
        }
    }

    /**
     * Opens the success screen with the title, order id and amount from the order reply, then
     * closes this screen.
     */
    public final void startToPaySuccess() {
        intent = new Intent(this, TeamBuySuccessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("wap_title", teamBuyNew.tuanTitle);
        intent.putExtra("order_id", userTuanOrder.orderId);
        intent.putExtra("team_price", userTuanOrder.payAmountNew);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the payment request for the created order as HttpTask 5 and places payMoney in the
     * field that matches selectPayType.
     */
    private void pay() {
        try {
            double payMoney = 0;

            // Catagory "3" orders that are LS and paid by type 1, 2 or 3 pay lsPayAmount, and all
            // other orders pay payAmountNew; a non-positive amount such as "-1" becomes 0.0.
            boolean isCurrencyZhuanGong = "3".equals(teamBuyNew.catagory) ? true : false;
            if (isCurrencyZhuanGong &&
                    isLS &&
                    (selectPayType == 1
                            || selectPayType == 2
                            || selectPayType == 3)) {
                if (Double.parseDouble(userTuanOrder.lsPayAmount) > 0.0) {
                    payMoney = Double.parseDouble(userTuanOrder.lsPayAmount);
                } else {
                    payMoney = 0.0;
                }
            } else {
                if (Double.parseDouble(userTuanOrder.payAmountNew) > 0.0) {
                    payMoney = Double.parseDouble(userTuanOrder.payAmountNew);
                } else {
                    payMoney = 0.0;
                }
            }
            orderBtn.setEnabled(false);
            orderBtn.setText(R.string.httptask_waittip);
            if (payTask != null) {
                payTask.cancel(true);
            }
            payTask = new HttpTask(5, this);
            JSONObject json = new JSONObject();
            json.put("VERSION", Util.getVersionName(this));
            json.put("TERMINAL_ID", AccountInfo.terminalId);
            json.put("U_ID", AccountInfo.mallUserId);
            json.put("ORDER_ID", userTuanOrder.orderId);

            // Type 4 sets SCORE, COIN and BALANCE to zero and adds CASH only for catagory "3" with
            // premium pay or for source "1"; orders outside catagory "3" send PAY_FORM instead of
            // PAY_FORM_NEW.
            if (selectPayType == 4) {//在线支付
                json.put("PAY_TYPE", "unify.wap.alipay");//支付宝
                if (isCurrencyZhuanGong) {
                    json.put("PAY_FORM_NEW", isPremium);
                    if (isPremiumPay) {
                        json.put("CASH", "" + Util.parseYuanToFen(Double.valueOf(payMoney)));
                    }
                } else {
                    json.put("PAY_FORM", "only_cash");//普通支付（全额现金）
                }
                json.put("SCORE", "0");
                json.put("COIN", "0");
                json.put("BALANCE", "0");
                if ("1".equals(teamBuyNew.source)) {
                    json.put("CASH", "" + Util.parseYuanToFen(Double.valueOf(payMoney)));
                }
            } else if (selectPayType == 1) {
                json.put("PAY_TYPE", "unify.wap.alipay");
                json.put("PAY_FORM_NEW", isPremium);
                json.put("SCORE", "0");
                json.put("COIN", "0");
                json.put("BALANCE", "" + Util.parseYuanToFen(Double.valueOf(payMoney)));
            } else if (selectPayType == 2) {
                json.put("PAY_TYPE", "unify.wap.alipay");
                json.put("PAY_FORM_NEW", isPremium);
                json.put("SCORE", "0");
                json.put("COIN", "" + Util.parseYuanToFen(Double.valueOf(payMoney)));
                json.put("BALANCE", "0");
            } else if (selectPayType == 3) {
                json.put("PAY_TYPE", "unify.wap.alipay");
                json.put("PAY_FORM_NEW", isPremium);
                json.put("SCORE", "" + Util.parseYuanToFen(Double.valueOf(payMoney)));
                json.put("COIN", "0");
                json.put("BALANCE", "0");
            }
            // The return URL carries the order id Base64-encoded after a fixed prefix.
            json.put("RETURN_URL", "umsg://122_" + new String(Base64.encode(String.valueOf(userTuanOrder.orderId).getBytes())));

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            payTask.execute(new String[]{"http://shop.example:8080/client/payB2cOrder", json.toString(), kw, sid});

        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, "pay()", e);
            showToast("支付失败，请稍后再试！");
            goTeamOrderDetail();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the pay screen, a cancel with payBack true opens the order detail, while any
        // other cancel or any other result closes this screen.
        if (REQUEST_ORDER == requestCode) {//退出支付Activity
            if (resultCode == RESULT_CANCELED) {
                if (data != null && data.getBooleanExtra("payBack", false)) {
                    goTeamOrderDetail();
                } else {
                    finish();
                }
            } else {//支付完成退出
                finish();
            }
        } else if (REQUESTCODE_BIND_PHONENUMBER == requestCode) {
            // After phone binding, this repeats the flag setup and getPremium() call of
            // initPayType.
            if (Util.isJSYD() && "3".equals(teamBuyNew.catagory)) {
                if ("Y".equals(teamBuyNew.webAbleFlag)) {
                    payCash = true;
                }
                if ("Y".equals(teamBuyNew.billAbleFlag)) {
                    payBill = true;
                }
                if ("Y".equals(teamBuyNew.seniorPayFlag)
                        && AccountInfo.ALLOW_COIN) {
                    payCoin = true;
                }
                getPremium();
            }
        }
    }

    /**
     * Opens the order detail for the current orderId and closes this screen; it needs a
     * userTuanOrder with at least one good order, which onClick adds.
     */
    public void goTeamOrderDetail() {
        Intent intent = new Intent(this, TeamOrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ORDER_ID", userTuanOrder.orderId);
        intent.putExtra("TYPE", 2);

        // Maps the item's source to the detail page's type: "1" gives "20", "0" gives "3", and any
        // other value passes through unchanged.
        String paySource = userTuanOrder.goodOrders.get(0).source;
        if ("1".equals(paySource)) {
            paySource = "20";
        } else if ("0".equals(paySource)) {
            paySource = "3";
        }
        intent.putExtra("type", paySource);
        startActivity(intent);
        finish();
    }
}
