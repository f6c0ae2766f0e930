/*
 * Shows a paged list of the red bags the user has received, with a header row holding the received
 * count and total. initView builds the adapter, wraps it in an EndlessRecyclerViewAdapter for
 * load-more, and starts the first doSearch. doSearch posts the terminal id and the cursor
 * currentId through an HttpTask, and the answer comes back to onSuccess or onException, which fill
 * pickList and switch between the list, empty and error views. Pull-to-refresh and retry reset the
 * cursor and pageNo to 1, while load-more reuses the current pageNo. A local broadcast from the
 * pick-up screen updates one row and the header totals in place, sharing acceptNum and
 * acceptTotalMoney with the first-page load.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RedbagPickInfoActivity;
import cn.com.altara.client12580.RedbagPickUpActivity;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.ReceiveRedBagAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.ReceiveRedBagModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;
import cn.com.altara.client12580.utils.Util;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc Receive redbag Fragment
 */
public class ReceiveRedBagFragment extends BaseFragment implements View.OnClickListener,
        HttpTaskListener, SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    public static final String LOG_TAG = "ReceiveRedBagFragment";

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recycler;
    private LinearLayout llEmpty;
    private LinearLayout llError;
    /**
     * Position 0 is the header model built when page 1 loads, so the entry rows start at position
     * 1.
     */
    protected ArrayList<ReceiveRedBagModel> pickList;
    private ReceiveRedBagAdapter adapter;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    /**
     * The one request in flight; doSearch cancels it before starting another, so only the latest
     * request can finish.
     */
    private HttpTask getReceiverTask;
    private static final int TASK_GET_RECEIVE = 1;

    /**
     * A value of 1 means the next response replaces the list. It is incremented only when a
     * response brings rows, and onException uses it to choose between the full-screen error and a
     * toast.
     */
    private int pageNo = 1;
    /**
     * Debounce flag for row taps: a tap clears it and handler message 2 sets it again one second
     * later.
     */
    private boolean clickEnable = true;
    /**
     * Server cursor sent with every request; 0 starts from the beginning, and -1 in a response
     * ends load-more.
     */
    private int currentId = 0;
    /**
     * Header totals; page 1 sets them and each successful pick-up broadcast adds to them.
     */
    private int acceptNum;
    private double acceptTotalMoney;

    // 1: resume appending after a failed load, 2: re-enable item clicks
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Runs one second after a failed page load, so the footer can ask for that
                    // page again.
                    endlessRecyclerViewAdapter.restartAppending();
                    break;
                case 2:
                    clickEnable = true;
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redbag_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intf = new IntentFilter();
        intf.addAction("cn.com.altara.client12580.RedbagPickUpActivity.ReceiveList.refresh");
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intf);
    }

    @Override
    public void onClick(View vId) {
        switch (vId.getId()) {
            case R.id.btn_retry:
                reSearch();
                break;
            default:
                super.onClick(vId);
                break;
        }
    }

    private void initView(View v) {
        llEmpty = (LinearLayout) v.findViewById(R.id.llEmpty);
        llError = (LinearLayout) v.findViewById(R.id.llError);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.srlRefresh);
        swipeRefresh.setVisibility(View.VISIBLE);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        recycler = (RecyclerView) v.findViewById(R.id.rvRedbag);
        v.findViewById(R.id.btn_retry).setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);

        pickList = new ArrayList<>();
        adapter = new ReceiveRedBagAdapter(getActivity(), pickList);
        adapter.setListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Checked before the click lock is taken, so an offline tap does not start the
                // one-second lockout.
                if (!Util.isNetworkAvailable(activity)) {
                    showToast("无网络连接，请检查网络");
                    return;
                }
                LogUtil.e(LOG_TAG, "clickEnable = " + clickEnable);
                if (clickEnable) {
                    clickEnable = false;
                    ReceiveRedBagModel item = pickList.get(postion);
                    if (item != null) {
                        // Status "0" opens the pick-up screen for a result and passes the row
                        // index, so the later broadcast can find the row; any other status opens
                        // the detail screen by id.
                        if ("0".equals(item.status)) {
                            Intent intent = new Intent(getActivity(), RedbagPickUpActivity.class);
                            intent.putExtra("bean", item);
                            intent.putExtra("index", postion);
                            startActivityForResult(intent, 100);
                        } else {
                            Intent intent = new Intent(getActivity(), RedbagPickInfoActivity.class);
                            intent.putExtra("id", item.id);
                            startActivity(intent);
                        }
                    }
                    // Sent even when the item is null, so the lock always lifts after 1000 ms.
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        });

        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(activity, adapter, this);
        recycler.setAdapter(endlessRecyclerViewAdapter);

        showInfoProgressDialog();
        // First load: page 1 with cursor 0, behind the progress dialog.
        doSearch(pageNo);
    }


    /**
     * Full reload from the start, shown with the progress dialog; it is used by the retry button
     * and by broadcast fallbacks.
     */
    public void reSearch() {
        currentId = 0;
        pageNo = 1;
        showInfoProgressDialog();
        doSearch(pageNo);
    }

    public void doSearch(int nowPageNo) {
        try {
            if (getReceiverTask != null) {
                // Cancelling first keeps an older page from arriving after a reset and mixing into
                // the new list.
                getReceiverTask.cancel(true);
            }
            getReceiverTask = new HttpTask(TASK_GET_RECEIVE, this);
            JSONObject json = new JSONObject();
            json.put("terminalId", AccountInfo.terminalId);
            json.put("currentId", currentId);
            String kw = Util.getVerifyString();
            // The task receives four strings in this order: the endpoint, the JSON body, the
            // verify string and the stored SID, which is empty when none is saved.
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                getReceiverTask.execute("http://api.example:8080/client-luckymoney/v1/luckymoney/userrecivers",
                        json.toString(), kw, sid);
            } else {
                // On API 11 and later, AsyncTask runs tasks one at a time by default, so the
                // thread pool is named here to let this request run in parallel.
                getReceiverTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{"http://api.example:8080/client-luckymoney/v1/luckymoney/userrecivers",
                                json.toString(), kw, sid});
            }
        } catch (Exception e) {
            // JSON or task set-up errors take the same UI path as a failed request.
            LogUtil.e(LOG_TAG, "doSearch()", e);
            onException(TASK_GET_RECEIVE);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Skips view updates once the host activity is closing.
        if (activity.isFinishing()) {
            return;
        }
        // Clears both the dialog from initView or reSearch and the swipe spinner from onRefresh.
        hideInfoProgressDialog();
        swipeRefresh.setRefreshing(false);
        switch (id) {
            case TASK_GET_RECEIVE:
                try {
                    if (jsonObject != null) {
                        String flag = jsonObject.optString("flag");
                        // The cursor is taken only from a response whose flag is "00-00". A
                        // missing value gives 0, which restarts from the first page.
                        if ("00-00".equals(flag)) {
                            currentId = jsonObject.optInt("currentId");
                        }
                        LogUtil.e(LOG_TAG, "currentId = " + currentId);
                        if ("00-00".equals(flag)) {
                            JSONObject luckyMoney = jsonObject.optJSONObject("userLuckyMoney");
                            JSONArray reciverArr = jsonObject.optJSONArray("userRecivers");
                            // Either the header object or the entry array alone is enough to show
                            // the list again.
                            if (reciverArr != null || luckyMoney != null) {
                                swipeRefresh.setVisibility(View.VISIBLE);
                                recycler.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                                llError.setVisibility(View.GONE);
                            }

                            // first page: the header item holds the received totals
                            if (pageNo == 1) {
                                pickList.clear();
                                ReceiveRedBagModel bag;
                                // Example: reciverCopies 3 and reciverTotalMoney 1.5 give a header
                                // of "3" and "1.5". Without userLuckyMoney the header shows "0"
                                // and "0", and the stored totals keep their old values.
                                if (luckyMoney != null) {
                                    acceptNum = luckyMoney.optInt("reciverCopies");
                                    acceptTotalMoney = luckyMoney.optDouble("reciverTotalMoney");
                                    bag = new ReceiveRedBagModel();
                                    bag.receiveNum = String.valueOf(acceptNum);
                                    bag.receiveTotalMoney = String.valueOf(acceptTotalMoney);
                                } else {
                                    bag = new ReceiveRedBagModel();
                                    bag.receiveNum = "0";
                                    bag.receiveTotalMoney = "0";
                                }
                                pickList.add(bag);
                            }
                            ReceiveRedBagModel item;
                            int length = 0;
                            // A null or empty array adds no rows and leaves pageNo as it is, so
                            // page 1 then holds only the header.
                            if (reciverArr != null && reciverArr.length() > 0) {
                                length = reciverArr.length();
                                LogUtil.e(LOG_TAG, "收红包个数=" + length);
                                for (int i = 0; i < reciverArr.length(); i++) {
                                    JSONObject reciver = reciverArr.optJSONObject(i);

                                    // Null array slots are skipped, so a page can add fewer rows
                                    // than length counts.
                                    if (reciver != null) {
                                        item = new ReceiveRedBagModel();
                                        item.id = reciver.optString("luckyMoneyId");
                                        item.photo = reciver.optString("avatar");
                                        item.name = reciver.optString("nickName");
                                        item.time = reciver.optString("senderDate");
                                        item.money = reciver.optString("reciverMoney");
                                        item.status = reciver.optString("luckyMoneyStat");
                                        item.greetings = reciver.optString("greetings");
                                        pickList.add(item);
                                    }
                                }
                                pageNo++;
                            }
                            adapter.notifyDataSetChanged();
                            // Example: 10 rows with cursor 57 keeps load-more on; 0 rows, or
                            // cursor -1, turns it off.
                            if (length == 0 || currentId == -1) {
                                endlessRecyclerViewAdapter.stopAppending();
                            } else {
                                endlessRecyclerViewAdapter.restartAppending();
                            }
                        } else {
                            // Any flag other than "00-00" is handled as a failure.
                            onException(id);
                        }
                    } else {
                        onException(id);
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSuccess()", e);
                    onException(id);
                }
                break;
        }
    }


    @Override
    public void onException(int taskId) {
        if (activity.isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        swipeRefresh.setRefreshing(false);

        switch (taskId) {
            case TASK_GET_RECEIVE:
                // If the first page fails, the whole list is swapped for the error view with its
                // retry button. A later page fails more quietly: a toast appears, the footer
                // stops, and message 1 turns it back on after one second.
                if (pageNo == 1) {
                    swipeRefresh.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                } else {
                    if (!Util.isNetworkAvailable(activity)) {
                        showToast("无网络连接，请检查网络");
                    } else
                        showToast("喝杯茶稍作休息，马上回来");
                    endlessRecyclerViewAdapter.stopAppending();
                    int y = swipeRefresh.getScrollY();
                    LogUtil.e(LOG_TAG, "y = " + y);
                    // Scrolls by the layout's scroll offset minus 15 dp; with an offset of 0, the
                    // list moves 15 dp toward its top.
                    recycler.scrollBy(0, y - Util.dip2px(activity, 15));
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
        }

    }

    @Override
    public void onLoadMoreRequested(View view) {
        // With no rows the footer is hidden and no request is sent; after page 1 the header alone
        // makes the size at least 1.
        if (pickList == null || pickList.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            doSearch(pageNo);
        }
    }

    @Override
    public void onRefresh() {
        // Unlike reSearch, this shows no dialog, since the swipe spinner is already showing;
        // onSuccess or onException stops it.
        currentId = 0;
        pageNo = 1;
        doSearch(pageNo);
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e(LOG_TAG, "onReceive");
            refreshRedbagItems(intent);
        }

    };

    /**
     * On a success flag the count goes up by one and the money is added through BigDecimal, so 0.1
     * plus 0.2 gives 0.3 rather than 0.30000000000000004.
     */
    private void refreshRedbagItems(Intent intent) {
        try {
            String flagCode = intent.getStringExtra("flag");

            if (ErrorCode.SUCCESS.getCode().equals(flagCode)) {
                double money = intent.getDoubleExtra("recivedMoney", -1);
                acceptNum++;
                acceptTotalMoney = BigDecimal.valueOf(acceptTotalMoney).add(BigDecimal.valueOf(money)).doubleValue();
                LogUtil.e("acceptTotalMoney ", acceptNum + "," + acceptTotalMoney);
            }

            int index = intent.getIntExtra("index", -1);
            double redbagMoney = intent.getDoubleExtra("recivedMoney", -1);
            double totalMoney = acceptTotalMoney;
            int number = acceptNum;
            boolean isOverTime = intent.getBooleanExtra("isOverTime", false);
            // An index above 0 skips the header row and a missing index (-1); a money value of -1
            // means the extra was absent.
            if (index > 0 && redbagMoney >= 0) {

                pickList.get(index).money = redbagMoney + "";
                // With zero money, the flag decides the status: void becomes "2", timed out
                // becomes "-1", and already received reloads the whole list. Nonzero money marks
                // the row "1" and copies the totals into the header.
                if (redbagMoney == 0) {
                    if (ErrorCode.REDBAG_VOID.getCode().equals(flagCode)) {
                        pickList.get(index).status = "2";
                    } else if (ErrorCode.OVER_TIME.getCode().equals(flagCode)) {
                        pickList.get(index).status = "-1";
                    } else if (ErrorCode.LUCKYMONEY_RECEIVED.getCode().equals(flagCode)) {//已抢过了
                        reSearch();
                    }
                } else {
                    pickList.get(index).status = "1";
                    pickList.get(0).receiveTotalMoney = String.valueOf(totalMoney);
                    pickList.get(0).receiveNum = String.valueOf(number);
                    adapter.notifyItemChanged(0);
                }
            }
            // Redraws the row named by the broadcast, whichever branch ran.
            adapter.notifyItemChanged(index);
        } catch (Exception e) {
            // Any failure while updating falls back to a full reload from page 1.
            LogUtil.e(LOG_TAG, "refreshRedbagItems()", e);
            reSearch();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onActivityCreated, so no broadcast reaches this
        // fragment after it is destroyed.
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(mBroadcastReceiver);
        }
    }

}
