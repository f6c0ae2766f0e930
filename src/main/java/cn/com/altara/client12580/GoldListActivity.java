/*
 * Shows the signed-in user's gold coin history as a paged pull-to-refresh list, with the current
 * balance in a header row. init posts a JSON request for page PAGE of COUNT rows through HttpTask,
 * and this activity, as the task listener, gets the reply in onSuccess or onException. onSuccess
 * appends parsed rows to myGoldList, which the adapter displays, so a full reload must clear the
 * list and reset PAGE first, as the retry button and pull-down do. Pull-up keeps the loaded rows
 * and asks for the next page, while a failed request replaces the list with an error layout that
 * has a retry button.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.GoldListViewAdapter;
import cn.com.altara.client12580.indexTeam.activity.BfwActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.GoldListInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldListActivity extends BaseActivity implements HttpTaskListener {

    private static final String LOG_TAG = "GoldListActivity";

    /**
     * Request id handed to HttpTask; onException checks it to decide that a failure shows the
     * error layout.
     */
    private static final int TASK_GET_CODE = 0;

    /**
     * Page size sent as count in every request.
     */
    private static final int COUNT = 10;

    private TextView tvGoldNum, tvRight;

    private LayoutInflater mInflater;

    private PullToRefreshListView pullRefreshGold;

    /**
     * Backing list handed to the adapter in onCreate; rows are appended page by page and cleared
     * on a full reload.
     */
    protected List<GoldListInfo> myGoldList = null;

    private GoldListViewAdapter adapter;

    private View emptyView;

    private LinearLayout errorLayout;

    /**
     * 1-based page number sent with the next request; reset to 1 on pull-down and retry, advanced
     * on pull-up.
     */
    private int PAGE = 1;

    private View headerView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_list);
        setHeadTitle("金币");
        mInflater = LayoutInflater.from(this);
        myGoldList = new ArrayList<GoldListInfo>();
        adapter = new GoldListViewAdapter(this, myGoldList);
        emptyView = LayoutInflater.from(this).inflate(R.layout.gold_empty_view,
                null);
        pullRefreshGold = (PullToRefreshListView) findViewById(R.id.pull_refresh_gold);
        // BOTH enables pull-down for a fresh reload and pull-up for the next page, both handled by
        // MyOnRefreshListener.
        pullRefreshGold.setMode(PullToRefreshBase.Mode.BOTH);
        headerView = mInflater.inflate(R.layout.gold_list_head, null);
        ListView listView = pullRefreshGold.getRefreshableView();
        // The header is added before the adapter is set below, because older ListView versions
        // require addHeaderView to come before setAdapter.
        listView.addHeaderView(headerView);
        tvGoldNum = (TextView) headerView.findViewById(R.id.tvGoldNum);

        pullRefreshGold.setOnRefreshListener(new MyOnRefreshListener());
        pullRefreshGold.getFooterLayout().setPullLabel("上拉加载更多");
        pullRefreshGold.getHeaderLayout().setPullLabel("下拉刷新数据");
        pullRefreshGold.setAdapter(adapter);
        errorLayout = (LinearLayout) findViewById(R.id.llGoldError);
        findViewById(R.id.btn_retry).setOnClickListener(this);

        // The balance comes from the cached AccountInfo value, not from the list request.
        tvGoldNum.setText(AccountInfo.goldNum + "");

        // First load, starting at page 1.
        init();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.head_register:
                if (Util.isNotEmpty(AccountInfo.teamId)) {
                    Intent intent = new Intent();
                    intent.setClass(this, BfwActivity.class);
                    startActivity(intent);
                } else {
                    showToast("先加好友团才能看到更多内容哦！");
                }
                break;
            case R.id.btn_retry:
                // Retry does a full reload from page 1 only when a network is available; otherwise
                // it just shows a warning.
                if (Util.isNetworkAvailable(this)) {
                    PAGE = 1;
                    myGoldList.clear();
                    adapter.notifyDataSetChanged();
                    init();
                } else {
                    showToast(R.string.dlg_no_network_msg);
                }
                break;
        }
    }

    public void init() {
        errorLayout.setVisibility(View.GONE);
        pullRefreshGold.setVisibility(View.VISIBLE);
        // The dialog is hidden in onSuccess when the flag matches, or in onException.
        showInfoProgressDialog();
        HttpTask task = new HttpTask(TASK_GET_CODE, this);
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", AccountInfo.mallUserId);
            obj.put("page", PAGE);
            obj.put("count", COUNT);
            obj.put("VERSION", Util.getVersionName(this));
            // The verify string and stored SID go into the JSON body with null replaced by an
            // empty string, and are also passed to execute as separate arguments exactly as
            // returned.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance",
                    "SID", "");
            obj.put("CHECK_KW", kw == null ? "" : kw);
            obj.put("CHECK_SID", sid == null ? "" : sid);
            task.execute("http://api.service.example:8080/client-teams/teams/getUserGoldList", obj.toString(), kw, sid);
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    @Override public void onSuccess(int id, JSONObject jsonObject) {
        try {
            String flag = jsonObject.optString("flag");
            if ("00-00".equals(flag)) {
                JSONArray goldArray = jsonObject.optJSONArray("data");

                // An empty first page shows the empty view, while an empty later page adds
                // nothing, so the list keeps the rows it already had.
                if (goldArray.length() <= 0 && PAGE == 1) {
                    showEmptyLayout();
                } else {
                    for (int i = 0; i < goldArray.length(); i++) {
                        GoldListInfo goldInfo = new GoldListInfo();
                        JSONObject goldObj = goldArray.optJSONObject(i);
                        goldInfo.setPayFlag(goldObj.optString("addOrSub"));
                        goldInfo.setTaskName(goldObj.optString("missionName"));
                        goldInfo.setGoldNum(goldObj.optString("jinBi"));
                        // createTime is reformatted for display before the row is stored.
                        goldInfo.setGetTime(Util.formatTimeToYYYYMMDDHHMMSS2(
                                goldObj.optString("createTime")));
                        myGoldList.add(goldInfo);
                    }
                }
                adapter.notifyDataSetChanged();

                hideInfoProgressDialog();
            } else {
                // Any other flag is handled as a failure, which hides the dialog and shows the
                // error layout.
                onException(id);
            }
            // Runs after either branch so the pull indicator stops whether the reply succeeded or
            // not.
            onRefreshComplete();
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    /**
     * Hides the list entirely and shows the server-unavailable message together with the retry
     * button.
     */
    protected void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        pullRefreshGold.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvLoading)).setText(
                R.string.server_no_available);
        findViewById(R.id.btn_retry).setVisibility(View.VISIBLE);
    }

    @Override public void onException(int id) {
        hideInfoProgressDialog();
        try {
            // The UI is left unchanged once the activity is finishing.
            if (!isFinishing()) {
                switch (id) {
                    case TASK_GET_CODE:
                        showErrorLayout();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    protected void onRefreshComplete() {
        pullRefreshGold.onRefreshComplete();
    }

    /**
     * Routes pull gestures: pull-down discards the loaded rows and reloads page 1, while pull-up
     * keeps them and requests the next page.
     */
    class MyOnRefreshListener
            implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            PAGE = 1;
            myGoldList.clear();
            adapter.notifyDataSetChanged();
            init();
        }

        @Override public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Only advance the page once something has been loaded
            if (myGoldList.size() > 0) {
                PAGE++;
            }
            // For example, if pages 1 to 3 loaded rows, a pull-up sends page 4, and if page 4
            // comes back empty the next pull-up still advances to page 5. With an empty list it
            // re-requests page 1.
            init();
        }
    }

    public void showEmptyLayout() {
        ImageView v = (ImageView) emptyView.findViewById(R.id.img);
        v.setVisibility(View.VISIBLE);
        TextView emptyGoldNum = (TextView) emptyView.findViewById(
                R.id.tvGoldNum);
        emptyGoldNum.setText(AccountInfo.goldNum + "");
        pullRefreshGold.setVisibility(View.VISIBLE);
        // setEmptyView shows emptyView in place of the list while the adapter has no rows, and its
        // own balance text mirrors the header's.
        pullRefreshGold.setEmptyView(emptyView);
    }
}
