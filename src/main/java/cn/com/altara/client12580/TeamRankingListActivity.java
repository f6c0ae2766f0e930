/*
 * Shows a paged team ranking in a RecyclerView wrapped by an endless-loading adapter, fetching
 * each page with an HttpTask that reports back through onSuccess or onException on this activity.
 * onCreate builds the views, shows a progress dialog and requests the first page. Swipe-to-refresh
 * resets pageNo to 1 before requesting, while the endless adapter's load-more callback requests
 * whatever pageNo currently holds. onSuccess clears the list for page 1 and appends for later
 * pages, advances pageNo after a multi-item page, and switches between the list, empty and error
 * views. teamRankingList is shared with the adapter, so onSuccess changes it in place and then
 * notifies the adapter.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.TeamRankingListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TeamRankingModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：排行榜
 */
public class TeamRankingListActivity extends BaseActivity implements HttpTaskListener,
        SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {


    private RecyclerView recyclerView;
    private TeamRankingListAdapter adapter;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    /**
     * Also read by onLoadMoreRequested, which uses the first visible position to decide whether to
     * page.
     */
    private LinearLayoutManager llManager;
    /** 解析完的数据 */
    private List<TeamRankingModel> teamRankingList;
    private JSONObject fileJsonObj;
    /** 解析首页上面原生数据 唯一实例对象 */
    private MainActivityJsonUtil mJsonUtil;
    public static final String TAG = "TeamRankingListActivity";
    /** 排行榜异步请求 */
    private final int TASK_CORPS = 1;
    /**
     * At most one ranking request runs at a time; loadTeamRankingData cancels the previous task
     * before replacing it.
     */
    private HttpTask task;
    private SwipeRefreshLayout refresh;
    private RelativeLayout rlTitleView;
    /** 网络异常或 数据为空 界面 */
    private RelativeLayout rlEmptyErrorView;
    /** 网络连接异常 界面 */
    private LinearLayout llErrorView;
    /** 数据为空 界面 */
    private LinearLayout llEmptyView;

    /**当前页数*/
    private int pageNo = 1;
    /**当前页面的数量*/
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_ranking_list_layout);
        setHeadTitle("排行榜");
        initView();
        // 启动菊花
        showInfoProgressDialog();
        // The dialog shown just above is hidden again in onSuccess or onException.
        loadTeamRankingData();

    }

    private void initView() {

        findViewById(R.id.pic_head_right).setOnClickListener(this);
        rlTitleView = (RelativeLayout) findViewById(R.id.rrTitleView);
        llEmptyView = (LinearLayout) findViewById(R.id.llEmptyLayout);
        llErrorView = (LinearLayout) findViewById(R.id.llErrorView);
        rlEmptyErrorView = (RelativeLayout) findViewById(R.id.rrEmptyErrorView);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // 监听刷新
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        teamRankingList = new ArrayList<>();
        // The adapter gets the same list instance, so rows are changed by editing teamRankingList
        // and then calling notifyDataSetChanged.
        adapter = new TeamRankingListAdapter(teamRankingList, this, 0);
        // The wrapper calls onLoadMoreRequested when its footer is reached. onDataReady and
        // stopAppending, called from the callbacks, tell it when a load ended or that no more
        // pages exist.
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this, adapter,this);
        recyclerView.setAdapter(endlessRecyclerViewAdapter);
        mJsonUtil = MainActivityJsonUtil.getInstance(this);

    }

    /**
     * 功能：请求数据
     */
    private void loadTeamRankingData() {

        // Cancels any earlier request so that only the newest one is running.
        if (task != null) {
            task.cancel(true);
        }

        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(TeamRankingListActivity.this, "store_alliance", "SID", "");

        task = new HttpTask(TASK_CORPS, this);
        JSONObject jsong = new JSONObject();
        try {
            String userId = AccountInfo.mallUserId;
            // org.json drops a key when it is put with a null value, so a missing user id leaves
            // userId out of the body. Otherwise the id string is parsed to Long; a non-numeric id
            // throws and is caught below, and no request is sent.
            if (userId == null){
                jsong.put("userId", null);
            }else{
                jsong.put("userId", Long.valueOf(userId));
            }
            String areaCode = PreferenceUtil.getValue(TeamRankingListActivity.this, "store_alliance", "areacodeMall", "");
            jsong.put("areaCode", areaCode);
            jsong.put("isHave",1L);
            // count and page form the paging window: pageSize rows (10) of 1-based page pageNo.
            jsong.put("count",pageSize);
            jsong.put("page",pageNo);

            // The task receives its URL, the JSON body, the verify string and the session id in
            // this order. From Honeycomb on, the request runs on the thread pool executor so it is
            // not queued behind other AsyncTasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute(new String[]{"http://teams.example:8080/client-teams/teams/getTeamRanking",
                        jsong.toString(), kw, sid});
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                        "http://teams.example:8080/client-teams/teams/getTeamRanking", jsong.toString(), kw, sid});
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        // Handles share and retry, and passes every other id to BaseActivity.
        switch (view.getId()){

            case R.id.pic_head_right:
                /** 分享 */
                HandlerEventActivity.handlerEvent(TeamRankingListActivity.this, 144,
                        "0", "", "1");
                Util.uMengLog(TeamRankingListActivity.this, "分享", TAG);
                break;

            case R.id.btn_retry: // 重试
                // Retry reissues the current pageNo without resetting it, so after a failed
                // load-more the same page is asked for again.
                loadTeamRankingData();
                Util.uMengLog(TeamRankingListActivity.this,"重试",TAG);
                break;

            default :
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onSuccess(int taskId, JSONObject jsonObject) {
        // A missing flag or data field makes getString or getJSONArray throw JSONException. The
        // catch only logs it, then falls through to notify the adapter.
        try {
            /** 关闭刷新界面 */
            refresh.setRefreshing(false);
            // Called before parsing so the endless adapter treats the load as finished whatever
            // the response holds.
            endlessRecyclerViewAdapter.onDataReady(true);
            /** 隐藏对话框 */
            hideInfoProgressDialog();
            // 请求成功
            if ("00-00".equals(jsonObject.getString("flag"))) {
                // 获取数据
                JSONArray array = jsonObject.getJSONArray("data");
                if (array != null) {
                    int count = array.length();
                    // A one-item response is handled apart from the rest. On page 1 it is either
                    // the empty marker (teamId 0) or the only row. On a later page it means the
                    // list has ended, so a footer row is added. For example, if page 3 returns 1
                    // item, a footer is appended and pageNo stays at 3.
                    if (count == 1){
                        if (pageNo == 1){
                            if (teamRankingList != null){
                                teamRankingList.clear();
                            }
                            TeamRankingModel empty = new TeamRankingModel(array.getJSONObject(0));
                            // A lone entry whose teamId is 0 is taken as an empty ranking for the
                            // city. In that case the title and list are hidden and the empty view
                            // is shown.
                            if (empty.getTeamId() == 0){
                                /** 加载数据为空的界面 */
                                rlTitleView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                rlEmptyErrorView.setVisibility(View.VISIBLE);
                                llEmptyView.setVisibility(View.VISIBLE);
                                Util.showToast(TeamRankingListActivity.this, "该城市无好友团排行榜\n");
                                llErrorView.setVisibility(View.GONE);
                            }else{
                                teamRankingList.add(empty);
                                rlTitleView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                rlEmptyErrorView.setVisibility(View.GONE);
                                llEmptyView.setVisibility(View.GONE);
                                llErrorView.setVisibility(View.GONE);
                            }
                        }else{
                            // The end-of-list row carries no JSON data; only its viewType is set
                            // to 1.
                            TeamRankingModel empty = new TeamRankingModel();
                            empty.viewType = 1;
                            teamRankingList.add(empty);
                            showToast("没有更多数据了");
                        }
                        // Reached on both page-1 and later-page single-item responses, so paging
                        // stops either way.
                        endlessRecyclerViewAdapter.stopAppending();
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    if (pageNo == 1){
                        teamRankingList.clear();
                    }
                    for (int i = 0; i < count; i++) {
                        TeamRankingModel model = new TeamRankingModel(array.getJSONObject(i));
                        // Page 1 keeps every item, but later pages skip index 0. For example, if
                        // page 2 returns 11 items, entries 1 to 10 are appended. The
                        // single-character operators evaluate both sides, which changes nothing
                        // for these int comparisons.
                        if (pageNo == 1 | (pageNo != 1 & i != 0)){
                            teamRankingList.add(model);
                        }
                    }
                        /** 加载完数据 */
                        recyclerView.setVisibility(View.VISIBLE);
                        rlEmptyErrorView.setVisibility(View.GONE);
                        llEmptyView.setVisibility(View.GONE);
                        llErrorView.setVisibility(View.GONE);
                        // pageNo advances only here, after a multi-item page. The first successful
                        // load moves it from 1 to 2, so the next load-more asks for page 2.
                        pageNo ++;
                }
            } else {
                // Any flag other than "00-00" is shown through the error view and returns without
                // notifying the adapter.
                onException(taskId);
                return;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "JSONException==" + e.getMessage());
        }
        // Reached after a parsed multi-item page and also after a JSONException.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onException(int taskId) {

        /** 关闭刷新界面 */
        refresh.setRefreshing(false);
        // The list contents and pageNo stay untouched, so the retry button requests the same page
        // again.
        endlessRecyclerViewAdapter.onDataReady(true);
        /** 隐藏对话框 */
        hideInfoProgressDialog();
        /** 判断 页面未被销毁 */
        if (!isFinishing()) {
            // The isFinishing check avoids changing views of an activity that is closing.
            recyclerView.setVisibility(View.GONE);
            rlEmptyErrorView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
            Util.showToast(TeamRankingListActivity.this, "请创建或者加入一个好友团");
            llErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view passed in is the load-more footer. Paging needs at least 10 rows in the adapter and
     * the list scrolled away from the top.
     */
    @Override
    public void onLoadMoreRequested(View view) {
        // 加载更多数据
        if(adapter!=null&&adapter.getItemCount()>=10){
            // While row 0 is still the first visible one, the footer is hidden and no request is
            // made.
            if(llManager.findFirstVisibleItemPosition() != 0){
                view.setVisibility(View.VISIBLE);
                /** 获取排行榜数据 */
                loadTeamRankingData();
            }else{
                view.setVisibility(View.GONE);
            }
        }else if(view.getVisibility()==View.VISIBLE){
            // With fewer than 10 rows there is nothing to page, so a visible footer is hidden.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onSuccess clear the list before adding the fresh rows.
        pageNo = 1;
        /** 获取排行榜数据 */
        loadTeamRankingData();
    }
}
