/*
 * Shows the user's order list from the mall order service, one page of up to 10 orders at a time,
 * with a live countdown on pending movie orders. requsetOrderList builds a JSON query and starts
 * an HttpTask. onSuccess hands the reply to setAdapter, which turns each JSON order into a
 * MallOrder with getOrderFromJson and then into a MyOrderBean with exchangeBean, filling the
 * myOrderList shared with the base fragment. Row taps open a detail activity picked by order type.
 * Results coming back from those screens, or a local broadcast, update single rows in place or
 * reload the list. A Handler tick updates the countdown text once a second until the view is
 * destroyed.
 */
package cn.com.altara.client12580.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.B2CIndex;
import cn.com.altara.client12580.FlowOrderDetailActivity;
import cn.com.altara.client12580.NewMovieDetailActivity;
import cn.com.altara.client12580.PhoneFareOrderDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.ShoppingMallActivity;
import cn.com.altara.client12580.TeamOrderDetailActivity;
import cn.com.altara.client12580.UserMallDetailActivity;
import cn.com.altara.client12580.VoucherOrderDetailActivity;
import cn.com.altara.client12580.adapter.MyOrderListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.model.MyOrderAll;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.Payment;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderAllFragment extends MyOrderBaseFragment implements HttpTaskListener {
    /**
     * Reloads the list when a local broadcast with action REFRESH_FOR_PAY_SUCCESS carries an int
     * extra "flag" equal to 1; a missing extra reads as -1, so that broadcast is ignored.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("onReceive", "onReceive");
            if (1 == intent.getIntExtra("flag", -1)) {
                LogUtil.e("onReceive", "retryLoad");
                retryLoad();
            }

        }
    };
    
    
    /**
     * Filter string sent as filter_INS_orderType on every request; it is set once in onCreate and
     * never changed.
     */
    private String orderType;
    private static final int ORDER_REQUESTID = 1;
    private static final String LOG_TAG = "MyOrderAllFragment";

    private HttpTask task;

    private static final int RESULT_COMMENT = 208;// 评论

    private List<MyOrderAll> tuanOrderList;

    /**
     * Whether the once-a-second countdown chain is already running; it keeps setAdapter from
     * posting a second chain on every page load, and onDestroyView clears it so the next view can
     * start again.
     */
    private boolean calcTime;
    
    
    /**
     * Action the receiver listens for. It is registered on the LocalBroadcastManager, so only
     * broadcasts sent inside this app reach it.
     */
    public static final String REFRESH_FOR_PAY_SUCCESS = "cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh";
    
    

    /**
     * Message 0 is the countdown tick; refreshTime posts the next one itself, so a single message
     * keeps the loop going until removeMessages(0) stops it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshTime();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tuanOrderList = new ArrayList<MyOrderAll>();
        // The order-type filter must be set here, before onCreateView calls requsetOrderList, or
        // the first request would send a null filter.
        orderType = "L0_20_60_3_90_40_41_100_10_170_200_190";
        ((MyOrderListAdapter)adapter).setmFragment(this);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once the activity exists and unregistered in onDestroyView, so the two calls
        // come in pairs for each view.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(REFRESH_FOR_PAY_SUCCESS);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Each time the view is created a fresh request starts, so coming back to the fragment
        // reloads page data from the server.
        requsetOrderList();
        return view;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        // Removing pending tick messages and clearing calcTime stops the countdown from touching a
        // list whose view is gone. It also lets setAdapter start a new chain later.
        handler.removeMessages(0);
        calcTime = false;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every detail screen opened from onXItemClick uses ORDER_REQUESTID. The other request
        // codes are handled the same way, by matching an orderId in the returned intent to one row
        // and marking that row.
        switch (requestCode) {

            case ORDER_REQUESTID:

                // Result 101 carries "Y"/other flags for refund, comment and goods received; only
                // "Y" changes the row, so a detail screen can report any subset.
                if (resultCode == 101) {
                    String orderId = data.getStringExtra("orderId");
                    if (Util.isNotNull(orderId)) {
                        String isRefund = data.getStringExtra("isRefund");
                        String isComment = data.getStringExtra("isComment");
                        String isGetGoods = data.getStringExtra("isGetGoods");
                        reFreshListFromDetail(orderId, isRefund, isComment, isGetGoods);
                    }
                } else if (resultCode == 7 || resultCode == 4) {
                    // For results 7 or 4, only the tabs with status "3" or "1" reload from the
                    // server; other tabs keep their rows as they are.
                    if ("3".equals(currentStatus) || "1".equals(currentStatus)) {
                        retryLoad();
                    }
                }

                break;
            // Result 102 marks the matching row as refunded.
            case 202 :
            	if(resultCode == 102){
            		String orderId = data.getStringExtra("orderId");
                    if (Util.isNotNull(orderId)) {
                    	reFreshListFromDetail(orderId, "Y", null, null);
                    }
            	}
            	break;
            // Result 103 marks the row as received and shows the returned message. Result -103
            // only shows the message and leaves the list as it is.
            case 203 :
                if(resultCode == 103){
                    String orderId = data.getStringExtra("orderId");
                    if (Util.isNotNull(orderId)) {
                        reFreshListFromDetail(orderId, null, null, "Y");
                        String msg = data.getStringExtra("msg");
                        activity.showToast(msg);
                    }
                }else if(resultCode == -103){
                    // On -103 the message is shown even when no orderId came back.
                    String msg = data.getStringExtra("msg");
                    activity.showToast(msg);
                }
                break;
            // Result 209 marks the matching row as commented.
            case RESULT_COMMENT:
	            if(resultCode == 209){
	                String orderId = data.getStringExtra("orderId");
	                if (Util.isNotNull(orderId)) {
	                    reFreshListFromDetail(orderId, null, "Y", null);
	                }
	            }
	            break;
            default:
                break;

        }
    }

    /**
     * 
     * @Description: 刷新倒计时，1000毫秒后再次刷新
     * @return void
     */
    private void refreshTime() {
        // Only rows with order type "41" keep a countdown; every other row has its time cleared to
        // "" on each tick, so the adapter shows no timer for them.
        for (MyOrderBean bean : myOrderList) {
            if ("41".equals(bean.getOrderTypeTeam())) {// 电影
                String time = bean.getTime();
                time = calcTime(time);
                bean.setTime(time);
            } else {
                bean.setTime("");
            }
        }
        adapter.notifyDataSetChanged();
        // Schedules the next tick, so the loop keeps running without further calls until
        // onDestroyView removes message 0.
        handler.sendEmptyMessageDelayed(0, 1000L);
    }

    /**
     * 
     * @Description: 时间轮询计算倒计时
     * @param time
     * @return String
     */
    public String calcTime(String time) {
        String result = "";
        try {
            // Expects "mm:ss". Any parse failure, such as "" from a non-"41" row or a missing
            // colon, is logged, and the method returns "".
            String[] timeArry = time.split(":");
            int minute = Integer.valueOf(timeArry[0]);
            int seconds = Integer.valueOf(timeArry[1]);
            // Counts down one second, borrowing a minute when seconds hit zero. "05:00" goes to 4
            // minutes 60 seconds and then to "04:59". "00:00" stays "00:00", because neither
            // branch changes a zero minute with zero seconds.
            if (seconds == 0) {
                if (minute > 0) {
                    seconds = 60;
                    --minute;
                }
            }
            if (seconds > 0) {
                --seconds;
            }

            result = getFormatTime(minute, seconds);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
        return result;
    }

    /**
     * Pads each part to two digits only when it is below 10. (4, 7) gives "04:07", while (125, 3)
     * gives "125:03" with no cap.
     */
    public String getFormatTime(int minute, int seconds) {
        StringBuilder sb = new StringBuilder();
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    /**
     * 
     * @Description: 详情返回时刷新列表
     * @param orderId
     *            void
     */
    private void reFreshListFromDetail(String orderId, String isRefund, String isComment, String isGetGoods) {
        // Updates rows in place without a server call. An empty or null list is a no-op.
        if (null == myOrderList) {
            return;
        }
        int len = myOrderList.size();
        if (0 == len) {
            return;
        }

        for (int i = 0; i < len; i++) {

            if (null == myOrderList.get(i)) {
                continue;
            }
            // Every row whose id matches is updated, and the adapter is refreshed once for each
            // match.
            if (orderId.equals(myOrderList.get(i).getOrderId())) {
                if ("Y".equals(isRefund)) {
                    myOrderList.get(i).setRefund(true);
                }
                if ("Y".equals(isComment)) {
                    myOrderList.get(i).setCommend(true);
                }
                if ("Y".equals(isGetGoods)) {
                    myOrderList.get(i).setOrderStatus(MyOrderBean.OrderStatus.RECEIPT);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void requsetOrderList() {
        // Cancels any earlier task before making a new one under the same id, so paging and
        // reloads do not stack up requests.
        if (this.task != null) {
            this.task.cancel(true);
        }
        this.task = new HttpTask(ORDER_REQUESTID, this);

        JSONObject json = new JSONObject();
        try {
            json.put("U_ID", AccountInfo.mallUserId);
            // Page size 10 is also the threshold setAdapter uses to decide if another page may
            // exist; the two must match.
            json.put("PAGE_NO", pageNum);
            json.put("PAGE_SIZE", 10);
            json.put("filter_INS_orderType", orderType);
            json.put("deleteStatus", "0");
            // Adds the status filter for the current tab; see setRequestStatus.
            setRequestStatus(json);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");

            // Before Honeycomb, execute already ran tasks in parallel. From Honeycomb on it runs
            // tasks one at a time, so the thread pool executor is named explicitly to keep the
            // request from queuing behind other AsyncTasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                this.task.execute(
                        "https://api.example:8080/client_new/v1/order/userGoodOrderList",
                        json.toString(),
                        kw,
                        sid);
            }
            else {
                this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.example:8080/client_new/v1/order/userGoodOrderList",
                        json.toString(),
                        kw,
                        sid);
            }
            // Only request type 0 shows the full-screen loading layout; the other request types
            // rely on the list's own indicators.
            if (currentRequestType == 0) {
                showLoadingLayout();
            }

        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }

    }

    private void setRequestStatus(JSONObject json) {
        try {
            // Tabs "2" and "1" filter by STATUS. Every other tab, including "3", sends the
            // close-status filter instead.
            if ("2".equals(currentStatus)) {
                json.put("STATUS", "2");
            } else if ("1".equals(currentStatus)) {
                json.put("STATUS", "1");
            } else {
                json.put("filter_EQI_closeStatus", "1");
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }

    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // 设置listview状态为正常状态
        resetListViewStyle();
        switch (id) {

            case ORDER_REQUESTID:

                // Only flag "0" counts as success. A success with an empty or missing DATA array
                // shows the empty layout rather than an error.
                if ("0".equals(jsonObject.optString("flag"))) {
                    // TOTAL_ROW is stored as a string in AccountInfo.tuanNum, while setAdapter
                    // reads the same field again as an int.
                    AccountInfo.tuanNum = jsonObject.optString("TOTAL_ROW");
                    JSONArray array = jsonObject.optJSONArray("DATA");
                    if (array == null || array.length() == 0) {
                        showEmptyLayout();
                        setAutoLoadView();
                    } else {
                        setAdapter(jsonObject);
                    }
                } else {// 数据请求返回失败

                    showErrorLaout();
                    setAutoLoadView();
                }
                break;
            default:
                showErrorLaout();
                break;
        }
    }

    private void setAdapter(JSONObject jsonObject) {

        // Request types 0 and 1 replace the list. Any other type appends the new page to the rows
        // already shown, which is how load-more works.
        if (currentRequestType == 1 || currentRequestType == 0) {
            // 清空列表
            tuanOrderList.clear();
            myOrderList.clear();
        }

        int totalCount = jsonObject.optInt("TOTAL_ROW", 0);
        JSONArray array = jsonObject.optJSONArray("DATA");
        int size = array.length();

        for (int i = 0; i < size; i++) {
            MallOrder order = getOrderFromJson(array.optJSONObject(i));
            MyOrderBean bean = exchangeBean(order);
            myOrderList.add(bean);
        }

        // The countdown starts only on the "1" tab, and only once; later pages reuse the chain
        // that is already running.
        if (!calcTime && "1".equals(currentStatus)) {
            handler.sendEmptyMessageDelayed(0, 1000L);
            calcTime = true;
        }
        adapter.notifyDataSetChanged();
        showListLayout();
        // Another page is assumed only when this page was full and fewer rows are loaded than
        // TOTAL_ROW. With 25 total, the first page gives 10 < 25, so auto-load stays on. The third
        // page returns 5 rows, so it turns off.
        if (size >= 10 && myOrderList.size() < totalCount) {// 有更多分页
            setAutoLoad(true);
            hasNextPage = true;
        } else {
            setAutoLoad(false);
            stopLoadMore();
            hasNextPage = false;
        }
    }

    private MallOrder getOrderFromJson(JSONObject object) {
        MallOrder order = new MallOrder();
        order.orderId = object.optString("ORDER_ID");
        order.price = object.optDouble("AMOUNT");
        order.express = object.optDouble("FARE");
        order.status = object.optInt("STATUS");
        order.date = object.optString("CREATE_TIME");
        String subject = object.optString("SUBJECT");
        // A SUBJECT that is empty or the literal text "null" falls back to an order-number title
        // built from ORDER_ID.
        if (!TextUtils.isEmpty(subject) && !"null".equals(object.optString("SUBJECT"))) {
            order.shopName = object.optString("SUBJECT");
        } else {
            order.shopName = "订单号:" + object.optString("ORDER_ID");
        }
        order.count = object.optInt("COUNT");
        order.orderImg = object.optString("IMAGE");
        // ORDER_TYPE is kept in the address field, and exchangeBean copies it into orderTypeTeam,
        // which routes clicks and decides which rows get a countdown.
        order.address = object.optString("ORDER_TYPE");
        order.payStatus = object.optString("PAY_STATUS");// 支付状态
        String refunded = object.optString("REFUND_STATUS");
        // An empty REFUND_STATUS or the values "3", "5" and "7" mean no refund mark; any other
        // value marks the order as refunded.
        if (Util.isEmpty(refunded) || "3".equals(refunded) || "5".equals(refunded) || "7".equals(refunded)) {
            order.isRefund = false;
        } else {
            order.isRefund = true;// 显示已申请退款
        }
        order.refundStatus = object.optString("REFUND_STATUS");
        order.supportRefund = object.optInt("isRefund");
        order.isSupportRefund = object.optInt("isSupportRefund");
        String iscommented = object.optString("COMMENT_STATUS");
        // Only COMMENT_STATUS "1" counts as commented; a missing field reads as "" and so as not
        // commented.
        if ("1".equals(iscommented)) {// 已评论
            order.isComment = true;
        } else {
            order.isComment = false;
        }

        order.storeId = object.optString("storeId");
        order.storeName = object.optString("storeName");
        order.cinemaName = object.optString("cinemaName");
        order.cinemaId = object.optString("cinemaId");
        order.filmName = object.optString("filmName");
        order.isSupportPermium = object.optBoolean("supportPermium", false);
        order.timeLeft = object.optInt("timeLeft", 0);

        // Payments are appended to the list already held by the new MallOrder; a missing PAYMENTS
        // array leaves that list as the order created it.
        JSONArray paymentArray = object.optJSONArray("PAYMENTS");
        if (null != paymentArray) {
            ArrayList<Payment> payments = new ArrayList<Payment>();
            int size = paymentArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject paymentJson = paymentArray.optJSONObject(i);
                Payment payment = new Payment();
                payment.amount = paymentJson.optString("AMOUNT");
                payment.currency = paymentJson.optString("CURRENCY");
                payments.add(payment);
            }
            order.payments.addAll(payments);
        }

        // Good is an inner class, so each item is created through the owning order. Without
        // GOODS_INFOS, order.list is left as MallOrder sets it.
        JSONArray goodArray = object.optJSONArray("GOODS_INFOS");
        if (null != goodArray) {
            ArrayList<MallOrder.Good> list = new ArrayList<MallOrder.Good>();
            int s = goodArray.length();
            for (int j = 0; j < s; j++) {
                JSONObject goodJson = goodArray.optJSONObject(j);
                MallOrder.Good g = order.new Good();
                g.goodId = goodJson.optString("GOODS_ID");
                g.imgUrl = goodJson.optString("GOODS_IMAGE");

                g.mallPrice = goodJson.optDouble("PRICE");
                g.goodName = goodJson.optString("GOODS_NAME");
                g.number = goodJson.optInt("COUNT");
                list.add(g);
            }
            order.list = list;
        }
        return order;
    }

    private MyOrderBean exchangeBean(MallOrder order) {
        MyOrderBean bean = new MyOrderBean();

        bean.setOrderId(order.orderId);
        bean.setOrderName(order.shopName);

        bean.setOrderCount(String.valueOf(order.count));
        bean.setOrderImage(order.orderImg);

        bean.setOrderStatus(getOrderStatus(order.status));
        // Price goes through Util.getNumber and then String.valueOf, so the text shown depends on
        // what that helper returns.
        bean.setOrderPrice(String.valueOf(Util.getNumber(order.price)));
        bean.setOrderTime(Util.formatTimeString(order.date));
        bean.setOrderType(MyOrderBean.OrderType.ALL);
        bean.setOrderTypeTeam(order.address);
        bean.setOrderTypeImage(order.orderImg);
        bean.setPayStatus(order.payStatus);
        bean.setRefund(order.isRefund);
        bean.setRefundStatus(order.refundStatus);
        bean.setCommend(order.isComment);
        bean.setSupportRefund(order.supportRefund);
        bean.setIsSupportRefund(order.isSupportRefund);
        bean.setGoodList(order.list);
        bean.setStoreId(order.storeId);
        bean.setStoreName(order.storeName);
        bean.setCinemaName(order.cinemaName);
        bean.setCinemaId(order.cinemaId);
        bean.setMovieName(order.filmName);
        bean.setPayments(order.payments);
        bean.setIsSupportPermium(order.isSupportPermium);
        // Seconds left become "mm:ss"; 125 gives 2 minutes 5 seconds, "02:05". Zero or a negative
        // value gives "00:00", which calcTime then keeps at zero.
        int surplusTime = order.timeLeft;
        if (surplusTime > 0) {
            int minute = surplusTime / 60;
            int seconds = surplusTime % 60;
            bean.setTime(getFormatTime(minute, seconds));
        } else {
            bean.setTime("00:00");
        }

        return bean;
    }

    private MyOrderBean.OrderStatus getOrderStatus(int status) {
        MyOrderBean.OrderStatus orderStatus;
        // Maps the server STATUS code 1..5 to list states; any other value, including a missing
        // field (optInt gives 0), becomes NONE.
        switch (status) {
            case 1:// 未付款
                orderStatus = MyOrderBean.OrderStatus.UNPAY;
                break;
            case 2:// 已付款
                orderStatus = MyOrderBean.OrderStatus.PAY;
                break;
            case 3:// 已发货
                orderStatus = MyOrderBean.OrderStatus.SENDOUT;
                break;
            case 4:// 已收货
                orderStatus = MyOrderBean.OrderStatus.RECEIPT;
                break;
            case 5:// 已关闭
                orderStatus = MyOrderBean.OrderStatus.CANCEL;
                break;
            default:// 其他
                orderStatus = MyOrderBean.OrderStatus.NONE;
                break;
        }
        return orderStatus;
    }

    @Override
    public void goToBuy() {
        Intent intent = new Intent();
        // Util.isInJs picks which shopping screen to open.
        if (Util.isInJs(activity)) {
            intent.setClass(activity, ShoppingMallActivity.class);
        } else {
            intent.setClass(activity, B2CIndex.class);
        }
        // CLEAR_TOP reuses an existing instance of the target screen and closes the screens above
        // it, rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onXItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes myOrderList directly, so it assumes the adapter rows line up one to one
        // with that list.
        String selectOrderId = myOrderList.get(position).getOrderId();
        String type = myOrderList.get(position).getOrderTypeTeam();
        // Opens a detail screen chosen by the order-type string. Every branch uses
        // ORDER_REQUESTID, so results come back to the first case of onActivityResult. Types not
        // listed fall through to UserMallDetailActivity.
        if (type == null) {
            try {
                activity.showToast("");
            } catch (Exception e) {
                LogUtil.e(LOG_TAG, "onXitemClick", e);
            }
        } else if ("0".equals(type) || "90".equals(type)
                || "200".equals(type)
                || "190".equals(type)) {

            Intent intent = new Intent(activity, UserMallDetailActivity.class);
            intent.putExtra("ORDER_ID", selectOrderId);
            intent.putExtra("ORDER_TYPE", type);
            intent.putExtra("payStaus", currentStatus);
            startActivityForResult(intent, ORDER_REQUESTID);

        } else if ("3".equals(type) || "20".equals(type)) {
            Intent intent = new Intent(activity, TeamOrderDetailActivity.class);
            intent.putExtra("ORDER_ID", selectOrderId);
            intent.putExtra("type", type);
            intent.putExtra("payStaus", currentStatus);
            startActivityForResult(intent, ORDER_REQUESTID);
        } else if ("60".equals(type)) {
            Intent intent = new Intent(activity, VoucherOrderDetailActivity.class);
            intent.putExtra("ORDER_ID", selectOrderId);
            startActivityForResult(intent, ORDER_REQUESTID);

        } else if ("40".equals(type) || "41".equals(type)) {
            Intent intent = new Intent(activity, NewMovieDetailActivity.class);
            SimpleOrderInfoVo simpleOrderInfoVo = new SimpleOrderInfoVo();
            try {
                // Movie details take the id as a long; an id that is not numeric is ignored, and
                // the value object keeps its default id.
                simpleOrderInfoVo.b2cOrderId = Long.valueOf(selectOrderId);
            } catch (Exception e) {
            }
            intent.putExtra("simpleOrderInfoVo", simpleOrderInfoVo);
            startActivityForResult(intent, ORDER_REQUESTID);
        } else if ("100".equals(type)) {// 流量充值
            Intent intent = new Intent(activity, FlowOrderDetailActivity.class);
            intent.putExtra("ORDER_ID", selectOrderId);
            startActivityForResult(intent, ORDER_REQUESTID);
        } else if ("10".equals(type)) {
            Intent intent = new Intent(activity, UserMallDetailActivity.class);
            intent.putExtra("ORDER_ID", selectOrderId);
            intent.putExtra("ORDER_TYPE", "10");
            intent.putExtra("payStaus", currentStatus);
            startActivityForResult(intent, ORDER_REQUESTID);
        } else if ("170".equals(type)) {// 话费充值
            Intent intent = new Intent(activity, PhoneFareOrderDetailActivity.class);
            intent.putExtra("ORDER_ID", selectOrderId);
            intent.putExtra("ORDER_TYPE", type);
            intent.putExtra("payStaus", currentStatus);
            startActivityForResult(intent, ORDER_REQUESTID);
        } else {
            // The fallback passes the raw type through so the mall detail screen can deal with
            // types not matched here.
            Intent intent = new Intent(activity, UserMallDetailActivity.class);
            intent.putExtra("ORDER_ID", selectOrderId);
            intent.putExtra("ORDER_TYPE", type);
            intent.putExtra("payStaus", currentStatus);
            startActivityForResult(intent, ORDER_REQUESTID);
        }

    }

    @Override
    protected void setEmptyLayout() {
        super.setEmptyLayout();
        // Tabs "2" and "3" replace the base empty message with the orderlist_empty_moremsg string;
        // other tabs keep the text set by the base class.
        if ("2".equals(currentStatus)) {
            mShowMsgWaringText.setText(activity.getString(R.string.orderlist_empty_moremsg));
        } else if (!"1".equals(currentStatus) && "3".equals(currentStatus)) {
            mShowMsgWaringText.setText(activity.getString(R.string.orderlist_empty_moremsg));
        }
    }

}
