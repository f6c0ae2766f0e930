/*
 * Loads the user's movie ticket orders page by page from a remote endpoint and shows them in the
 * list provided by the base fragment. requsetOrderList builds the request with paging and status
 * filters, and onSuccess passes a good reply to setAdapter. setAdapter turns each JSON entry into
 * an order value object and a list-row bean, fills two parallel lists, and decides whether more
 * pages exist. For status "1" a Handler ticks every second and counts down the mm:ss time held in
 * each seated order's bean. A local broadcast or certain results from the detail screen call
 * retryLoad to reload.
 */
package cn.com.altara.client12580.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.NewMovieDetailActivity;
import cn.com.altara.client12580.adapter.MyOrderListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.MyOrderMovieBean;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.movie.activity.MovieTheaterHotActivity;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderMovieTicketFragment extends MyOrderBaseFragment {
    private static final String LOG_TAG = "MyOrderMovieticketFragment";
    /**
     * One id serves both the HTTP task and startActivityForResult to the detail screen, so
     * onSuccess and onActivityResult both switch on it.
     */
    private static final int ORDER_REQUESTID = 1;

    /**
     * Kept parallel to myOrderList: index i of both holds the same order. Here it is the value
     * object handed to the detail screen, and there it is the bean the adapter draws; onXItemClick
     * relies on this alignment.
     */
    private List<SimpleOrderInfoVo> movieOrderList;

    /**
     * Becomes true once the one-second countdown loop is started, so later pages or reloads in
     * setAdapter don't start a second loop; onDestroy resets it.
     */
    private boolean calcTime;

    private MyOrderListAdapter ticketAdapter;

    private HttpTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieOrderList = new ArrayList<SimpleOrderInfoVo>();
        // The adapter is bound to the base class's myOrderList, so rows change by editing that
        // list and then calling notifyDataSetChanged.
        ticketAdapter = new MyOrderListAdapter(activity, myOrderList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mOrderListView.setAdapter(ticketAdapter);
        // The first page is requested every time the view is created.
        requsetOrderList();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Only intents for this action whose int extra "flag" is 1 trigger a reload.
        intentFilter.addAction("cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh");
        broadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception while unregistering is only printed, so the countdown cleanup below still
        // runs.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removing pending message 0 ends the self-rescheduling loop in refreshTime.
        handler.removeMessages(0);
        calcTime = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case ORDER_REQUESTID:
            // Result codes 7 and 4 from the detail screen cause a reload only when the status is
            // "3" or "1"; other statuses keep their rows.
            if ((resultCode == 7 || resultCode == 4)
                    && ("3".equals(currentStatus) || "1".equals(currentStatus))) {
                retryLoad();
            }
            break;
        default:
            break;
        }
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("onReceive", "onReceive");
            int type = intent.getIntExtra("flag", -1);
            if (1 == type) {
                LogUtil.e("onReceive", "retryLoad");
                retryLoad();
            }
        }

    };

    @Override
    public void requsetOrderList() {
        // Only the latest task is kept; any earlier one is cancelled before a new request starts.
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(ORDER_REQUESTID, this);
        JSONObject jsonObject = new JSONObject();

        try {
            String checkKW = Util.getVerifyString();
            String storeSID = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            // A null verify string or SID is sent as an empty string in the body, while the raw
            // values are also passed to execute.
            jsonObject.put("CHECK_KW", checkKW == null ? "" : checkKW);
            jsonObject.put("CHECK_SID", storeSID == null ? "" : storeSID);
            jsonObject.put("userId", AccountInfo.mallUserId);
            jsonObject.put("pageNo", pageNum);
            // A page size of 10 matches the size < 10 end-of-list check in setAdapter.
            jsonObject.put("pageSize", 10);
            setRequestStatus(jsonObject);
            task.execute("https://orders.example:8080/client_new/v1/movie/getMyOrders", jsonObject.toString(), checkKW, storeSID);

            // Only request type 0 switches to the loading layout.
            if (currentRequestType == 0) {
                showLoadingLayout();
            }

        } catch (Exception e) {
            LogUtil.w("e", e);
        }
    }

    private void setRequestStatus(JSONObject jsonObject) {
        try {
            // Status "2" sends payStatus 2 and status "1" sends payStatus 3, both with closeStatus
            // 0. Any other status, including null, sends payStatus -1 with closeStatus 1.
            if ("2".equals(currentStatus)) {
                jsonObject.put("payStatus", 2);
                jsonObject.put("closeStatus", 0);
            } else if ("1".equals(currentStatus)) {
                jsonObject.put("payStatus", 3);
                jsonObject.put("closeStatus", 0);
            } else {
                jsonObject.put("payStatus", -1);
                jsonObject.put("closeStatus", 1);
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }

    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        resetListViewStyle();
        switch (id) {
        case ORDER_REQUESTID:
            String flag = jsonObject.optString("flag");
            // The flag "00-00" means success, and a missing or empty datas array then shows the
            // empty layout. Any other flag shows the error layout.
            if ("00-00".equals(flag)) {
                JSONArray datasArray = jsonObject.optJSONArray("datas");
                if (datasArray == null || datasArray.length() == 0) {
                    showEmptyLayout();
                    setAutoLoadView();
                } else {
                    setAdapter(jsonObject);
                }
            } else {
                showErrorLaout();
                setAutoLoadView();
            }
            break;
        default:
            showErrorLaout();
            break;
        }
    }

    // Ticks the payment countdown once per second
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

    private void setAdapter(JSONObject jsonObject) {
        // Request types 0 and 1 replace both lists; any other type appends the new page to what is
        // already loaded.
        if (currentRequestType == 1 || currentRequestType == 0) {
            movieOrderList.clear();
            myOrderList.clear();
        }
        int totalNum = jsonObject.optInt("totalNum", 0);
        JSONArray datasArray = jsonObject.optJSONArray("datas");
        // onSuccess has already checked that datas is present and non-empty before calling here.
        int size = datasArray.length();
        for (int i = 0; i < size; i++) {
            SimpleOrderInfoVo orderInfoVo = getOrderFromJson(datasArray.optJSONObject(i));
            movieOrderList.add(orderInfoVo);

            MyOrderMovieBean orderBean = exchangeBean(orderInfoVo);
            myOrderList.add(orderBean);
        }

        // The countdown runs only for status "1" and is started at most once until onDestroy.
        if (!calcTime && "1".equals(currentStatus)) {
            handler.sendEmptyMessageDelayed(0, 1000);
            calcTime = true;
        }
        ticketAdapter.notifyDataSetChanged();
        showListLayout();

        // Paging stops when a page has fewer than 10 rows or the loaded count reaches totalNum.
        // For example, with totalNum 25 the pages hold 10, 10, 5 rows, and the size 5 ends paging.
        // With totalNum 20, two full pages give 20 >= 20 and stop without an empty third request.
        if (size < 10 || myOrderList.size() >= totalNum) {
            LogUtil.i("msg", "size:" + size + ",orderList.size:" + myOrderList.size() + ",total:" + totalNum);
            setAutoLoad(false);
            stopLoadMore();
            hasNextPage = false;
        } else {
            setAutoLoad(true);
            hasNextPage = true;
        }

    }

    private SimpleOrderInfoVo getOrderFromJson(JSONObject json) {
        SimpleOrderInfoVo vo = new SimpleOrderInfoVo();
        vo.b2cOrderId = json.optLong("b2cOrderId", 0);
        vo.closeDescription = json.optString("closeDescription", "");
        vo.closeStatus = json.optInt("closeStatus", 0);
        vo.closeTime = json.optString("closeTime", "");
        vo.createTime = json.optString("createTime", "");
        vo.goodsId = json.optLong("goodsId", 0);
        vo.goodsTitle = json.optString("goodsTitle", "");
        vo.orderAmount = json.optLong("orderAmount", 0);
        // The default -1 marks a missing payAmount. In that case, and always for status "2", the
        // order amount is used instead.
        vo.payAmount = json.optLong("payAmount", -1);
        if (vo.payAmount == -1 || "2".equals(currentStatus)) {
            vo.payAmount = vo.orderAmount;
        }
        vo.payStatus = json.optInt("payStatus", 0);
        vo.price = json.optLong("price", 0);
        vo.quantity = json.optInt("quantity", 0);

        vo.setCinemaName(json.optString("cinemaName", ""));
        vo.setCinemaId(json.optString("cinemaId", ""));
        // Each movie order is wrapped as a one-item goods list holding the quantity, the price
        // converted from fen to yuan, the title and the logo.
        ArrayList<MallOrder.Good> goodsList = new ArrayList<MallOrder.Good>();
        MallOrder mallOrder = new MallOrder();
        MallOrder.Good goods = mallOrder.new Good();
        goods.number = vo.quantity;
        goods.mallPrice = Util.parseFenToYuan(vo.price);
        goods.goodName = vo.goodsTitle;
        goods.imgUrl = json.optString("logo", "");
        goodsList.add(goods);
        vo.setList(goodsList);
        String type = json.optString("type", "1");
        // Type "2" orders (the default is "1") have a seat. They get the film name, a screening
        // string "date time", and timeLeft in seconds for the countdown.
        if ("2".equals(type)) {
            vo.setHasSeat(true);
            vo.setMovieName(json.optString("filmName", ""));
            String listDate = json.optString("listDate", "");
            String listTime = json.optString("listTime", "");
            vo.setScreening(listDate + " " + listTime);
            int surplusTime = json.optInt("timeLeft", 0);
            vo.setSurplusTime(surplusTime);
        } else {
            vo.setHasSeat(false);
        }
        return vo;
    }

    private MyOrderMovieBean exchangeBean(SimpleOrderInfoVo simpleOrder) {
        MyOrderMovieBean orderBean = new MyOrderMovieBean();
        orderBean.setOrderId(String.valueOf(simpleOrder.b2cOrderId));
        orderBean.setOrderName(simpleOrder.goodsTitle);
        orderBean.setOrderCount(String.valueOf(simpleOrder.quantity));
        orderBean.setOrderStatus(getOrderStatus(simpleOrder));
        // payAmount is in fen, so dividing by 100 gives yuan; for example 3550 becomes 35.5 before
        // formatting.
        orderBean.setOrderPrice(Util.getNumber((double) simpleOrder.payAmount / 100));
        orderBean.setOrderTime(Util.formatTimeString(simpleOrder.createTime));
        orderBean.setOrderType(MyOrderBean.OrderType.MOVIE);
        orderBean.setStoreName(simpleOrder.getCinemaName());
        orderBean.setCinemaName(simpleOrder.getCinemaName());
        orderBean.setGoodList(simpleOrder.getList());
        int surplusTime = simpleOrder.getSurplusTime();
        // Remaining seconds become mm:ss; for example 125 gives min 2, sec 5 and "02:05". Zero or
        // negative gives "00:00".
        if (surplusTime > 0) {
            int min = surplusTime / 60;
            int sec = surplusTime % 60;
            orderBean.setTime(getFormatTime(min, sec));
        } else {
            orderBean.setTime("00:00");
        }
        orderBean.setMovieName(simpleOrder.getMovieName());
        orderBean.setScreening(simpleOrder.getScreening());
        orderBean.setHasSeat(simpleOrder.isHasSeat());
        // Seated orders are tagged "41" and the others "40".
        if (simpleOrder.isHasSeat()) {
            orderBean.setOrderTypeTeam("41");
        } else {
            orderBean.setOrderTypeTeam("40");
        }
        orderBean.setCinemaId(simpleOrder.getCinemaId());
        return orderBean;
    }

    private MyOrderBean.OrderStatus getOrderStatus(SimpleOrderInfoVo orderInfoVo) {
        MyOrderBean.OrderStatus status;
        // closeStatus 1 takes priority over payStatus. Otherwise payStatus 0 or 1 means unpaid, 2
        // means paid, and anything else maps to NONE.
        if (orderInfoVo.closeStatus == 1) {
            status = MyOrderBean.OrderStatus.CANCEL;
        } else {
            switch (orderInfoVo.payStatus) {
            case 0:
            case 1:
                status = MyOrderBean.OrderStatus.UNPAY;
                break;
            case 2:
                status = MyOrderBean.OrderStatus.PAY;
                break;
            default:
                status = MyOrderBean.OrderStatus.NONE;
            }
        }
        return status;
    }

    @Override
    public void goToBuy() {
        // When opened from the movie tab, finishing returns there. Otherwise the activity's own
        // intent is reused with CLEAR_TOP to open the hot-movie screen.
        if (getActivity().getIntent().getBooleanExtra("isFromMovieTab", false)) {
            getActivity().finish();
        } else {
            Intent intent = activity.getIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MovieTheaterHotActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onXItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.i(LOG_TAG, "position：" + position);
        // Both parallel lists must hold the same order id at this position before the detail
        // screen opens; a mismatch is only logged.
        String selectOrderId = myOrderList.get(position).getOrderId();
        SimpleOrderInfoVo simpleOrderInfoVo = movieOrderList.get(position);
        String orderId = String.valueOf(simpleOrderInfoVo.b2cOrderId);
        if (selectOrderId.equals(orderId)) {
            // The copy keeps the activity's extras, and the result comes back to onActivityResult
            // under ORDER_REQUESTID.
            Intent intent = new Intent(activity.getIntent());
            intent.putExtra("simpleOrderInfoVo", simpleOrderInfoVo);
            intent.putExtra("currentStatus", currentStatus);
            intent.setClass(activity, NewMovieDetailActivity.class);
            startActivityForResult(intent, ORDER_REQUESTID);
        } else {
            LogUtil.e(LOG_TAG, "点击item出错");
        }
    }

    private void refreshTime() {
        // Seated orders lose one second, while other movie beans get an empty time. The method
        // then reschedules itself, so the loop runs until onDestroy removes message 0.
        for (MyOrderBean bean : myOrderList) {
            if (bean instanceof MyOrderMovieBean) {
                MyOrderMovieBean movieBean = (MyOrderMovieBean) bean;
                if (movieBean.isHasSeat()) {
                    String timeStr = movieBean.getTime();
                    timeStr = calcTime(timeStr);
                    movieBean.setTime(timeStr);
                } else {
                    movieBean.setTime("");
                }
            }
        }
        ticketAdapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Counts "mm:ss" down one second, borrowing a minute when seconds are zero. For example
     * "02:00" becomes sec 60, min 1, and then "01:59". "00:00" stays "00:00". Input that fails to
     * parse, such as an empty string, returns "".
     */
    public String calcTime(String time) {
        String result = "";
        try {
            String[] timeArry = time.split(":");
            int min = Integer.valueOf(timeArry[0]);
            int sec = Integer.valueOf(timeArry[1]);
            if (sec == 0 && min > 0) {
                sec = 60;
                min -= 1;
            }
            if (sec > 0) {
                sec -= 1;
            }
            result = getFormatTime(min, sec);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
        return result;
    }

    /**
     * Pads each part to at least two digits, so (5, 7) gives "05:07"; minutes of 100 or more print
     * all their digits.
     */
    public String getFormatTime(int min, int sec) {
        StringBuilder sb = new StringBuilder();
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min);
        sb.append(":");
        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }

}
