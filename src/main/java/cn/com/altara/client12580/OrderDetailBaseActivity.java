/*
 * Shows the detail of one order on a shared layout and lets the user call customer service, cancel
 * the order or delete it. init() binds every public view field from order_detail_base and
 * registers this activity for clicks, so it must run after onCreate has set the content view and
 * before any code reads those fields. Subclasses fill the fields, choose which buttons are
 * visible, then call setBtnLlToGone to hide the button bar when nothing is left in it. Cancel and
 * delete both go through backDialog and doCancelOrDelete, which picks the request from which
 * button is visible. The HttpTask reply comes back to onSuccess or onException under the same
 * request id, and a success sets result code 4 and finishes.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CountDownView;

import org.json.JSONObject;

/**
 * 订单详情的基类Activity，子类只修改一些控件
 */

public class OrderDetailBaseActivity extends BaseActivity implements HttpTaskListener {

    private static final String TAG = "OrderDetailBaseActivity";

    /**
     * Request ids passed to HttpTask and echoed back to onSuccess and onException; they tell the
     * cancel reply from the delete reply, so they must stay distinct.
     */
    private static final int ORDER_CANCEL = 2;
    private static final int ORDER_DELETE = 3;

    /**
     * Result code given to setResult after a successful cancel or delete, so the calling screen
     * can tell that the order changed.
     */
    private static final int ORDER_RESULT = 4;

    /**
     * Sent as actOrderId on cancel and as orderId on delete; nothing in this class assigns it, so
     * it must be set before either button is confirmed.
     */
    public String orderId;

    public LinearLayout goodsDetailLayout;

    public LinearLayout orderDetailGoods;

    public LinearLayout orderDetailZi;

    public LinearLayout orderSingleGoodLayout;
    public ImageView goodItemImg;
    public TextView goodItemName;
    public TextView goodItemPrice;
    public TextView goodItemNum;

    public TextView orderGoodsName;    //商品名字
    public CountDownView mCountDownView;    //商品倒计时器
    public LinearLayout orderCall;
    public LinearLayout orderGoodsLayout;

    public TextView orderDetailPhone;
    public TextView orderDetailAddress;
    public TextView orderDetailReceiver;
    public TextView tvOrderdetailEnglishName;
    public TextView tvOrderdetailIdCard;
    public LinearLayout llOrderdetailIdCard, llOrderdetailEnglishName;


    public LinearLayout orderDetailInfoLayout;

    public LinearLayout od_orderId;
    public TextView od_orderIdTxV;

    public LinearLayout od_buyTime;
    public TextView od_buyTimeTxV;

    public TextView od_fare_text;
    public LinearLayout od_fare;
    public TextView od_fareTxV;

    public LinearLayout od_preferences;
    public TextView od_preferencesTxV;

    public LinearLayout od_payState;
    public TextView od_payStateTxV;

    public LinearLayout od_czState;
    public TextView od_czStateTxV;

    public LinearLayout od_cardJiayouLayout;
    public TextView od_cardJiayouTxV;

    public LinearLayout od_payType;
    public TextView od_payTypeTxV;

    public LinearLayout od_redpackDeduction;
    public TextView od_redpackDeductionTxV;

    public LinearLayout od_balanceDeduction;
    public TextView od_balanceDeductionTxV;

    public LinearLayout od_coinDeduction;
    public TextView od_coinDeductionTxV;

    public LinearLayout od_ticketDeduction;
    public TextView od_ticketDeductionTxV;

    public LinearLayout od_cashDeduction;
    public TextView od_cashDeductionTxV;

    public LinearLayout od_scoreDeduction;
    public TextView od_scoreDeductionTxV;

    public LinearLayout od_hedouDeduction;
    public TextView od_hedouDeductionTxV;

    public TextView od_totalPrice;
    public TextView od_totalPriceTxV;
    public LinearLayout od_totalPriceLayout;

    public LinearLayout remarkLayout;
    public TextView remark_tv;

    public LinearLayout orderButtonLayout;

