/*
 * Drives the confirm-and-pay step for a movie exchange-voucher order that arrives as a serialized
 * MovieExchangeOrder under the MOVIEEXCHANGEORDER extra. initDatas reads the order, fires an
 * order-detail request whose reply supplies the poster image, and records the payable amount;
 * setDatas then hides the payment rows that the goods or the account do not allow. The submit
 * button creates the order first when it has no orderId, and a successful create chains straight
 * into payRequest, which either asks the server for a transaction or opens the pay screen
 * directly. Every HTTP reply returns through onSuccess or onException, keyed by task id, and
 * failures go to PayFailActivity with a state code.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MovieExchangeOrder;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/**
 * 兑换券提交订单
 */
public class ExchangeCommitOrderNewActivity extends CommitOrderBaseNewActivity {

    private static final String LOG_TAG = "ExchangeCommitOrderNewActivity";
    /**
     * Request ids handed to HttpTask and matched again in onSuccess and onException; onException
     * has failure branches only for TASK_CREATE_ORDER and TASK_PAY_REQUEST.
     */
    private static final int TASK_CREATE_ORDER = 1;
    private static final int TASK_PAY_REQUEST = 2;
    private static final int TASK_PAY_CONFIRM = 3;
    private static final int ORDER_DETAIL = 4;
    /**
     * Flag value that every reply check here treats as success.
     */
    private final String flagSuccess = "00-00";
    private Intent intent;
    private MovieExchangeOrder movieExchangeOrder;
    /**
     * Raw payable amount as first loaded; startToPay writes it back into payAmount after the
     * server reply may have replaced it.
     */
    private long orginAmount;
    private HttpTask task;
    private String mfilmLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void AlipaySucess() {
        // Opens the order detail screen with the server order id parsed as a long, so a missing or
        // non-numeric orderId throws NumberFormatException here; TYPE 2 and CLEAR_TOP go with it,
        // then this screen finishes and exit is called on the OrderPayProcess singleton.
        super.AlipaySucess();
        intent = new Intent();
        intent.setClass(getApplicationContext(), NewMovieDetailActivity.class);
        SimpleOrderInfoVo simpleOrderInfoVo = new SimpleOrderInfoVo();
        simpleOrderInfoVo.b2cOrderId = Long.parseLong(movieExchangeOrder.orderId);
        intent.putExtra("simpleOrderInfoVo", simpleOrderInfoVo);
        intent.putExtra("TYPE", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        finish();
        OrderPayProcess.getInstance().exit();
    }

    @Override
    public void initDatas() {

        // The intent must carry the order, or the next line throws; orderType "1" hides the header
        // image.
        movieExchangeOrder = (MovieExchangeOrder) this.getIntent().getSerializableExtra("MOVIEEXCHANGEORDER");
        if ("1".equals(movieExchangeOrder.orderType)) {
            headImV.setVisibility(View.GONE);//隐藏图片
        }

        //获取电影的图片
        task = new HttpTask(ORDER_DETAIL, this);
        try {
            String verifyKW = Util.getVerifyString();
            // Session token from the store_alliance preferences, passed as the fourth task
            // argument like every request in this class.
            String toke = PreferenceUtil.getValue(this, "store_alliance",
                    "SID", "");
            JSONObject object = new JSONObject();
            object.put("VERSION", version);
            object.put("src", Util.getClientVersion());
            object.put("b2cOrderId", movieExchangeOrder.orderId);
            object.put("GOOD_TYPE", "1");
            task.execute(new String[]{
                    "https://api.ticketing.example:8080/client_new/v1/movie/orderDetail",
                    object.toString(), verifyKW, toke});

        } catch (Exception e) {
            LogUtil.w("", e.toString());
        }

        try {
            // amount is the yuan value that Util.getCNYPrice derives from payAmount, while
            // orginAmount keeps the raw long; if parsing fails, the exception is discarded and
            // both keep their previous values.
            amount = Double.parseDouble(Util.getCNYPrice(movieExchangeOrder.payAmount));
            orginAmount = movieExchangeOrder.payAmount;
        } catch (Exception ex) {
            ex.toString();
        }
        super.initDatas();

        // Category "3" hides the payment-method section; setDatas later forces type 4 (only_cash)
        // for the same category.
        if ("3".equals(movieExchangeOrder.catagory)) {
            llPayMethod.setVisibility(View.GONE); // 不显示付款方式
        }
    }

    @Override
    public void setDatas() {
        super.setDatas();

        ((TextView) this.findViewById(R.id.od_goodsNameTxV))
                .setText(movieExchangeOrder.movieExchange.name);
        ((TextView) this.findViewById(R.id.od_goodsNumTxV))
                .setText(String.valueOf(movieExchangeOrder.movieExchangeNum));

        ((TextView) this.findViewById(R.id.od_goodsPriceTxV))
                .setText(Html.fromHtml("<font color = #DD4327>"
                        + Util.getCashStyle(Util.getCNYPrice(movieExchangeOrder.payAmount))
                        + "</font>"));

        String ta = movieExchangeOrder.seat;
        // The seat line is shown only when the order carries a non-empty seat.
        if (ta != null && !"".equals(ta)) {
            ((TextView) this.findViewById(R.id.od_goods_ta)).setText(ta);
            ((TextView) this.findViewById(R.id.od_goods_ta)).setVisibility(View.VISIBLE);
        }

        // An order that already has an id and a nonzero payType restores that selection; otherwise
        // each payment row is hidden when the goods flag for that method is 0.
        if (TextUtils.isEmpty(movieExchangeOrder.orderId) == false && movieExchangeOrder.payType != 0) { // 如果已经选过了就直接记录选中状态

            setSelectedBg(movieExchangeOrder.payType, 2);
        } else {

            if (movieExchangeOrder.movieExchange.billPay == 0) {
                // 当前商品不支持余额支付
                payBalanceLayout.setVisibility(View.GONE);
                feeDeliver.setVisibility(View.GONE);
            }
            if (movieExchangeOrder.movieExchange.coinIdgoods == 0) {
                // 当前商品不支持U币支付
                payCoinLayout.setVisibility(View.GONE);
                coinDeliver.setVisibility(View.GONE);
            } else {
                // Coin payment is also hidden when Util.isSuZhou is true, even if the goods allows
                // it.
                if (Util.isSuZhou()) {
                    //苏州不显示
                    payCoinLayout.setVisibility(View.GONE);
                    coinDeliver.setVisibility(View.GONE);
                }
            }
            if (movieExchangeOrder.movieExchange.scoreIdgoods == 0) {
                // 当前商品不支持积分支付
                payScoreLayout.setVisibility(View.GONE);
                scoreDeliver.setVisibility(View.GONE);
            }

            if (movieExchangeOrder.movieExchange.cashIdgoods == 0) {
                // 当前商品不支持支付宝
                payAlipayLayout.setVisibility(View.GONE);
            }
        }

        // This account-level switch overrides the goods flags above: the coin, score and balance
        // rows are hidden and type is reset to 0, while the alipay row keeps the visibility set
        // above.
        if (!AccountInfo.supportNonCashPayment) {
            // 用户不支持非现金支付

            //点券,积分,余额都应该隐藏
            payCoinLayout.setVisibility(View.GONE);
            coinDeliver.setVisibility(View.GONE);
            payScoreLayout.setVisibility(View.GONE);
            scoreDeliver.setVisibility(View.GONE);
            payBalanceLayout.setVisibility(View.GONE);
            feeDeliver.setVisibility(View.GONE);

            type = 0;
        }

        // The filmLogo extra gives an image right away; the ORDER_DETAIL reply may replace it
        // later.
        String filmLogo = getIntent().getStringExtra("filmLogo");
        if (Util.isNotEmpty(filmLogo)) {
            ImageLoadUtil.loadImg(this, filmLogo, headImV, R.drawable.movie_default);

        }
        balanceTxV.setText(Html.fromHtml("合计<font color = #DD4327>"
                + String.valueOf(movieExchangeOrder.movieExchangeNum) + "张</font>电影票，需要支付"));

        balPriceTxV.setText(Util.getCashStyle(Util.getCNYPrice(movieExchangeOrder.payAmount)));

        // setPayType and getRemain come from the base class and run after all row visibility is
        // settled.
        setPayType();

        getRemain();

        // Assigned after setPayType, so category "3" always leaves setDatas with type 4, which
        // getPayFormByType maps to only_cash.
        if ("3".equals(movieExchangeOrder.catagory)) {
            type = 4;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 提交订单
            case R.id.exchange_commit_order_submitBtn:
                // isAbled is cleared first; with no orderId yet the order is created, and its
                // success handler then calls payRequest; a second tap on an order that already
                // exists skips creation and requests payment.
                isAbled = false;
                //判断订单创建状态
                if (TextUtils.isEmpty(movieExchangeOrder.orderId)) {
                    createOrder();
                } else {
                    payRequest();
                }

                break;
        }
    }

    /**
     * 创建订单接口
     */
    private void createOrder() {

        // The button stays disabled with the waiting text until the TASK_CREATE_ORDER branch of
        // onSuccess or onException re-enables it.
        submitBtn.setEnabled(false);
        submitBtn.setText(R.string.httptask_waittip);

        JSONObject object = new JSONObject();
        try {
            object.put("userId", AccountInfo.mallUserId);
            object.put("mobile", AccountInfo.terminalId);
            object.put("goodsId", String.valueOf(movieExchangeOrder.movieExchange.id));
            object.put("quantity", String.valueOf(movieExchangeOrder.movieExchangeNum));
            object.put("price", String.valueOf(movieExchangeOrder.movieExchange.priceSale));
            // payAmount and orderAmount are both sent from the local payAmount.
            object.put("payAmount", String.valueOf(movieExchangeOrder.payAmount));
            object.put("orderAmount", String.valueOf(movieExchangeOrder.payAmount));

            object.put("source", Util.getClientVersion());
            String verifyKW = Util.getVerifyString();
            String toke = PreferenceUtil.getValue(this, "store_alliance",
                    "SID", "");

            new HttpTask(TASK_CREATE_ORDER, this).execute(new String[]{
                    "https://api.ticketing.example:8080/client_new/v1/movie/createOrder",
                    object.toString(), verifyKW, toke});
            // The progress dialog is hidden again by the reply handlers.
            showInfoProgressDialog();
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
    }


    /**
     * 请求支付方式
     * wap 支付宝支付
     */
    private void payRequest() {

        // isBuy(type) from the base class decides whether a server transaction is needed first;
        // otherwise the chosen type is stored on the order and the pay screen opens directly.
        if (isBuy(type)) {
            //获取交易号
            submitBtn.setEnabled(false);
            submitBtn.setText(R.string.httptask_waittip);

            JSONObject object = new JSONObject();
            try {
                object.put("userId", AccountInfo.mallUserId);
                object.put("b2cOrderId", movieExchangeOrder.orderId);
                object.put("payType", "wap");
                object.put("payForm", getPayFormByType());
                object.put("payChannel", "alipay");
                // Only the field that matches the chosen type carries the full amount, and the
                // others send "0": for example type 3 with payAmount 3500 sends score "3500",
                // balance "0", coin "0"; payAmount itself goes as a number, not a string.
                object.put("balance", type == 1
                        ? String.valueOf(movieExchangeOrder.payAmount) : "0");
                object.put("score", type == 3
                        ? String.valueOf(movieExchangeOrder.payAmount) : "0");
                object.put("coin", type == 2
                        ? String.valueOf(movieExchangeOrder.payAmount) : "0");
                object.put("payAmount", movieExchangeOrder.payAmount);
                // Return address on the umsg scheme: "124_" followed by the Base64 bytes of the
                // order id.
                object.put("returnUrl",
                        "umsg://124_" + new String(Base64.encode(String.valueOf(movieExchangeOrder.orderId).getBytes())));
                String verifyKW = Util.getVerifyString();
                String toke = PreferenceUtil.getValue(this, "store_alliance",
                        "SID", "");

                new HttpTask(TASK_PAY_REQUEST, this).execute(new String[]{
                        "https://api.ticketing.example:8080/client_new/v1/movie/payRequest",
                        object.toString(), verifyKW, toke});
                showInfoProgressDialog();
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e);
            }

        } else {
            //直接进入支付界面
            movieExchangeOrder.payType = type;
            startToPay();
        }
    }


    /**
     * Maps type 1 to 4 to only_balance, only_coin, only_score and only_cash; any other value,
     * including the 0 set when non-cash payment is off, gives an empty string.
     */
    private String getPayFormByType() {
        String payForm = "";
        switch (type) {
            case 1:
                payForm = "only_balance";
                break;
            case 2:
                payForm = "only_coin";
                break;
            case 3:
                payForm = "only_score";
                break;
            case 4:
                payForm = "only_cash";
                break;
            default:
                break;

        }
        return payForm;
    }


    @Override
    public void onSuccess(int id, JSONObject result) {
        super.onSuccess(id, result);
        // Replies that arrive after the screen starts finishing are ignored.
        if (isFinishing() == false) {

            switch (id) {
                case TASK_CREATE_ORDER:

                    hideInfoProgressDialog();
                    submitBtn.setEnabled(true);
                    submitBtn.setText(R.string.storealliance_ticket_confirm_title);
                    try {
                        // getString throws when flag is absent; the catch then runs onException,
                        // which sends the user to the fail screen with state 4.
                        String flag = result.getString("flag");
                        if (flagSuccess.equals(flag)
                                && result.has("b2cOrderId")) {
                            // On success the server's order id and amounts replace the local ones,
                            // and payRequest runs at once, so one tap chains creation and payment.
                            movieExchangeOrder.orderId = result.getString("b2cOrderId");
                            movieExchangeOrder.payAmount = result.optLong("payAmount");//实付金额
                            movieExchangeOrder.orderAmount = result.optLong("orderAmount");
                            movieExchangeOrder.state = "成功";
                            payRequest();//获取支付流水号

                        } else {
                            movieExchangeOrder.state = "失败";
                            commitToResult(4, PayFailActivity.class);
                        }
                    } catch (Exception e) {
                        LogUtil.w(LOG_TAG, e.toString());
                        onException(id);

                    }
                    break;
                case TASK_PAY_REQUEST:
                    hideInfoProgressDialog();
                    submitBtn.setEnabled(true);
                    submitBtn.setText(R.string.storealliance_ticket_confirm_title);
                    try {
                        // optString yields an empty string for a missing flag, so such a reply
                        // takes the state 5 failure path instead of throwing.
                        String flag = result.optString("flag");
                        if (flagSuccess.equals(flag) && result.has("sendSms")) {

                            movieExchangeOrder.isValided = result.optInt("sendSms");//发送短信状态
                            movieExchangeOrder.transId = result.optString("transId");
                            movieExchangeOrder.payAmount = result.optLong("payAmount");
                            movieExchangeOrder.isAdd = result.optString("isAdd", "0");

                            movieExchangeOrder.payType = type;
                            // The order time is set to fixed text before the pay screen opens.
                            movieExchangeOrder.orderTime = "0天0小时60分0秒";
                            startToPay();

                        } else {
                            commitToResult(5, PayFailActivity.class);
                        }

                    } catch (Exception e) {
                        LogUtil.w(LOG_TAG, e.toString());
                        onException(id);
                    }
                    break;

                case ORDER_DETAIL:  //获取电影的图片
                    // The poster URL is read from mfilmLog inside simpleOrderSeatVo and replaces
                    // the header image.
                    if (flagSuccess.equals(result.optString("flag"))) {
                        JSONObject object = result.optJSONObject("simpleOrderSeatVo");
                        mfilmLogo = object.optString("mfilmLog");
                        ImageLoadUtil.loadImg(this, mfilmLogo, headImV, R.drawable.movie_default);

                    }
                    break;

            }
        }
    }

    @Override
    public void onException(int id) {
        super.onException(id);
        // Creation failures map to state 4 and pay-request failures to state 5; for other ids only
        // the dialog and the button are reset.
        if (isFinishing() == false) {
            hideInfoProgressDialog();

            submitBtn.setEnabled(true);
            submitBtn.setText(R.string.storealliance_ticket_confirm_title);
            switch (id) {
                case TASK_CREATE_ORDER:
                    commitToResult(4, PayFailActivity.class);
                    break;
                case TASK_PAY_REQUEST:
                    commitToResult(5, PayFailActivity.class);
                    break;
            }
        }

    }


    /**
     * State 0 leaves out the STATE extra; the fail screen is started without waiting for a result.
     */
    private void commitToResult(int state, Class<?> cls) {
        intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MOVIEEXCHANGEORDER", movieExchangeOrder);
        if (state != 0) {
            intent.putExtra("STATE", String.valueOf(state));
        }

        this.startActivity(intent);
    }

    /**
     * Request code for the pay screen opened by startToPay.
     */
    private static final int REQ_EXCHANGE_PAY = 1;

    /**
     * startActivityForResult runs before the resets, so the pay screen receives the
     * server-supplied values, while this screen returns to payType 0 and the original amount for
     * another attempt.
     */
    private void startToPay() {

        intent = new Intent(this, ExchangePayNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MOVIEEXCHANGEORDER", movieExchangeOrder);
        startActivityForResult(intent, REQ_EXCHANGE_PAY);
        movieExchangeOrder.isValided = 0;
        movieExchangeOrder.isAdd = "0";
        movieExchangeOrder.payType = 0;
        movieExchangeOrder.payAmount = orginAmount;

    }


    /**
     * Sends the transId saved from the pay-request reply together with the user's payment code,
     * and marks the order with isSelectPayType 1.
     */
    private void confirmPay(String certCode) {

        submitBtn.setEnabled(false);
        submitBtn.setText(R.string.httptask_waittip);

        String verifyKW = Util.getVerifyString();
        String toke = PreferenceUtil.getValue(this, "store_alliance",
                "SID", "");

        //准备参数
        JSONObject object = new JSONObject();
        try {
            object.put("VERSION", Util.getVersionName(this));
            object.put("userId", AccountInfo.mallUserId);

            object.put("transId", movieExchangeOrder.transId);
            object.put("certCode", certCode); // 支付码

        } catch (Exception ex) {
            LogUtil.w(LOG_TAG, ex.toString(), ex);
        }
        new HttpTask(TASK_PAY_CONFIRM, this).execute(new String[]{
                "https://api.ticketing.example:8080/client_new/v1/movie/payConfirm",
                object.toString(), verifyKW, toke});
        movieExchangeOrder.isSelectPayType = 1;
        showInfoProgressDialog();
    }

}
