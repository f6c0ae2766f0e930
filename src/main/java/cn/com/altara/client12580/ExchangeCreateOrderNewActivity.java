/*
 * Lets the user choose how many movie exchange vouchers to buy and then creates the order.
 * initDatas reads the MovieExchangeOrder extra, sets the channel, derives the purchase limit and
 * unit price, and fills in the voucher title, validity and notice; setDatas shows the price and
 * image and loads the gift list. A buy tap checks the count, the login and a bound phone, computes
 * the amounts and posts createOrder. A successful reply passes the updated order to
 * ExchangeCommitOrderNewActivity and a failure goes to PayFailActivity with state 4, both under
 * request code 4.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MovieExchangeOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电影兑换券创建订单
 */
public class ExchangeCreateOrderNewActivity extends CreateOrderBaseNewActivity {
    private static final String LOG_TAG = "ExchangeCreateOrderNewActivity";
    /**
     * Id of the create-order request, matched in onSuccess and onException.
     */
    private static final int TASK_CREATE_ORDER = 222;
    /**
     * 请求标记
     */
    private final String flagSuccess = "00-00";
    /**
     * 兑换券信息
     */
    private MovieExchangeOrder movieExchangeOrder;
    /**
     * ta的信息提示图片
     */
    private String imgUrl;

    /**
     * 提示
     */
    private TextView tvOcMovieTip;

    /**
     * 活动描述, 如果没有则没有
     */
    private LinearLayout llRemark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Intent intent;

