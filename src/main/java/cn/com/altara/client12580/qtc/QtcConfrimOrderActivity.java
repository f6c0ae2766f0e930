/*
 * Shows a game card order for confirmation and starts its payment. onCreate reads the order detail
 * from the intent extra that the static getIntent factory writes, binds the views, and initData
 * fills the labels and a list of the remaining order fields, masking those of type 1. Tapping pay
 * posts the order id to the pay service, and onSuccess either opens the returned redirect URL in a
 * web pay screen for result or goes to the failure screen. When that screen returns, the user is
 * asked whether payment succeeded and can open the order detail. A broadcast receiver registered
 * in onCreate lets another screen close this one.
 */
package cn.com.altara.client12580.qtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.B2CPayResult;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.QcardDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WapPayActivity;
import cn.com.altara.client12580.model.QcardOrder;
import cn.com.altara.client12580.qtc.model.GameOrderItem;
import cn.com.altara.client12580.qtc.model.vo.OutputGameOrderDetailVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class QtcConfrimOrderActivity extends BaseActivity
        implements HttpTaskListener {

    public static final String TAG = "QtcConfrimOrderActivity";

    @Bind(R.id.pointCardName)
    TextView pointCardName;     //点卡类型
    @Bind(R.id.gameQuFu)
    TextView gameQuFu;          //游戏区服
    @Bind(R.id.priceNum)
    TextView priceNum;          //游戏单价
    @Bind(R.id.show_total_price)
    TextView showTotalPrice;    //游戏总价
    @Bind(R.id.pay_now)
    TextView payNow;            //立即支付
    @Bind(R.id.gameOrderItemList)
    ListView gameOrderItemList; //订单项
    @Bind(R.id.mobile_number)
    TextView mobileNumber;      //电话号码
    @Bind(R.id.head_title)
    TextView headTitle;

    /**
     * First entry of GOODS_INFOS; only this entry supplies the unit price, count and total.
     */
    private QcardOrder qcardOrder;

    /**
     * Order fields other than area and server, already masked and set to type 4; this list backs
     * the adapter.
     */
    private List<GameOrderItem> gameOrderItemsList = new ArrayList<GameOrderItem>();

    /**
     * Result code returned to the caller when the user confirms giving up payment.
     */
    public static final int BACK_CREATE_ORDER_REQUESTCODE = 1;

    /**
     * Order detail from the launching intent; onCreate sets it before initData, and every later
     * handler reads it.
     */
    private OutputGameOrderDetailVo opgodv;

    /**
     * Task id handed to HttpTask and matched in onSuccess.
     */
    public static final int TASK_PAY_ORDER = 1;
    private HttpTask payOrderTask;

    private String payUrl;

    /**
     * Passed unchanged to the web pay screen as its TIME extra.
     */
    private static final int payTime = 2880;
    /**
     * Request code for the web pay screen; onActivityResult reacts only to this code.
     */
    private static final int ALIPAY_REQUESTCODE = 5;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtc_confirm_order_activity);
        ButterKnife.bind(this);

        // The key must match the one written by the static getIntent below; if the extra is
        // missing, opgodv stays null and initData throws NullPointerException on its first field
        // access.
        opgodv = (OutputGameOrderDetailVo) getIntent().getSerializableExtra("qtc_game_order_confirm");

        initData();

        // Routes taps through this activity's onClick, which sends pay_now to payOrder.
        payNow.setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so the receiver lasts as long as the
        // activity.
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_FINISH_QD");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    public void initData() {
        headTitle.setText("确认订单");
        headTitle.setTextColor(this.getResources().getColorStateList(R.color.qtc_font_color));
        pointCardName.setText(opgodv.category);
        // Area and server start empty, so a missing or blank item adds nothing. Each value that is
        // found gets a leading backslash: game "G", area "East" and server "S1" show G\East\S1,
        // and with no server G\East. If several items match, the last one wins.
        String gameQu = "", gameFu = "";
        for (GameOrderItem goi : opgodv.items) {
            if ("GameArea".equals(goi.getItemName()) && StringUtils.isNotBlank(goi.getValue())) {
                gameQu = "\\" + goi.getValue();
            }
            if ("GameServer".equals(goi.getItemName()) && StringUtils.isNotBlank(goi.getValue())) {
                gameFu = "\\" + goi.getValue();
            }
        }

        gameQuFu.setText(opgodv.gameName + gameQu + gameFu);

        // Assumes GOODS_INFOS has at least one entry; PRICE and TOTAL_AMOUNT are parsed with
        // Double.valueOf, so a non-numeric value throws NumberFormatException.
        qcardOrder = opgodv.GOODS_INFOS.get(0);
        priceNum.setText("￥" + Util.showTwoNumAfterPoint(Double.valueOf(qcardOrder.PRICE)) + " x " + qcardOrder.COUNT);
        showTotalPrice.setText("￥" + Util.showTwoNumAfterPoint(Double.valueOf(qcardOrder.TOTAL_AMOUNT)));

        // Second pass builds the list rows; area and server are skipped because gameQuFu already
        // shows them.
        for (GameOrderItem goi : opgodv.items) {
            if ("GameArea".equals(goi.getItemName()) || "GameServer".equals(goi.getItemName())) {
                continue;
            } else {
                // Values of type 1 are replaced by the same number of asterisks. Every kept item
                // is then set to type 4, the layout the adapter looks up. The items are changed in
                // place inside opgodv.items.
                if (1 == (goi.getItemType())) {
                    goi.setValue(getPassword(goi.getValue()));
                }
                goi.setItemType(4);
                gameOrderItemsList.add(goi);
            }
        }
        GameOrderItemAdapter goia = new GameOrderItemAdapter(this, R.layout.qtc_game_order_item, gameOrderItemsList);
        gameOrderItemList.setAdapter(goia);
        // Transparent selector, so tapping a row shows no highlight.
        gameOrderItemList.setSelector(new ColorDrawable(0));
        mobileNumber.setText(opgodv.mobile);
    }

    /**
     * Returns one asterisk per character, so "ab12" gives "****"; null, empty or whitespace-only
     * input gives "" because isNotBlank rejects it.
     */
    public String getPassword(String passWord) {
        String str = "";
        if (StringUtils.isNotBlank(passWord)) {
            for (int i = 0; i < passWord.length(); i++) {
                str += "*";
            }
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        // The return button and the back key both lead to backDialog; pay_now starts payment.
        switch (v.getId()) {
            case R.id.btn_return:
                backDialog();
                break;

            case R.id.pay_now:
                payOrder();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted so that leaving goes through the give-up confirmation instead of
        // finishing at once.
        backDialog();
    }

    /**
     * 支付订单
     */
    private void payOrder() {
        try {
            Util.uMengLog(this, "立即支付", TAG);
            // The progress dialog shown here is hidden in onSuccess or onException.
            showInfoProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", opgodv.ORDER_ID);

            // The return address is a fixed prefix plus the order id's bytes, taken in the
            // platform default charset and run through the app's Base64 helper.
            jsonObject.put("returnUrl", "umsg://153_" + new String(Base64.encode(opgodv.ORDER_ID.getBytes())));

            // An AsyncTask runs only once, so any earlier request is cancelled and a fresh task is
            // made for each tap.
            if (payOrderTask != null) {
                payOrderTask.cancel(true);
            }
            payOrderTask = new HttpTask(TASK_PAY_ORDER, this);

            // The JSON body, the verify string and the stored SID (empty by default) follow the
            // URL as task parameters.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // executeOnExecutor exists only from Honeycomb on; there the thread pool lets this
            // request run without queuing behind other serial tasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                payOrderTask.execute("http://service.example:8080/client-utility/v1/gamecards/pay", jsonObject.toString(), kw, sid);
            } else {
                payOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://service.example:8080/client-utility/v1/gamecards/pay", jsonObject.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "payOrder()-main", e);
        }
    }

    /**
     * Opens the result screen with type 4, the given message, a gameCard marker and the order id.
     * CLEAR_TOP closes activities above an existing instance of that screen.
     */
    private void toPayfail(String msg) {
        Intent intent = new Intent(this, B2CPayResult.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 4);
        intent.putExtra("msg", msg);
        intent.putExtra("gameCard", "gameCard");
        intent.putExtra("orderId", opgodv.ORDER_ID);
        startActivity(intent);
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        hideInfoProgressDialog();
        switch (id) {
            case TASK_PAY_ORDER:
                try {
                    // optString returns "" for a missing key, so a reply without a redirect goes
                    // to the failure branch.
                    payUrl = jsonObject.optString("REDIRECT_URL");

                    // Only values starting with "http" (which includes "https") open the web pay
                    // screen. It is started for result so that its return triggers backPayDialog.
                    if (Util.isNotEmpty(payUrl) && payUrl.startsWith("http")) {
                        Intent intent = new Intent(this, WapPayActivity.class);
                        intent.putExtra("URL", payUrl);
                        intent.putExtra("TIME", payTime);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, ALIPAY_REQUESTCODE);
                    } else {
                        toPayfail("");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "requestOrderDetail()", e);
                    toPayfail("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        // Does nothing once the activity is finishing; id is ignored, and the toast only tells
        // apart no network from any other failure.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            boolean isNetwork = Util.isNetworkAvailable(this.getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the web pay screen, cancel included, leads to asking whether the
        // payment succeeded.
        if (requestCode == ALIPAY_REQUESTCODE) {
            backPayDialog();
        }
    }

    /**
     * Asks whether to give up payment. One listener only closes the dialog; the other closes it,
     * returns BACK_CREATE_ORDER_REQUESTCODE with the launching intent as data, and finishes.
     */
    public void backDialog() {
        dialogShow(this, "否", "是", "", "提示", "是否放弃付款？",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDismis();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDismis();
                        setResult(BACK_CREATE_ORDER_REQUESTCODE, getIntent());
                        finish();
                    }
                }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);
    }

    /**
     * Asks whether payment succeeded; on confirmation it opens QcardDetailActivity for this order
     * id without finishing this screen.
     */
    public void backPayDialog() {
        dialogShow(this, "否", "是", "", "提示", "是否支付成功？",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDismis();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDismis();
                        Intent intent = new Intent(v.getContext(), QcardDetailActivity.class);
                        intent.putExtra("orderId", opgodv.ORDER_ID);
                        startActivity(intent);
                    }
                }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);

    }

    /**
     * Pairs with onCreate by storing the order detail under the same extra key; because it is
     * static and takes parameters, it does not override Activity.getIntent().
     */
    public static Intent getIntent(Context context, OutputGameOrderDetailVo opgodv) {
        Intent intent = new Intent(context, QtcConfrimOrderActivity.class);
        intent.putExtra("qtc_game_order_confirm", opgodv);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate never reached registration.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    private MyBroadcastReceiver broadcastReceiver;

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes on the ACTION_FINISH_QD broadcast unless already finishing, so repeated
            // broadcasts do not call finish again.
            if ("ACTION_FINISH_QD".equals(intent.getAction())) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    /**
     * Row adapter for gameOrderItemsList. getView inflates a new row on each call rather than
     * reusing convertView.
     */
    class GameOrderItemAdapter extends ArrayAdapter<GameOrderItem> {
        private int sourceId;

        public GameOrderItemAdapter(Context context, int textViewResourceId, List<GameOrderItem> objects) {
            super(context, textViewResourceId, objects);
            sourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GameOrderItem goi = getItem(position);
            LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(sourceId, null);
            // Ids are resolved by name from the item type, so type 4 gives type_4 and title_4; the
            // value always goes into hint_4.
            LinearLayout linearLayoutView = (LinearLayout) view.findViewById(Util.getIdByString(view.getContext(), "type_" + goi.getItemType()));
            TextView title = (TextView) linearLayoutView.findViewById(Util.getIdByString(linearLayoutView.getContext(), "title_" + goi.getItemType()));
            title.setText(goi.getItemTitle());
            TextView hint = ((TextView) linearLayoutView.findViewById(R.id.hint_4));
            hint.setText(goi.getValue());
            // Clearing the inflated root and adding back only the chosen sub-layout leaves the
            // other type layouts out of the row.
            view.removeAllViews();
            view.addView(linearLayoutView);
            return view;
        }
    }
}
