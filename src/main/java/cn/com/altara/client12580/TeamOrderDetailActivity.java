/*
 * Shows the details of one group-buy order and lets the user pay for it, resend its verification
 * code or follow its delivery. Loading starts in init through doSearch. The response comes back
 * through onSuccess, which parses it into userTuanOrder and calls setDetailData to fill the goods,
 * payment, delivery and code sections. Paying goes from startToPay to pay and then, through a
 * TASK_PAY response, to either WapPayActivity or the success screen. onActivityResult then
 * finishes the flow. setDetailData must have run before any pay button is used, because it sets
 * the shared teamBuyNew, isLS, PayNew and amount fields that pay and startToPaySuccess read.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.OrderDetailCodeAdapter;
import cn.com.altara.client12580.dialog.Effectstype;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ExpressOrder;
import cn.com.altara.client12580.model.MyTimer;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.UserTuanOrder;
import cn.com.altara.client12580.model.VerifyCodeInfos;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpTask reports results back to this activity through onSuccess and onException, passing the
 * request code it was created with. Fields such as orderId, type, the layout views and the dialog
 * helpers are not declared here and come from OrderDetailBaseActivity. Item clicks on the code
 * list are handled by onItemClick.
 */
public class TeamOrderDetailActivity extends OrderDetailBaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "TeamOrderDetailActivity";
    /**
     * Request codes handed to each HttpTask and returned as the type argument of onSuccess and
     * onException. They must stay distinct from one another for the switch statements to route
     * responses correctly.
     */
    private static final int REQUEST_TUANORDER_INFO = 1;
    /**
     * Request code for the WapPayActivity launched in startPay; onActivityResult only reacts to
     * this code.
     */
    public static final int ALIPAY_REQUESTCODE = 0;

    private static final int TASK_RESEND_CODE = 5;
    private static final int TASK_QUERY_CODE = 6;

    private static final int TASK_PAY = 101;

    /**
     * Parsed order detail; it stays null until the first detail response succeeds.
     */
    private UserTuanOrder userTuanOrder;
    /**
     * First goods entry of the order, set in setDetailData and read by startToPaySuccess for the
     * title.
     */
    private TeamBuyNew teamBuyNew;
    /**
     * Comes from the "type" extra and is normalised to "" so the equals checks never see null. The
     * values "3" and "20" override the source of the first goods entry in onSuccess.
     */
    private String tuanType;
    private HttpTask task;

    private ListView lvTicketCode;
    private List<VerifyCodeInfos> codeInfosList;
    private OrderDetailCodeAdapter codeAdapter;

    /**
     * Only startToPaySuccess uses this field.
     */
    private Intent intent;
    /**
     * Payment amount chosen by setPayAmount. pay converts it with Util.parseYuanToFen, and
     * startToPaySuccess sends it as "team_price".
     */
    public double amount;

    /**
     * Position in codeInfosList that the next TASK_QUERY_CODE response fills. setVerifyCodes
     * resets it to 0, and it advances once per query response, success or failure, so responses
     * are matched to entries purely by arrival order.
     */
    public int index = 0;
    /**
     * Kept apart from task so that a pay request and a detail request do not cancel each other.
     */
    private HttpTask payTask;
    /**
     * True when the first goods entry's catagory is "3". It selects the PAY_FORM_NEW request in
     * pay and makes onActivityResult always ask the user about the outcome.
     */
    private boolean PayNew = false;
    /**
     * Set to true in setDetailData when the first goods entry's source is "1". For tuanType "20"
     * onSuccess forces that source.
     */
    public boolean isLS = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void init() {
        // orderId and type are inherited fields; both are filled from the launching intent right
        // after the base setup.
        super.init();
        orderId = getIntent().getStringExtra("ORDER_ID");
        // "TYPE" defaults to 0 when absent. Only the value 2 reveals the payment tip and the
        // refresh button, whose click runs doSearch again.
        type = getIntent().getIntExtra("TYPE", 0);
        if (type == 2) {
            findViewById(R.id.Alipay_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.orderRefresh).setVisibility(View.VISIBLE);
        }
        tuanType = getIntent().getStringExtra("type"); // 订单类型
        if (Util.isEmpty(tuanType)) {
            tuanType = "";
        }
        // This list instance is cleared and refilled by setVerifyCodes and written by index in
        // onSuccess, so every change is followed by notifyDataSetChanged.
        codeInfosList = new ArrayList<>();
        lvTicketCode = (ListView) findViewById(R.id.lvTicketCode);
        codeAdapter = new OrderDetailCodeAdapter(this, codeInfosList, 1);
        lvTicketCode.setAdapter(codeAdapter);
        // Every row click opens the same ticket screen, whatever row is tapped.
        lvTicketCode.setOnItemClickListener(this);
        // Starts the first detail load. The page stays empty until onSuccess or onException
        // handles REQUEST_TUANORDER_INFO.
        doSearch();
    }

    /**
     * Sets the list's layout height to the sum of every row's measured height plus one divider
     * between each pair of rows, so all rows are shown at full size. For example, three rows of
     * 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取 ListView 对应的 Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            // Passing null as the recycled view makes the adapter build a fresh row for each
            // position. measure(0, 0) uses an UNSPECIFIED spec, so each row reports its natural
            // height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项 View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个 ListView 完整显示需要的高度

        listView.setLayoutParams(params);
    }

    /**
     * Hides the action buttons and shows the progress dialog before the request is sent. Any
     * earlier detail task is cancelled before the new one is created, so repeated refreshes keep
     * only one stored task.
     */
    private void doSearch() {
        setAllBtnGone();
        showInfoProgressDialog();
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(REQUEST_TUANORDER_INFO, this);
        JSONObject json = new JSONObject();
        try {
            json.put("ORDER_ID", orderId);
            json.put("GOOD_TYPE", "2");
            String payStaus = getIntent().getStringExtra("payStaus");
            // ORDER_TYPE is sent only when tuanType is "20" and the "payStaus" extra is missing,
            // empty or "1"; other orders are requested without it.
            if ("20".equals(tuanType) && (Util.isEmpty(payStaus) || "1".equals(payStaus))) {
                json.put("ORDER_TYPE", "20");
            }
            // HttpTask receives the URL, the JSON body, the verify string and the session id read
            // from the "store_alliance" preferences (default "") as its four parameters.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            task.execute("http://hi.mall.example:8080/client/getUserGoodOrderDetail", json.toString(), kw, sid);
        } catch (JSONException e) {
            // A body that cannot be built is reported through the same failure path as a failed
            // network request, which also hides the progress dialog.
            onException(REQUEST_TUANORDER_INFO);
            LogUtil.e(TAG, "getTeamDetailData()", e);
        }
    }

    @Override
    public void onSuccess(int type, JSONObject json) {
        super.onSuccess(type, json);
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        switch (type) {
            // 团购详情
            case REQUEST_TUANORDER_INFO:
                try {
                    // The source override must happen before setDetailData, which reads it:
                    // tuanType "3" sets the first goods entry's source to "0", and "20" sets it to
                    // "1", which turns isLS on.
                    userTuanOrder = ModelUtil.readTeamOrder(json);
                    if (Util.isNotEmpty(tuanType) && userTuanOrder.goodOrders != null
                            && userTuanOrder.goodOrders.size() > 0) {
                        if ("3".equals(tuanType)) {
                            userTuanOrder.goodOrders.get(0).source = "0";
                        } else if ("20".equals(tuanType)) {
                            userTuanOrder.goodOrders.get(0).source = "1";
                        }
                    }
                    if (userTuanOrder != null) {
                        setDetailData();
                    } else {
                        onException(type);
                    }
                } catch (Exception e) {
                    onException(type);
                    LogUtil.e(TAG, "onSuccess()-REQUEST_TUANORDER_INFO", e);
                }
                break;
            // 重发验证码
            case TASK_RESEND_CODE:
                try {
                    // Both flag "0" and flag "1000" count as a successful send. Any other flag
                    // shows the server's msg, or a default message when msg is empty.
                    if ("0".equals(json.optString("flag")) || "1000".equals(json.optString("flag"))) {
                        showToast("已发送");
                    } else {
                        String msg = json.optString("msg");
                        if (Util.isNotEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("发送失败，请稍后重试");
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "onSuccess&TASK_RESEND_CODE", e);
                    showToast("发送失败，请稍后重试");
                }
                break;
            case TASK_QUERY_CODE:
                try {
                    // On flag "0", the Base64 "verifyCode2D" field is decoded to bytes and to a
                    // Bitmap. Both are stored, together with the text code, on the entry at index,
                    // and the adapter is then refreshed to show them.
                    if ("0".equals(json.optString("flag"))) {
                        String picData = json.optString("verifyCode2D");
                        if (Util.isNotEmpty(picData)) {
                            byte[] picBytes = Base64.decode(picData.getBytes());
                            Bitmap bitmap = BitmapFactory.decodeByteArray(picBytes, 0, picBytes.length);
                            codeInfosList.get(index).bt = picBytes;
                            codeInfosList.get(index).twoDimensionBitmap = bitmap;
                        }
                        String verifyCode = json.optString("verifyCode");
                        codeInfosList.get(index).codeNo = verifyCode;
                        codeAdapter.notifyDataSetChanged();
                    } else {
                        String msg = json.optString("msg");
                        Util.isNotEmpty(msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "onSuccess&TASK_QUERY_CODE", e);
                }
                // index moves on even when the response failed to parse, just as onException does,
                // so later responses still land on the following entries.
                index++;
                break;
            case TASK_PAY:
                try {
                    // FLAG defaults to "-1", so a missing flag takes the error branch. "0" carries
                    // a redirect URL for the payment page, while "2005" goes straight to the
                    // success screen without it.
                    String flag = json.optString("FLAG", "-1");
                    if ("0".equals(flag)) {
                        String url = json.optString("REDIRECT_URL");
                        startPay(url);
                    } else if ("2005".equals(flag)) {
                        startToPaySuccess();
                    } else {
                        String msg = json.optString("MSG", "");
                        if (Util.isEmpty(msg)) {
                            msg = "支付失败,请稍后重试";
                        }
                        Util.showToast(this, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "onsucess_pay", e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the success screen with the goods title, order id and amount, using
     * FLAG_ACTIVITY_CLEAR_TOP, and then calls exit on the OrderPayProcess instance. It reads
     * teamBuyNew and userTuanOrder, so it expects setDetailData to have run.
     */
    public final void startToPaySuccess() {

        this.intent = new Intent(this, TeamBuySuccessActivity.class);
        this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.intent.putExtra("wap_title", teamBuyNew.tuanTitle);
        this.intent.putExtra("order_id", userTuanOrder.orderId);
        this.intent.putExtra("team_price", amount);
        startActivity(this.intent);
        OrderPayProcess.getInstance().exit();
    }

    /**
     * Only a URL beginning with "http" opens WapPayActivity for a result. An empty URL shows a
     * failure toast, and a non-empty URL with another prefix does nothing.
     */
    private void startPay(final String url) {
        if (Util.isNotEmpty(url)) {
            if (url.startsWith("http")) {
                Intent i = new Intent(this, WapPayActivity.class);
                i.putExtra("URL", url);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(i, ALIPAY_REQUESTCODE);
            }
        } else {
            Util.showToast(this, "支付失败，请稍后重试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ALIPAY_REQUESTCODE) {
            try {
                if (PayNew) {
                    queryDialog();
                } else {
                    if (data != null && "OK".equals(data.getStringExtra("STATUS"))) {
                        startToPaySuccess();
                    } else {
                        queryDialog();
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onActivityResult", e);
            }
        }
    }

    /**
     * 弹出查询支付状态
     *
     */
    public void queryDialog() {

        // The first listener only closes the dialog. The second sends the order-list refresh
        // broadcast and then closes it, without leaving this screen.
        dialogShow(this, "否", "是", "", "提示", "是否成功支付？", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismis();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlipaySucess();
                dialogDismis();
            }
        }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);
    }

    /**
     * Sends a local broadcast with the action string below and "flag" set to 1. Only receivers
     * registered with LocalBroadcastManager in this process for that action get it.
     */
    public void AlipaySucess() {
        Intent intentRefresh = new Intent("cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh");
        intentRefresh.putExtra("flag", 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentRefresh);
    }

    @Override
    public void onException(int type) {
        super.onException(type);
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        switch (type) {
            case REQUEST_TUANORDER_INFO:
                showToast("订单详情加载失败");
                // A failed detail load hides both content layouts and shows btn_reSearch, whose
                // click runs doSearch again.
                goodsDetailLayout.setVisibility(View.GONE);
                orderDetailInfoLayout.setVisibility(View.GONE);
                btn_reSearch.setVisibility(View.VISIBLE);
                setBtnLlToGone();
                break;
            case TASK_RESEND_CODE:
                showToast("发送失败，请稍后重试");
                break;
            case TASK_QUERY_CODE:
                // Keeps index aligned with codeInfosList when a query request fails, matching the
                // increment in onSuccess.
                index++;
                break;
            case TASK_PAY:
                showToast("网络异常，请稍后重试");
                break;
        }
    }

    /**
     * teamBuyNew, isLS and PayNew are set before setPayAmount because it reads them to choose the
     * amount. The other sections are filled only after that.
     */
    private void setDetailData() {
        teamBuyNew = userTuanOrder.goodOrders.get(0);
        if ("1".equals(teamBuyNew.source)) {
            isLS = true;
        }
        // Recomputed on every load, so a refreshed order can switch between the PayNew and older
        // request formats.
        PayNew = "3".equals(teamBuyNew.catagory);
        // 支付金额
        setPayAmount();
        // 订单商品信息
        goodsDetailLayout.setVisibility(View.VISIBLE);
        orderDetailInfoLayout.setVisibility(View.VISIBLE);

        // 订单全部详情
        setGoodsDetail();
        setBalanceDetail();
        setBtnLlToGone();
        setDeliverDetail();
        setVerifyCodes();

    }

    /**
     * The store row becomes INVISIBLE rather than GONE when the store name is empty, so it keeps
     * its space. The title falls back from the goods' tuanTitle to the order subject and then to a
     * fixed "name unavailable" text.
     */
    private void setGoodsDetail() {
        if (Util.isNotEmpty(userTuanOrder.storeName)) {
            findViewById(R.id.storeLayout).setVisibility(View.VISIBLE);
            orderGoodsName.setText(userTuanOrder.storeName);
        } else {
            findViewById(R.id.storeLayout).setVisibility(View.INVISIBLE);
        }
        orderGoodsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_tuan), null,
                null, null);
        orderGoodsName.setOnClickListener(null);
        String title = "";
        String img = "";
        String price = "";
        if (userTuanOrder.goodOrders != null && userTuanOrder.goodOrders.size() >= 1) {
            TeamBuyNew bn = userTuanOrder.goodOrders.get(0);
            if (Util.isNotEmpty(bn.tuanTitle)) {
                title = bn.tuanTitle;
            }
            if (Util.isNotEmpty(bn.tuanImg)) {
                img = bn.tuanImg;
                // Copies tuanImg into the first goods entry's image field as well as using it for
                // the picture here.
                userTuanOrder.goodOrders.get(0).image = img;
            }
            if (Util.isNotEmpty(bn.nowPrice)) {
                price = bn.nowPrice;
            }
        }
        if (Util.isEmpty(title)) {
            if (Util.isNotEmpty(userTuanOrder.subject)) {
                title = userTuanOrder.subject;
            } else {
                title = "订单名称获取失败";
            }
        }
        goodItemName.setText(title);
        if (Util.isNotEmpty(price)) {
            goodItemPrice.setText(getString(R.string.rmb) + " " + Util.showMoreOneNumAfterPoint(Double.valueOf(price)));
        } else {
            goodItemPrice.setText("");
        }
        goodItemNum.setText("× " + userTuanOrder.count);
        // The default picture is set first, so an empty img leaves it showing and a non-empty one
        // is loaded over it.
        goodItemImg.setImageResource(R.drawable.shop_pic_default);
        if (Util.isNotEmpty(img)) {
            ImageLoadUtil.loadNormal(this, img, goodItemImg);
        }
        // 备注信息
        String remarkString = userTuanOrder.userRemark;
        if (Util.isNotEmpty(remarkString)) {
            remarkLayout.setVisibility(View.VISIBLE);
            remark_tv.setText(getResources().getString(R.string.shop_remark) + remarkString);
        } else {
            remarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the order id, time, fare, total, payment method and status rows. It also turns on the
     * status-dependent action buttons and sets payType on the order.
     */
    private void setBalanceDetail() {
        if (Util.isNotEmpty(userTuanOrder.orderId)) {
            od_orderId.setVisibility(View.VISIBLE);
            od_orderIdTxV.setText(userTuanOrder.orderId);
        } else {
            od_orderId.setVisibility(View.GONE);
        }
        if (Util.isNotEmpty(userTuanOrder.createTime)) {
            od_buyTime.setVisibility(View.VISIBLE);
            od_buyTimeTxV.setText(Util.formatTimeString(userTuanOrder.createTime));
        } else {
            od_buyTime.setVisibility(View.GONE);
        }
        // 运费
        if (userTuanOrder.fare > 0) {
            od_fare.setVisibility(View.VISIBLE);
            od_fareTxV.setText(Util.getCashStyle((Util.showMoreOneNumAfterPoint(userTuanOrder.fare))));
        } else {
            od_fare.setVisibility(View.GONE);
        }
        od_preferences.setVisibility(View.GONE);// 优惠
        // 实付款总额
        od_totalPriceTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint(Double.parseDouble(userTuanOrder.amount))));

        String state = "";
        String payWay = "";
        // Each payment entry sets payType and the method label from its currency, so with several
        // entries the last recognised one wins until the mixed-payment override below. A deduction
        // row appears only when there are several payments, its amount is non-empty and the status
        // is "2", "3" or "4". Its amount is divided by 100, so "1250" is shown from 12.5.
        if (userTuanOrder.payments.size() > 0) {
            for (int i = 0; i < userTuanOrder.payments.size(); i++) {
                String pay = userTuanOrder.payments.get(i).currency;
                String amountString = userTuanOrder.payments.get(i).amount;
                if (Util.isNotEmpty(pay)) {
                    // "coin", "cash", "score", "redpack" and "ticket" are matched ignoring case,
                    // while "balance" is matched exactly.
                    if ("coin".equalsIgnoreCase(pay)) {
                        userTuanOrder.payType = 2;
                        payWay = "商城币";
                        // 商城币抵扣
                        if (userTuanOrder.payments.size() > 1 && Util.isNotEmpty(amountString)
                                && ("2".equals(userTuanOrder.status) || "3".equals(userTuanOrder.status) || "4".equals(userTuanOrder.status))) {
                            od_coinDeduction.setVisibility(View.VISIBLE);
                            od_coinDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint((Double
                                    .valueOf(amountString)) / 100)));
                        } else {
                            od_coinDeduction.setVisibility(View.GONE);
                        }
                    } else if ("balance".equals(userTuanOrder.payments.get(i).currency)) {
                        userTuanOrder.payType = 1;
                        payWay = "话费";
                        // 话费抵扣
                        if (userTuanOrder.payments.size() > 1 && Util.isNotEmpty(amountString)
                                && ("2".equals(userTuanOrder.status) || "3".equals(userTuanOrder.status) || "4".equals(userTuanOrder.status))) {
                            od_balanceDeduction.setVisibility(View.VISIBLE);
                            od_balanceDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint((Double
                                    .valueOf(amountString)) / 100)));
                        } else {
                            od_balanceDeduction.setVisibility(View.GONE);
                        }
                    } else if ("cash".equalsIgnoreCase(pay)) {
                        userTuanOrder.payType = 4;
                        payWay = "现金";
                        // 现金抵扣
                        if (userTuanOrder.payments.size() > 1 && Util.isNotEmpty(amountString)
                                && ("2".equals(userTuanOrder.status) || "3".equals(userTuanOrder.status) || "4".equals(userTuanOrder.status))) {
                            od_cashDeduction.setVisibility(View.VISIBLE);
                            od_cashDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint((Double
                                    .valueOf(amountString)) / 100)));
                        } else {
                            od_cashDeduction.setVisibility(View.GONE);
                        }
                    } else if ("score".equalsIgnoreCase(pay)) {
                        userTuanOrder.payType = 3;
                        payWay = "积分";
                        // 积分抵扣
                        if (userTuanOrder.payments.size() > 1 && Util.isNotEmpty(amountString)
                                && ("2".equals(userTuanOrder.status) || "3".equals(userTuanOrder.status) || "4".equals(userTuanOrder.status))) {
                            od_scoreDeduction.setVisibility(View.VISIBLE);
                            od_scoreDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint((Double
                                    .valueOf(amountString)) / 100)));
                        } else {
                            od_scoreDeduction.setVisibility(View.GONE);
                        }
                    } else if ("redpack".equalsIgnoreCase(pay)) {
                        userTuanOrder.payType = 7;
                        payWay = "红包";
                        if (userTuanOrder.payments.size() > 1 && Util.isNotEmpty(amountString)
                                && ("2".equals(userTuanOrder.status) || "3".equals(userTuanOrder.status) || "4".equals(userTuanOrder.status))) {
                            od_redpackDeduction.setVisibility(View.VISIBLE);
                            od_redpackDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint((Double.valueOf(amountString)) / 100)));
                        } else {
                            od_redpackDeduction.setVisibility(View.GONE);
                        }
                    } else if ("ticket".equalsIgnoreCase(pay)) {
                        userTuanOrder.payType = 6;
                        payWay = "电子券";
                        if (userTuanOrder.payments.size() > 1 && Util.isNotEmpty(amountString)
                                && ("2".equals(userTuanOrder.status) || "3".equals(userTuanOrder.status) || "4".equals(userTuanOrder.status))) {
                            od_ticketDeduction.setVisibility(View.VISIBLE);
                            od_ticketDeductionTxV.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint((Double.valueOf(amountString)) / 100)));
                        } else {
                            od_ticketDeduction.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // More than one payment entry always means the mixed label and payType 5, and
            // re-buying is hidden for such orders.
            if (userTuanOrder.payments.size() > 1) {
                payWay = "组合";
                userTuanOrder.payType = 5;
                btn_reBuy.setVisibility(View.GONE);
            }
        }

        // Status codes map to the label and buttons: "1" shows cancel and possibly re-buy, "3"
        // shows the logistics button only when an express code exists, and "5" shows delete. Any
        // other status leaves state empty, which hides the status row.
        if ("1".equals(userTuanOrder.status)) {
            state = "待付款";
            if (userTuanOrder.payments != null) {
                // payType 5 leaves btn_reBuy as it is. For payTypes 1, 2 and 3, re-buy is hidden
                // when AccountInfo.supportNonCashPayment is false. Otherwise it is shown when
                // there are payments, and with no payments it is shown only if isSupportPermium is
                // false.
                if (userTuanOrder.payType != 5) {
                    if (userTuanOrder.payType == 1 || userTuanOrder.payType == 2 || userTuanOrder.payType == 3) {
                        if (!AccountInfo.supportNonCashPayment) {
                            btn_reBuy.setVisibility(View.GONE); // 重新购买 包括商城币 话费 积分
                        } else {
                            if (userTuanOrder.payments != null && !userTuanOrder.payments.isEmpty()) {
                                btn_reBuy.setVisibility(View.VISIBLE); // 重新购买
                            } else {
                                if (userTuanOrder.isSupportPermium) {
                                    btn_reBuy.setVisibility(View.GONE); // 重新购买
                                } else {
                                    btn_reBuy.setVisibility(View.VISIBLE); // 重新购买
                                }
                            }
                        }
                    } else {
                        if (userTuanOrder.payments != null && !userTuanOrder.payments.isEmpty()) {
                            btn_reBuy.setVisibility(View.VISIBLE); // 重新购买
                        } else {
                            if (userTuanOrder.isSupportPermium) {
                                btn_reBuy.setVisibility(View.GONE); // 重新购买
                            } else {
                                btn_reBuy.setVisibility(View.VISIBLE); // 重新购买
                            }
                        }
                    }
                }
            }

            btn_orderCancle.setVisibility(View.VISIBLE); // 取消订单
        } else if ("2".equals(userTuanOrder.status)) {
            state = "已付款";
        } else if ("3".equals(userTuanOrder.status)) {
            state = "待收货";
            if (Util.isNotEmpty(userTuanOrder.expressCode)) {
                btn_showDeliver.setVisibility(View.VISIBLE); // 查看物流
            }
        } else if ("4".equals(userTuanOrder.status)) {
            state = "已完成";
        } else if ("5".equals(userTuanOrder.status)) {
            state = "已取消";
            btn_orderDelete.setVisibility(View.VISIBLE);// 删除订单
        }
        // The payment-method row is shown only for statuses "2", "3" and "4", and only when a
        // method label was found.
        if (Util.isNotEmpty(payWay) && ("2".equals(userTuanOrder.status) || "3".equals(userTuanOrder.status) || "4".equals(userTuanOrder.status))) {
            od_payType.setVisibility(View.VISIBLE);
            od_payTypeTxV.setText(payWay);
        } else {
            od_payType.setVisibility(View.GONE);
        }
        if (Util.isNotEmpty(state)) {
            od_payState.setVisibility(View.VISIBLE);
            od_payStateTxV.setText(state);
        } else {
            od_payState.setVisibility(View.GONE);
        }
    }

    /**
     * The delivery block appears when at least one of name, phone or address is non-empty. Commas
     * are stripped from the address, so "A,B" is shown as "AB".
     */
    private void setDeliverDetail() {
        if (Util.isNotEmpty(userTuanOrder.deliveryName) || Util.isNotEmpty(userTuanOrder.deliveryPhone)
                || Util.isNotEmpty(userTuanOrder.address)) {
            orderDetailGoods.setVisibility(View.VISIBLE);
            orderDetailReceiver.setText(userTuanOrder.deliveryName);
            orderDetailPhone.setText(userTuanOrder.deliveryPhone);
            orderDetailAddress.setText(userTuanOrder.address.replace(",", ""));
        }
    }

    /**
     * Resets the query counter in both the activity and the adapter. It then empties the list and
     * refreshes the adapter before refilling, so rows from a previous load are cleared even when
     * the new order has no codes.
     */
    private void setVerifyCodes() {
        index = 0;
        codeAdapter.index = 0;
        List<VerifyCodeInfos> list = userTuanOrder.verifyCodeInfos;
        codeInfosList.clear();
        codeAdapter.notifyDataSetChanged();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                VerifyCodeInfos infos = list.get(i);
                codeInfosList.add(infos);
            }
            // The code divider and list are made visible only when the order has at least one
            // code.
            findViewById(R.id.teamCodeLine).setVisibility(View.VISIBLE);
            lvTicketCode.setVisibility(View.VISIBLE);
        }
        codeAdapter.notifyDataSetChanged();
        // The height is measured after notifyDataSetChanged so that the adapter's count and rows
        // match the new list.
        setListViewHeightBasedOnChildren(lvTicketCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_team_buy:
                userTuanOrder.buyType = "1";
                startToPay();
                break;
            case R.id.btn_team_exchange:
                userTuanOrder.buyType = "2";
                startToPay();
                break;
            case R.id.orderRefresh:
                doSearch();
                break;
            case R.id.btn_reBuy:
                if ("1".equals(userTuanOrder.status)) {
                    startToPay();
                }
                break;
            case R.id.orderSingleGoodLayout:
                try {
                    Intent intent = new Intent(this, GroupPurchaseDetailsActivity.class);
                    intent.putExtra("ID", userTuanOrder.goodOrders.get(0).tuanId);
                    intent.putExtra("AREA_CODE", setting.getString("areacode", "025"));
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(TAG, "跳转团购详情", e);
                }
                break;
            case R.id.btn_showDeliver: // 物流信息
                // Copies the order's subject, express name, code, image and id into an
                // ExpressOrder and passes it as the "EXPRESS" extra.
                Intent intent = new Intent(this, ExpressDetailActivity.class);
                ExpressOrder express = new ExpressOrder();
                express.title = userTuanOrder.subject;
                express.name = userTuanOrder.expressName;
                express.code = userTuanOrder.expressCode;
                express.img = userTuanOrder.img;
                express.exp = userTuanOrder.expressId;
                intent.putExtra("EXPRESS", express);
                startActivity(intent);
                break;
            case R.id.btn_reSearch:
                doSearch();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MyTicketActivity.class);
        startActivity(intent);
    }

    /**
     * Joins every entry's code with newlines and drops the final newline, so codes "A" and "B"
     * give "A\nB". It returns null when there are no entries.
     */
    private String getVerifyCodes() {
        String codes;
        List<VerifyCodeInfos> infos = userTuanOrder.verifyCodeInfos;
        if (infos != null && infos.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            for (VerifyCodeInfos vInfos : infos) {
                sb.append(vInfos.code);
                sb.append("\n");
            }
            codes = sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            codes = null;
        }
        return codes;
    }

    /**
     * The first payment entry's currency picks the request format, and it is null when the order
     * has no payments. Exceptions are only logged, so a failure here shows nothing to the user.
     */
    public void startToPay() {
        try {
            Log.e(TAG, "startToPay");
            String currency = null;
            if (userTuanOrder.payments != null && !userTuanOrder.payments.isEmpty()) {
                currency = userTuanOrder.payments.get(0).currency;
            }
            pay(currency);
        } catch (Exception e) {
            LogUtil.e(TAG, "startToPay()", e);
        }
    }

    /**
     * lsPayAmount is used only when PayNew and isLS are both true and the first currency is
     * "amount", "coin" or "score". Every other case parses payAmountNew, and both parses throw on
     * a non-numeric string.
     */
    private void setPayAmount() {
        String currency = null;
        if (userTuanOrder.payments != null && userTuanOrder.payments.size() != 0) {
            currency = userTuanOrder.payments.get(0).currency;
        }
        if (PayNew && isLS && ("amount".equals(currency) || "coin".equals(currency) || "score".equals(currency))) {
            amount = Double.parseDouble(userTuanOrder.lsPayAmount);
        } else {
            amount = Double.parseDouble(userTuanOrder.payAmountNew);
        }
    }

    /**
     * Cancels any earlier pay request and then builds the body from the order and account
     * identifiers plus currency-specific fields. For PayNew with isLS, the chosen currency gets
     * the converted amount in its own field and the others get "0". For PayNew without isLS,
     * PAY_FORM_NEW becomes the single method when isSupportPermium is true, or "all" otherwise.
     * Without PayNew, only "cash" adds PAY_FORM fields, and other currencies send just the base
     * fields.
     */
    private void pay(String currency) {
        try {
            if (payTask != null) {
                payTask.cancel(true);
            }
            payTask = new HttpTask(TASK_PAY, this);
            JSONObject json = new JSONObject();
            json.put("VERSION", Util.getVersionName(this));
            json.put("TERMINAL_ID", AccountInfo.terminalId);
            json.put("U_ID", AccountInfo.mallUserId);
            json.put("ORDER_ID", userTuanOrder.orderId);
            if (PayNew) {
                if (isLS) {
                    if ("cash".equals(currency)) {
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        json.put("PAY_FORM_NEW", "only_cash"); // 现金支付
                        json.put("SCORE", "0");
                        json.put("COIN", "0");
                        json.put("BALANCE", "0");
                        json.put("CASH", "" + Util.parseYuanToFen(amount));
                    } else if ("balance".equals(currency))
                    {
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        json.put("PAY_FORM_NEW", "only_balance"); // 话费支付
                        json.put("SCORE", "0");
                        json.put("COIN", "0");
                        json.put("BALANCE", "" + Util.parseYuanToFen(amount));
                    } else if ("coin".equals(currency)) {
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        json.put("PAY_FORM_NEW", "only_coin"); // 商城币支付
                        json.put("SCORE", "0");
                        json.put("COIN", "" + Util.parseYuanToFen(amount));
                        json.put("BALANCE", "0");
                    } else if ("score".equals(currency)) {
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        json.put("PAY_FORM_NEW", "only_score"); // 积分支付
                        json.put("SCORE", "" + Util.parseYuanToFen(amount));
                        json.put("COIN", "0");
                        json.put("BALANCE", "0");
                    }
                } else {
                    if ("cash".equals(currency)) { // 现金支付
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        if (userTuanOrder.isSupportPermium) {
                            json.put("PAY_FORM_NEW", "only_cash");
                        } else {
                            json.put("PAY_FORM_NEW", "all"); // 组合支付
                        }
                        json.put("SCORE", "0");
                        json.put("BALANCE", "0");
                        json.put("COIN", "0");
                    } else if ("balance".equals(currency)) // 话费支付
                    {
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        if (userTuanOrder.isSupportPermium) {
                            json.put("PAY_FORM_NEW", "only_balance");
                        } else {
                            json.put("PAY_FORM_NEW", "all"); // 组合支付
                        }
                        json.put("SCORE", "0");
                        json.put("COIN", "0");
                        json.put("BALANCE", "" + Util.parseYuanToFen(amount));
                    } else if ("coin".equals(currency)) // 商城币支付
                    {
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        if (userTuanOrder.isSupportPermium) {
                            json.put("PAY_FORM_NEW", "only_coin"); // 商城币
                        } else {
                            json.put("PAY_FORM_NEW", "all"); // 组合支付
                        }
                        json.put("SCORE", "0");
                        json.put("BALANCE", "0");
                        json.put("COIN", "" + Util.parseYuanToFen(amount));
                    } else if ("score".equals(currency)) // 积分支付
                    {
                        json.put("PAY_TYPE", "unify.wap.alipay");
                        if (userTuanOrder.isSupportPermium) {
                            json.put("PAY_FORM_NEW", "only_score");
                        } else {
                            json.put("PAY_FORM_NEW", "all"); // 组合支付
                        }
                        json.put("SCORE", "" + Util.parseYuanToFen(amount));
                        json.put("BALANCE", "0");
                        json.put("COIN", "0");
                    }
                }
            } else {
                if ("cash".equals(currency)) {
                    json.put("PAY_TYPE", "unify.wap.alipay");
                    json.put("PAY_FORM", "only_cash");
                    json.put("SCORE", "0");
                    json.put("COIN", "0");
                    json.put("BALANCE", "0");
                }
            }

            // The return URL embeds the Base64 form of the order id after a fixed prefix.
            json.put("RETURN_URL", "umsg://122_"
                    + new String(Base64.encode(String.valueOf(userTuanOrder.orderId).getBytes())));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            payTask.execute("http://hi.mall.example:8080/client/payB2cOrder", json.toString(), kw, sid);
            // The progress dialog is shown only after the request has been started. A
            // body-building failure hides it instead and sends nothing.
            showInfoProgressDialog();
        } catch (JSONException e) {
            LogUtil.e(TAG, "pay()", e);
            hideInfoProgressDialog();
        }
    }

    /**
     * The first call marks the entry as sent, gives it a MyTimer of 5, posts message 10 to the
     * entry's handler and then asks for confirmation to resend. Later calls only show the "already
     * sent" dialog, since nothing in this class resets isSend.
     */
    public void startTimer(final VerifyCodeInfos infos) {
        if (!infos.isSend) {
            infos.isSend = true;
            infos.myTimer = new MyTimer(5);
            infos.mHandler.sendEmptyMessage(10);
            resendCode(infos);
        } else {
            dialogShow(this, "确定", "", "", "提示", "短信已发送，请注意查收。如需重新发送，请稍后再说。", Effectstype.RotateBottom,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogDismis();
                        }
                    }, null, null, 0, R.drawable.btn_blue_selector, R.drawable.btn_version_selector,
                    R.drawable.btn_version_selector, -1);
        }
    }

    /**
     * Without a terminalId the bind-phone dialog is shown and nothing is sent. Otherwise the
     * confirm dialog shows the number, and only its confirm listener calls resendNow.
     */
    public void resendCode(final VerifyCodeInfos infos) {
        if (Util.isEmpty(AccountInfo.terminalId)) {
            showDialog(DIALOG_BIND_PHONE);
        } else {
            dialogShow(this, "取消", "确认发送", "", "提示", "本验证码将发送至您的手机号：" + AccountInfo.terminalId + "。若验证码过期或已使用，则无法发送。", Effectstype.RotateBottom,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogDismis();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogDismis();
                            resendNow(infos);
                        }
                    }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector,
                    R.drawable.btn_version_selector, -1);
        }
    }

    /**
     * The task is local and not stored, so doSearch cannot cancel it. Its response arrives as
     * TASK_RESEND_CODE.
     */
    public void resendNow(VerifyCodeInfos infos) {
        showInfoProgressDialog();
        HttpTask task = new HttpTask(TASK_RESEND_CODE, this);
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", infos.storeId);
            json.put("orderId", infos.orderId);
            json.put("platformId", infos.platformId);
            json.put("signature", infos.signature);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            task.execute("http://hi.mall.example:8080/client_new/v1/code/resendCode", json.toString(), kw, sid);
        } catch (JSONException e) {
            hideInfoProgressDialog();
            LogUtil.w(TAG, "resendNow()", e);
        }
    }

    /**
     * Each response fills codeInfosList at the shared index, so queries must be issued one per
     * entry in list order, starting after setVerifyCodes has reset index to 0. No progress dialog
     * is shown for this request.
     */
    public void queryCode(VerifyCodeInfos infos) { // 查询验证码及二维码
        HttpTask task = new HttpTask(TASK_QUERY_CODE, this);
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", infos.storeId);
            json.put("orderId", infos.orderId);
            json.put("platformId", infos.platformId);
            json.put("signature", infos.signature);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            task.execute("http://hi.mall.example:8080/client_new/v1/code/queryCode", json.toString(), kw, sid);
        } catch (JSONException e) {
            hideInfoProgressDialog();
            LogUtil.w(TAG, "queryCode()", e);
        }
    }
}