    @Override
    public void initDatas() {
        super.initDatas();
        editText.setEnabled(false);
        // Channel code for vouchers; createOrder sends it as CHANNEL only when a gift is selected.
        channel = "10004";  //兑换券
        movieExchangeOrder = (MovieExchangeOrder) this.getIntent().getSerializableExtra(
                "MOVIEEXCHANGEORDER");
        imgUrl = getIntent().getStringExtra("Img");
        try {
            goodId = String.valueOf(movieExchangeOrder.movieExchange.id);

            if (TextUtils.isEmpty(goodId) == false) {
                // Splits the goods id on "_", so "12_34" becomes ["12", "34"].
                goodIdArray = goodId.trim().split("_");
            }


            maxPurchase = Integer.valueOf(movieExchangeOrder.movieExchange.userPerBuyNum);
            maxPurchase = 4;
            // 如果userPerBuyNum为99表示无限制
            if (movieExchangeOrder.movieExchange.userPerBuyNum < 99 && movieExchangeOrder.movieExchange.userPerBuyNum > 0) {
                maxPurchase = movieExchangeOrder.movieExchange.userPerBuyNum;

            }
            //原始单价
            singlePrice = Double.valueOf(Util.getCNYPrice(movieExchangeOrder.movieExchange.priceSale));
            if (maxPurchase <= 0 || maxPurchase > 99) { // 最多购买99张
                maxPurchase = 99;
            }
        } catch (Exception ex) {
            this.finish(); // 缺少必须参数, 关闭页面
            LogUtil.e(LOG_TAG, "init", ex);
        }

        // verifyDay 0 hides the validity line; otherwise it shows the number of days.
        if (movieExchangeOrder.movieExchange.verifyDay == 0) { // 0表示没有设置截止日期,
            // 前端隐藏相关视图
            findViewById(R.id.exchange_create_order_validTxV)
                    .setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.exchange_create_order_validTxV))
                    .setText("有效期:" + movieExchangeOrder.movieExchange.verifyDay + "天");
        }
        ((TextView) findViewById(R.id.exchange_create_order_titleTxV))
                .setText(movieExchangeOrder.movieExchange.name);


        // An empty brief hides the notice area; otherwise the title set above is replaced by the
        // details heading and the brief is rendered as HTML.
        if (Util.isEmpty(movieExchangeOrder.movieExchange.brief)) {
            findViewById(R.id.exchange_notice_layout).setVisibility(View.GONE); // 如果没有描述则隐藏说明区域
        } else {
            ((TextView) findViewById(R.id.exchange_create_order_titleTxV))
                    .setText("兑换券详情"); // 设置标题
            ((TextView) findViewById(R.id.exchange_create_order_contentTxV))
                    .setText(Html.fromHtml(movieExchangeOrder.movieExchange.brief));
        }
    }

    @Override
    public void setDatas() {
        super.setDatas();
        ((TextView) this.findViewById(R.id.od_goodsNameTxV)).setText(movieExchangeOrder.movieExchange.name);
        // 设置单价显示
        ((TextView) this.findViewById(R.id.od_goodsPriceTxV)).setText(Util.getCashStyle(Util.getNumber(singlePrice)));
        tvOcMovieTip = (TextView) this.findViewById(R.id.oc_movie_tip);  //只对电影票有提示
        tvOcMovieTip.setVisibility(View.VISIBLE);

        llRemark = (LinearLayout) this.findViewById(R.id.llRemark);
        llRemark.setVisibility(View.GONE);
        // The header image comes from the Img extra, with the default movie image as placeholder.
        ImageLoadUtil.loadImg(this, imgUrl, headImV, R.drawable.movie_default); // 显示ta的图标
        getGiftList();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 购买
            case R.id.od_buyBtn:
                // Checks run in this order: a non-empty count, a count above 0, login, then a
                // bound phone number; each failure stops with a toast, the login flow or the
                // bind-phone dialog.
                String numString = editText.getText().toString();
                if (TextUtils.isEmpty(numString) == false) { // 基本的业务方验证
                    if (Integer.parseInt(numString) > 0) {
                        if (isLogon()) { // 如果已经登录
                            if ((AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0)) {
                                this.showDialog(DIALOG_BIND_PHONE);
                                break;
                            }
                            movieExchangeOrder.movieExchangeNum = Integer.valueOf(numString);
                            // Both amounts are count times priceSale in the same unit: 2 vouchers
                            // at 3500 give 7000.
                            movieExchangeOrder.payAmount = Integer.valueOf(numString)
                                    * movieExchangeOrder.movieExchange.priceSale;
                            movieExchangeOrder.orderAmount = Integer.valueOf(numString) * movieExchangeOrder.movieExchange.priceSale;
                            createOrder();
                        } else { // 未登录则开始登录
                            doLogin();
                        }
                    } else {
                        this.showToast("电影票至少选择1张");
                    }
                } else {
                    this.showToast("商品数量不能为空");
                }
                break;
        }
    }


    /**
     * 创建订单接口
     */
    private void createOrder() {

        orderBtn.setEnabled(false);
        orderBtn.setText(R.string.httptask_waittip);

        JSONObject object = new JSONObject();
        try {
            object.put("userId", AccountInfo.mallUserId);
            object.put("mobile", AccountInfo.terminalId);

            object.put("goodsId", String.valueOf(movieExchangeOrder.movieExchange.id));
            object.put("quantity", String.valueOf(movieExchangeOrder.movieExchangeNum));
            object.put("price", String.valueOf(movieExchangeOrder.movieExchange.priceSale));
            // orderAmount is sent for both payAmount and orderAmount.
            object.put("payAmount", String.valueOf(movieExchangeOrder.orderAmount));
            object.put("orderAmount", String.valueOf(movieExchangeOrder.orderAmount));
            object.put("source", Util.getClientVersion());

            // With a gift, the body also carries the gift id, the channel, the base-class price as
            // TOTALCOST, the goods id as the only item, and a payment entry whose amount is the
            // gift price times 100.0, so a price of 5.0 gives "500.0".
            if (giftBean != null) {//获取请求信息
                object.put("GIFTID", giftBean.giftId);  // 赠送礼品ID
                object.put("CHANNEL", channel);
                object.put("irrigationDitch", "20003"); // 写死
                object.put("TOTALCOST", String.valueOf(price));// 订单金额
                JSONArray itemid = new JSONArray();
                itemid.put(goodId);
                object.put("items", itemid);

                JSONArray paytme = new JSONArray();
                JSONObject payment = new JSONObject();
                payment.put("itemId", goodId);
                payment.put("payAmount", String.valueOf(giftBean.price * 100.0));
                paytme.put(payment);
                object.put("PAYMENT", paytme);
            }


            String verifyKW = Util.getVerifyString();
            String toke = PreferenceUtil.getValue(this, "store_alliance",
                    "SID", "");
            HttpTask task = new HttpTask(TASK_CREATE_ORDER, this);
            task.execute(new String[]{
                    "https://api.ticketing.example:8080/client_new/v1/movie/createOrder",
                    object.toString(), verifyKW, toke});
            this.showInfoProgressDialog();
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject result) {
        super.onSuccess(id, result);
        if (this.isFinishing() == false) {
            // The dialog is hidden for every reply before the id is checked.
            this.hideInfoProgressDialog();
            if (id == TASK_CREATE_ORDER) { // 提交订单任务
                orderBtn.setEnabled(true);
                orderBtn.setText(R.string.commit);
                try {
                    // A missing flag makes getString throw, and the catch routes to onException
                    // and the state 4 fail screen.
                    String flag = result.getString("flag");
                    if (flagSuccess.equals(flag)
                            && result.has("b2cOrderId")) {
                        movieExchangeOrder.orderId = result
                                .getString("b2cOrderId");
                        movieExchangeOrder.payAmount = result.optLong("payAmount");//实付金额
                        movieExchangeOrder.orderAmount = result.optLong("orderAmount");
                        // catagory is copied from the reply; the commit screen hides payment
                        // methods and forces cash when it is "3".
                        movieExchangeOrder.catagory = result.optString("catagory");
                        movieExchangeOrder.state = "成功";
                        // State 0 means no STATE extra is added.
                        createToCommit(0, ExchangeCommitOrderNewActivity.class);
                    } else {
                        movieExchangeOrder.state = "失败";
                        commitToResult(4, PayFailActivity.class);
                    }
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e.toString());
                    onException(id);
                }
            }
        }
    }

    @Override
    public void onException(int id) {
        super.onException(id);
        if (this.isFinishing() == false) {
            this.hideInfoProgressDialog();
            if (id == TASK_CREATE_ORDER) { // 提交订单任务异常

                orderBtn.setEnabled(true);
                orderBtn.setText(R.string.commit);
                commitToResult(4, PayFailActivity.class);
            }
        }
    }


    private void createToCommit(int state, Class<?> cls) {
        intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MOVIEEXCHANGEORDER", movieExchangeOrder);
        if (state != 0) {
            intent.putExtra("STATE", String.valueOf(state));
        }
        this.startActivityForResult(intent, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 从提交页面返回时刷新赠品列表
        if (4 == requestCode && resultCode == 14) {

            if (giftBean != null) {
                getGiftList();
            }
        }
    }


    /**
     * Same intent as createToCommit, used here for the failure path with state 4.
     */
    private void commitToResult(int state, Class<?> cls) {
        intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MOVIEEXCHANGEORDER", movieExchangeOrder);
        if (state != 0) {
            intent.putExtra("STATE", String.valueOf(state));
        }
        this.startActivityForResult(intent, 4);
    }

}
