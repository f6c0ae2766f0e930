/*
 * Loads health articles from the server one page at a time and shows them in a RecyclerView
 * wrapped by an endless-scroll adapter. onCreate and the retry button call loadHealthConsultData.
 * The endless adapter calls onLoadMoreRequested to fetch the next page. onSuccess appends each
 * non-empty page to the shared healthList and advances pageNo, or shows the empty view.
 * onException swaps the list for the error view.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.HealthConsultAdapter;
import cn.com.altara.client12580.model.HealthConsultModel;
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

/**
 * 健康资讯界面
 */

public class HealthConsultationActivity extends BaseActivity implements HttpTaskListener, EndlessRecyclerViewAdapter.RequestToLoadMoreListener{

    /**
     * Task id passed to HttpTask and returned to onSuccess and onException.
     */
    private final int TASK_HEALTH = 1;
    private HttpTask task;
    private LinearLayout llEmptyView, llErrorView;
    private RelativeLayout rlEmptyErrorView;
    private RecyclerView recyclerView;
    private LinearLayoutManager llManager;
    private List<HealthConsultModel> healthList;
    private HealthConsultAdapter adapter;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    public static final String TAG = "HealthConsultationActivity";
    /**
     * Next page to request, starting at 1 and incremented only after a non-empty page; pageSize is
     * sent as "size".
     */
    private int pageNo = 1;
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthconsultation);
        setHeadTitle("健康资讯");
        initView();
        showInfoProgressDialog();
        loadHealthConsultData();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running request before the activity goes away.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        super.onDestroy();
    }

    private void initView() {
        llEmptyView = (LinearLayout) findViewById(R.id.llEmptyLayout);
        llErrorView = (LinearLayout) findViewById(R.id.llErrorView);
        rlEmptyErrorView = (RelativeLayout) findViewById(R.id.rrEmptyErrorView);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        healthList = new ArrayList<>();
        adapter = new HealthConsultAdapter(healthList, this);
        // The wrapper draws the loading row and calls onLoadMoreRequested when the list end is
        // reached.
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this, adapter, this);
        recyclerView.setAdapter(endlessRecyclerViewAdapter);
        findViewById(R.id.btn_retry).setOnClickListener(this);
    }

    private void loadHealthConsultData(){
        // Any earlier request is cancelled so that only one page load runs at a time.
        if (task != null) {
            task.cancel(true);
        }
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");// 客户安全验证匹配码
        task = new HttpTask(TASK_HEALTH, this);
        JSONObject jsong = new JSONObject();
        try {
            jsong.put("akey","AKEY_PLACEHOLDER");
            jsong.put("size",pageSize);
            jsong.put("page",pageNo);
            // Below Honeycomb, execute() already runs in parallel. From Honeycomb on, execute() is
            // serial, so the thread pool executor is given explicitly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute("http://server.example:8080/client_new/v1/health/getArticleList",jsong.toString(),kw, sid);
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"http://server.example:8080/client_new/v1/health/getArticleList", jsong.toString(),kw, sid);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // Retries the current pageNo, so a failed first page is requested again as page 1.
                loadHealthConsultData();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        try {
            hideInfoProgressDialog();
            // Only flag "00-00" counts as success; any other flag shows the error view.
            if (!("00-00").equals(jsonObject.getString("flag"))){
                onException(id);
            } else{
                JSONArray array = jsonObject.getJSONArray("result");
                if (array != null) {
                    int count = array.length();
                    // An empty page shows the empty view when nothing is loaded yet. Otherwise it
                    // just stops further load-more requests.
                    if (count == 0) {
                        if (healthList == null || healthList.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            rlEmptyErrorView.setVisibility(View.VISIBLE);
                            llEmptyView.setVisibility(View.VISIBLE);
                            llErrorView.setVisibility(View.GONE);
                        } else {
                            endlessRecyclerViewAdapter.stopAppending();
                        }
                    } else {
                        if (healthList == null) {
                            healthList = new ArrayList<>();
                        }
                        // Page 1 clears the list before filling it, so reloading the first page
                        // does not duplicate items.
                        if (pageNo == 1) {
                            healthList.clear();
                        }
                        pageNo ++;
                        for (int i = 0;i < count;i++){
                            HealthConsultModel model = new HealthConsultModel(array.getJSONObject(i));
                            healthList.add(model);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        rlEmptyErrorView.setVisibility(View.GONE);
                        llEmptyView.setVisibility(View.GONE);
                        llErrorView.setVisibility(View.GONE);
                        endlessRecyclerViewAdapter.onDataReady(true);
                        // A page shorter than 10 items ends paging, e.g. 7 items stops it and 10
                        // items keeps it going.
                        if (count < 10) {
                            endlessRecyclerViewAdapter.stopAppending();
                        } else {
                            endlessRecyclerViewAdapter.restartAppending();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A missing "flag" or "result" key ends here with a log line only, leaving the views
            // as they were.
            LogUtil.e(TAG, "JSONException==" + e.getMessage());
        }
    }

    @Override
    public void onException(int id) {
        // Hides the list and shows the error view that holds the retry button.
        recyclerView.setVisibility(View.GONE);
        rlEmptyErrorView.setVisibility(View.VISIBLE);
        llEmptyView.setVisibility(View.GONE);
        llErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreRequested(View pendingView) {
        // Fetches the next page only when some items are already shown; otherwise the loading row
        // is hidden.
        if (adapter != null && healthList.size() != 0) {
            pendingView.setVisibility(View.VISIBLE);
            loadHealthConsultData();
        } else {
            pendingView.setVisibility(View.GONE);
        }
    }
}
