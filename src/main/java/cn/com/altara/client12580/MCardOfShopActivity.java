/*
 * Lists a store's membership cards. onCreate reads the store id and distance from the launching
 * intent, binds an empty adapter and sends one HTTP request. The task's onSuccess or onException
 * callback then either fills the list or shows the retry view. The broadcast receiver and the
 * retry button both go through refreshCardList, which empties the adapter before requesting again.
 * Tapping a card opens its detail screen when it is already claimed, and the claim screen
 * otherwise.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.MCardOfShopsAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MShopCardInfo;
import cn.com.altara.client12580.model.MShopCardModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MCardOfShopActivity extends BaseActivity implements HttpTaskListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Intent action that makes this screen clear and reload its list; the receiver is registered
     * in onCreate and removed in onDestroy.
     */
    public static final String BROADCAST_ACTION_SHOPCARDLIST = "cn.com.altara.client12580.MCARD_OF_SHOP_LIST_UPDATE";
    /**
     * Id given to HttpTask and passed back to onSuccess and onException, so the callbacks can tell
     * which request finished.
     */
    private static final int CARD_LIST_TASK = 100;
    private static final String LOG_TAG = MCardOfShopActivity.class.getSimpleName();
    private MCardOfShopsAdapter mAdapter;
    private HttpTask mCardListTask;
    private String mDistance;
    private LinearLayout mNetErrorView;
    private PullToRefreshListView mPullToRefreshListView;
    private String mStoreId;
    private TextView mTitle;

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BROADCAST_ACTION_SHOPCARDLIST.equals(intent.getAction())) {
                refreshCardList();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_card_list);
        mStoreId = getIntent().getStringExtra("storeId");
        mDistance = getIntent().getStringExtra("distance");
        mNetErrorView = (LinearLayout) findViewById(R.id.error_lay);
        mNetErrorView.findViewById(R.id.btn_retry).setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        // Pull gestures are turned off; reloading happens only through the broadcast or the retry
        // button.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // The adapter starts with an empty data list so the list can be bound before the server
        // answers.
        MShopCardInfo mShopCardInfo = new MShopCardInfo();
        mShopCardInfo.setData(new ArrayList<MShopCardModel>());
        mAdapter = new MCardOfShopsAdapter(this, mShopCardInfo);
        mAdapter.setDistance(mDistance);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnItemClickListener(this);

        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("会员卡");

        if (null == mStoreId) {
            finish();
        }

        findViewById(R.id.back_btn).setOnClickListener(this);

        showInfoProgressDialog();
        requestDataFromServer();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_SHOPCARDLIST);
        // The receiver must be unregistered in onDestroy, or the registration would keep this
        // activity alive after it closes.
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        if (null != mCardListTask) {
            mCardListTask.cancel(true);
        }
    }

    /**
     * Builds a JSON body with storeId, uid (an empty string when no user id is set) and the app
     * version. It passes the URL, the body, a verification string and the stored SID to the task
     * as four execute arguments.
     */
    private void requestDataFromServer() {
        // Cancelling the previous task keeps at most one request in flight, so a retry or
        // broadcast cannot deliver two result sets.
        if (null != mCardListTask) {
            mCardListTask.cancel(true);
        }
        mCardListTask = new HttpTask(CARD_LIST_TASK, this);

        JSONObject json = new JSONObject();
        try {
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            json.put("storeId", mStoreId);
            json.put("uid", null == AccountInfo.mallUserId ? "" : AccountInfo.mallUserId);
            json.put("VERSION", Util.getVersionName(this));
            // From Honeycomb on, plain execute runs AsyncTasks one after another on a single
            // thread. The thread-pool executor keeps this request from waiting behind other tasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mCardListTask.execute("http://shop.example:8080/client_new/v1/ecard/getShopCardsList", json.toString(), kw, sid);
            } else {
                mCardListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://shop.example:8080/client_new/v1/ecard/getShopCardsList", json.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }

    /**
     * Maps the response onto MShopCardInfo with Gson. A null result or an empty data list shows a
     * load-failure toast and leaves the adapter as it was; otherwise the cards are appended and
     * the list is redrawn.
     */
    private void parseJsonCardList(String json) {
        Gson gson = new Gson();
        MShopCardInfo mMShopCardInfo = gson.fromJson(json, MShopCardInfo.class);
        if (null == mMShopCardInfo || null == mMShopCardInfo.getData() || mMShopCardInfo.getData().size() <= 0) {
            Toast.makeText(this, "加载数据失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mAdapter.addData(mMShopCardInfo.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case CARD_LIST_TASK:
                hideInfoProgressDialog();
                parseJsonCardList(jsonObject.toString());
                // The error view is hidden even when no cards were parsed, because the request
                // itself succeeded.
                mNetErrorView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        switch (id) {
            case CARD_LIST_TASK:
                hideInfoProgressDialog();
                mNetErrorView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list's own adapter, which keeps positions correct if the
        // list view adds header rows.
        MShopCardModel shopCardModel = (MShopCardModel) parent.getAdapter().getItem(position);
        if (null == shopCardModel) {
            return;
        }

        Intent intent;
        // 1是已经领取
        if ("1".equals(shopCardModel.getReceiveStatus())) {
            intent = new Intent(this, MemberCardActivity.class);
            intent.putExtra("show", "detail");
            intent.putExtra("cardId", shopCardModel.getCardId());
        } else {
            intent = new Intent(this, GetMemberCardActivity.class);
            intent.putExtra("model", shopCardModel);
            intent.putExtra("distance", mDistance);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;

            case R.id.btn_retry:
                // onException shows the error view again if this attempt also fails.
                mNetErrorView.setVisibility(View.GONE);
                showInfoProgressDialog();
                refreshCardList();
                break;

            default:
                break;
        }
    }

    /**
     * Clearing first stops parseJsonCardList from appending a second copy of the cards.
     */
    private void refreshCardList() {
        mAdapter.clearData();
        requestDataFromServer();
    }
}