    public Button btn_showDeliver;
    public Button btn_comment;
    public Button btn_conFirmGoods;
    public Button btn_orderCancle;
    public Button btn_orderDelete;
    public Button btn_reBuy;
    public Button btn_reSearch;
    public Button btn_team_buy;
    public Button btn_team_exchange;
    public Button btn_goodsRejected;
    public Button btn_seeRejectOrder;

    /**
     * Kept in a field so the click listener inside the dialog can dismiss it before dialing.
     */
    private AlertDialog call_dlg;

    public int type = 0;

    /**
     * When true, setBtnLlToGone hides the button bar even if some buttons are visible.
     */
    public boolean isNeedHideBtnLayout = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared layout must be set here because init() looks every view up in it.
        setContentView(R.layout.order_detail_base);

    }


    /**
     * Looks each view up from order_detail_base into the public fields and registers this activity
     * as their click listener; calling it before the content view is set would leave the fields
     * null.
     */
    public void init() {

        setHeadTitle(R.string.my_scenery_order);
        goodsDetailLayout = (LinearLayout) findViewById(R.id.goodsDetailLayout);
        orderGoodsName = (TextView) findViewById(R.id.orderGoodsName);
        mCountDownView = (CountDownView) findViewById(R.id.orderCountDown);
        orderCall = (LinearLayout) findViewById(R.id.orderCall);
        orderGoodsLayout = (LinearLayout) findViewById(R.id.orderGoodsLayout);
        orderSingleGoodLayout = (LinearLayout) findViewById(R.id.orderSingleGoodLayout);


        //单个商品布局扩充的内容
        goodItemImg = (ImageView) findViewById(R.id.goodItemImg);
        goodItemName = (TextView) findViewById(R.id.goodItemName);
        goodItemPrice = (TextView) findViewById(R.id.goodItemPrice);
        goodItemNum = (TextView) findViewById(R.id.goodItemNum);


        //买家留言
        remarkLayout = (LinearLayout) findViewById(R.id.remarkLayout);
        remark_tv = (TextView) findViewById(R.id.remark_tv);
        //加油卡
        od_cardJiayouLayout = (LinearLayout) findViewById(R.id.od_card_jiayou);
        //加油卡名字
        od_cardJiayouTxV = (TextView) findViewById(R.id.od_cardJiayouTxv);

        //总价
        od_totalPriceLayout = (LinearLayout) findViewById(R.id.od_totalPriceLayout);
        od_totalPrice = (TextView) findViewById(R.id.od_totalPrice);
        od_totalPriceTxV = (TextView) findViewById(R.id.od_totalPriceTxV);

        //付款方式
        od_payType = (LinearLayout) findViewById(R.id.od_payType);
        od_payTypeTxV = (TextView) findViewById(R.id.od_payTypeTxV);


        //现金抵扣
        od_cashDeduction = (LinearLayout) findViewById(R.id.od_cashDeduction);
        od_cashDeductionTxV = (TextView) findViewById(R.id.od_cashDeductionTxV);
        //和豆抵扣
        od_hedouDeduction = (LinearLayout) findViewById(R.id.od_hedouDeduction);
        od_hedouDeductionTxV = (TextView) findViewById(R.id.od_hedouDeductionTxV);
        //余额抵扣
        od_balanceDeduction = (LinearLayout) findViewById(R.id.od_balanceDeduction);
        od_balanceDeductionTxV = (TextView) findViewById(R.id.od_balanceDeductionTxV);

        //游币抵扣
        od_coinDeduction = (LinearLayout) findViewById(R.id.od_coinDeduction);
        od_coinDeductionTxV = (TextView) findViewById(R.id.od_coinDeductionTxV);

        //积分抵扣
        od_scoreDeduction = (LinearLayout) findViewById(R.id.od_scoreDeduction);
        od_scoreDeductionTxV = (TextView) findViewById(R.id.od_scoreDeductionTxV);

        //团购券抵扣
        od_ticketDeduction = (LinearLayout) findViewById(R.id.od_ticketDeduction);
        od_ticketDeductionTxV = (TextView) findViewById(R.id.od_ticketDeductionTxV);

        //红包抵扣
        od_redpackDeduction = (LinearLayout) findViewById(R.id.od_redpackDeduction);
        od_redpackDeductionTxV = (TextView) findViewById(R.id.od_redpackDeductionTxV);


        orderDetailInfoLayout = (LinearLayout) findViewById(R.id.orderDetailInfoLayout);
        od_orderId = (LinearLayout) findViewById(R.id.od_orderId);
        od_orderIdTxV = (TextView) findViewById(R.id.od_orderIdTxV);

        //购买时间
        od_buyTime = (LinearLayout) findViewById(R.id.od_buyTime);
        od_buyTimeTxV = (TextView) findViewById(R.id.od_buyTimeTxV);

        //运费
        od_fare = (LinearLayout) findViewById(R.id.od_fare);
        od_fare_text = (TextView) findViewById(R.id.od_fare_text);
        od_fareTxV = (TextView) findViewById(R.id.od_fareTxV);

        //优惠
        od_preferences = (LinearLayout) findViewById(R.id.od_preferences);
        od_preferencesTxV = (TextView) findViewById(R.id.od_preferencesTxV);

        //付款状态
        od_payState = (LinearLayout) findViewById(R.id.od_payState);
        od_payStateTxV = (TextView) findViewById(R.id.od_payStateTxV);

        //充值状态
        od_czState = (LinearLayout) findViewById(R.id.od_czState);
        od_czStateTxV = (TextView) findViewById(R.id.od_czStateTxV);

        orderButtonLayout = (LinearLayout) findViewById(R.id.orderButtonLayout);

        //查看物流
        btn_showDeliver = (Button) findViewById(R.id.btn_showDeliver);
        //评论
        btn_comment = (Button) findViewById(R.id.btn_comment);
        //确认收货
        btn_conFirmGoods = (Button) findViewById(R.id.btn_conFirmGoods);
        //取消订单
        btn_orderCancle = (Button) findViewById(R.id.btn_orderCancle);
        //删除订单
        btn_orderDelete = (Button) findViewById(R.id.btn_orderDelete);
        //重新购买
        btn_reBuy = (Button) findViewById(R.id.btn_reBuy);
        btn_reSearch = (Button) findViewById(R.id.btn_reSearch);

        //团购
        btn_team_buy = (Button) findViewById(R.id.btn_team_buy);
        //换一换
        btn_team_exchange = (Button) findViewById(R.id.btn_team_exchange);
        //退货
        btn_goodsRejected = (Button) findViewById(R.id.btn_goodsRejected);
        //查看退货状态
        btn_seeRejectOrder = (Button) findViewById(R.id.btn_seeRejectOrder);

        //收货人
        orderDetailZi = (LinearLayout) findViewById(R.id.orderdetail_ziti);
        orderDetailGoods = (LinearLayout) findViewById(R.id.orderdetail_goods);
        orderDetailReceiver = (TextView) findViewById(R.id.orderdetail_receiver);
        tvOrderdetailEnglishName = (TextView) findViewById(R.id.tvOrderdetailEnglishName);
        tvOrderdetailIdCard = (TextView) findViewById(R.id.tvOrderdetailIdCard);
        llOrderdetailIdCard = (LinearLayout) findViewById(R.id.llOrderdetailIdCard);
        llOrderdetailEnglishName = (LinearLayout) findViewById(R.id.llOrderdetailEnglishName);
        orderDetailPhone = (TextView) findViewById(R.id.orderdetail_phone);
        orderDetailAddress = (TextView) findViewById(R.id.orderdetail_address);

        // Return and refresh have no case in this class's onClick, so they fall through to
        // BaseActivity.
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.orderRefresh).setOnClickListener(this);

        // The goods row and name are registered too; with no case here, they reach a subclass
        // override or BaseActivity.
        orderSingleGoodLayout.setOnClickListener(this);
        orderGoodsName.setOnClickListener(this);
        orderCall.setOnClickListener(this);

        btn_showDeliver.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        btn_conFirmGoods.setOnClickListener(this);
        btn_orderCancle.setOnClickListener(this);
        btn_orderDelete.setOnClickListener(this);
        btn_reBuy.setOnClickListener(this);
        btn_reSearch.setOnClickListener(this);

        btn_team_buy.setOnClickListener(this);
        btn_team_exchange.setOnClickListener(this);
        btn_goodsRejected.setOnClickListener(this);
        btn_seeRejectOrder.setOnClickListener(this);

    }

    /**
     * Handles the customer-service row and the two order buttons; every other id goes to
     * BaseActivity. Cancel and delete open the same kind of confirmation dialog, and which request
     * to send is decided later in doCancelOrDelete.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderCall:
                showCallDialog(); //联系客服
                break;
            case R.id.btn_orderDelete:
                backDialog("是否删除订单?");
                break;
            case R.id.btn_orderCancle:
                backDialog("是否取消订单？");
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void showCallDialog() {
        // A new dialog is built on every tap and replaces the previous reference.
        call_dlg = new AlertDialog.Builder(this).create();
        call_dlg.setCanceledOnTouchOutside(true);
        call_dlg.setView(getLayoutInflater().inflate(R.layout.order_call_layout, null));
        // The inflated layout is attached to the dialog window only once it is shown, so the
        // lookup below must come after show().
        call_dlg.show();

        LinearLayout orderCallLayout = (LinearLayout) call_dlg.findViewById(R.id.orderCallLayout);
        orderCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is closed before the call is started.
                call_dlg.dismiss();
                Util.call(OrderDetailBaseActivity.this, "4000000000");

            }
        });
    }

    /**
     * Resets the bar so a subclass can make visible only the buttons that suit the order state,
     * then call setBtnLlToGone.
     */
    public void setAllBtnGone() {
        btn_showDeliver.setVisibility(View.GONE);
        btn_comment.setVisibility(View.GONE);
        btn_conFirmGoods.setVisibility(View.GONE);
        btn_orderCancle.setVisibility(View.GONE);
        btn_orderDelete.setVisibility(View.GONE);
        btn_reBuy.setVisibility(View.GONE);
        btn_reSearch.setVisibility(View.GONE);
        btn_team_buy.setVisibility(View.GONE);
        btn_team_exchange.setVisibility(View.GONE);
        btn_goodsRejected.setVisibility(View.GONE);
        btn_seeRejectOrder.setVisibility(View.GONE);
    }

    /**
     * Hides the whole bar when no button is visible or a subclass forced it; it reads the buttons'
     * current state, so call it after their visibility has been set.
     */
    public void setBtnLlToGone() {
        if (isAllBtnGone() || isNeedHideBtnLayout) {
            orderButtonLayout.setVisibility(View.GONE);
        } else {
            orderButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when all eleven buttons are not VISIBLE; a button set to INVISIBLE counts as gone,
     * as isGone shows.
     */
    public boolean isAllBtnGone() {
        return this.isGone(btn_showDeliver) && this.isGone(btn_comment) && this.isGone(btn_conFirmGoods) && this
                .isGone
                        (btn_orderCancle) && this.isGone(btn_orderDelete) && this.isGone(btn_reBuy) && this.isGone
                (btn_reSearch) && this.isGone(btn_team_buy) && this.isGone(btn_team_exchange) && this.isGone
                (btn_goodsRejected) && this.isGone(btn_seeRejectOrder);
    }

    /**
     * Treats both GONE and INVISIBLE as hidden.
     */
    private boolean isGone(View v) {
        return v.getVisibility() != View.VISIBLE;
    }


    /**
     * The first listener only closes the dialog; the second closes it and then runs
     * doCancelOrDelete, which decides from button visibility whether this was a cancel or a
     * delete.
     */
    public void backDialog(String str) {
        dialogShow(this, "否", "是", "", "提示", str, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogDismis();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogDismis();

                doCancelOrDelete();

            }
        }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);
    }


    /**
     * Chooses the request from which button is visible: cancel wins when both are visible, and
     * when neither is visible nothing is sent and no progress dialog appears. Each request sends
     * the JSON body, the verify string and the stored SID to HttpTask, whose reply arrives at
     * onSuccess or onException under the same id.
     */
    public void doCancelOrDelete() {

        HttpTask httpTask;

        JSONObject jsonObjects = new JSONObject();

        if (btn_orderCancle.getVisibility() == View.VISIBLE) {

            showInfoProgressDialog();
            httpTask = new HttpTask(ORDER_CANCEL, this);

            try {
                jsonObjects.put("VERSION", version);
                jsonObjects.put("actOrderId", orderId);
                // The close reason is the mall user id followed by fixed text; a user id of 123
                // gives "123取消了订单".
                jsonObjects.put("closeDescription", AccountInfo.mallUserId + "取消了订单");
                String kw = Util.getVerifyString();
                // SID is read from the store_alliance preferences and defaults to an empty string
                // when absent.
                String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
                httpTask.execute("https://api.example:8080/client_new/v1/order/cancelOrder", jsonObjects.toString(), kw, sid);

            } catch (Exception e) {
                // A failure while building the request goes through the same path as a server
                // failure: the progress dialog is hidden and the cancel-failed toast is shown.
                onException(ORDER_CANCEL);
                LogUtil.e(TAG, "doCancel()", e);
            }
        } else if (btn_orderDelete.getVisibility() == View.VISIBLE) {

            showInfoProgressDialog();
            httpTask = new HttpTask(ORDER_DELETE, this);

            try {
                jsonObjects.put("VERSION", version);
                jsonObjects.put("orderId", orderId);
                jsonObjects.put("userId", AccountInfo.mallUserId);
                String kw = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
                httpTask.execute("https://api.example:8080/client_new/v1/order/deleteOrder", jsonObjects.toString(), kw, sid);

            } catch (Exception e) {
                onException(ORDER_DELETE);
                LogUtil.e(TAG, "doDelete()", e);
            }
        }
    }


    @Override
    public void onSuccess(int id, JSONObject jsonObject) {

        // The reply can arrive after the user has left, so UI work is skipped once the activity is
        // finishing.
        if (this.isFinishing())
            return;

        hideInfoProgressDialog();

        switch (id) {
            case ORDER_CANCEL:
                try {
                    // Cancel and delete report success with different flag values, "0" and
                    // "00-00"; any other value, including a missing flag that optString reads as
                    // empty, is shown as a failure.
                    if ("0".equals(jsonObject.optString("flag"))) {

                        showToast("取消订单成功！");

                        // Only a cancel notifies listeners; a delete just returns the result code.
                        initBroadcast();

                        setResult(ORDER_RESULT);
                        finish();

                    } else {
                        onException(id);
                    }
                } catch (Exception e) {
                    onException(id);
                    LogUtil.e(TAG, "onSuccess()-ORDER_CANCEL", e);
                }
                break;


            case ORDER_DELETE:

                try {
                    if ("00-00".equals(jsonObject.optString("flag"))) {

                        showToast("删除订单成功！");

                        setResult(ORDER_RESULT);
                        finish();

                    } else {
                        onException(id);
                    }
                } catch (Exception e) {
                    onException(id);
                    LogUtil.e(TAG, "onSuccess()-ORDER_DELETE", e);
                }
                break;
        }
    }

    /**
     * Sends a local broadcast with extra flag 1 on the refresh action; only receivers registered
     * with LocalBroadcastManager in this process get it.
     */
    public void initBroadcast() {

        Intent intentRefresh = new Intent("cn.com.altara.client12580" +
                ".fragment.MyOrderAllFragment.refresh");
        intentRefresh.putExtra("flag", 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentRefresh);

    }


    /**
     * Shared failure path for network errors, request-building errors and non-success flags; any
     * other id only hides the progress dialog.
     */
    @Override
    public void onException(int id) {

        if (this.isFinishing())
            return;
        hideInfoProgressDialog();

        switch (id) {
            case ORDER_CANCEL:
                showToast("取消订单失败！");
                break;

            case ORDER_DELETE:
                showToast("删除订单失败！");
                break;
        }

    }


}
