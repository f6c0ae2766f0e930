/*
 * Shows the user's bookings as a paged, pull-to-refresh list loaded from a JSON service. loadData
 * sends the current page number and size through an HttpTask, and onSuccess or onException then
 * fill the list behind the adapter, advance pageNo and switch between the list, empty and error
 * views. pageNo is the state all entry points share: onResume and onRefresh reset it to 1, each
 * non-empty page moves it on, and the load-more callback asks for whatever page it now names.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.MedicalBookingAdapter;
import cn.com.altara.client12580.layout.ItemNoFootDivider;
import cn.com.altara.client12580.model.MedicalBookingModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @描述： 我的预约页面
 */
public class MyBookingActivity extends BaseActivity
        implements View.OnClickListener, HttpTaskListener,
        EndlessRecyclerViewAdapter.RequestToLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private final int REQUESTID = 1;

    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.llErrorView)
    LinearLayout llErrorView;
    @Bind(R.id.tvEmptyView)
    TextView tvEmptyView;
    @Bind(R.id.recycler_view)
    RecyclerView recycler;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.srlBooking)
    SwipeRefreshLayout srlBooking;

    private HttpTask mHttpTask;
    private List<MedicalBookingModel> mList;
    private MedicalBookingAdapter adapter;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;

    private int pageNo = 1;//当前页页码
    private int pageSize = 10;//每页个数

    private static final String TAG = "MyBookingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking);
        bindView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 on every resume means returning to this screen replaces the list
        // with fresh data instead of appending to it.
        showInfoProgressDialog();
        pageNo = 1;
        loadData();
    }

    /**
     * 加载预约数据
     */
    private void loadData() {
        if (mHttpTask != null) {
            mHttpTask.cancel(true);
        }

        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance",
                "SID", "");

        // A new HttpTask is built for every request because an AsyncTask instance can be executed
        // only once; any earlier task still running was cancelled just above.
        mHttpTask = new HttpTask(REQUESTID, this);

        JSONObject jsong = new JSONObject();
        try {
            jsong.put("pageSize", pageSize);
            jsong.put("page", pageNo);

            // executeOnExecutor does not exist before Honeycomb, so plain execute is used there;
            // from Honeycomb on, the thread-pool executor lets this request run alongside other
            // AsyncTasks instead of queuing behind them on the default serial executor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mHttpTask.execute("http://api.example:8080/client_new/v1/health/orderList", jsong.toString(), kw,
                        sid);
            } else {
                mHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.example:8080/client_new/v1/health/orderList", jsong.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception==" + e.getMessage());
        }
    }

    /**
     * The adapter is given mList itself, so onSuccess only has to change the list and notify; the
     * endless adapter wraps it and reports load-more requests back to this activity.
     */
    private void initData() {
        mList = new ArrayList<MedicalBookingModel>();
        adapter = new MedicalBookingAdapter(mList, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new ItemNoFootDivider(this, R.drawable.divider_bold));
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this, adapter, this);
        recycler.setAdapter(endlessRecyclerViewAdapter);
    }

    /**
     * Must run after setContentView, because ButterKnife.bind looks the annotated views up in the
     * inflated layout.
     */
    private void bindView() {
        ButterKnife.bind(this);

        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("我的预约");
        btnRetry.setOnClickListener(this);
        srlBooking.setOnRefreshListener(this);
        srlBooking.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            // Retry reuses the current pageNo; a failed request never advances it, so the same
            // page is requested again.
            case R.id.btn_retry:
                showInfoProgressDialog();
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        if (id == REQUESTID) {
            hideInfoProgressDialog();
            if (srlBooking.isRefreshing()){
                srlBooking.setRefreshing(false);
            }

            String falg = jsonObject.optString("flag");
            // Any flag other than "00-00" is handled exactly like a network failure.
            if (!"00-00".equals(falg)) {
                onException(id);
                return;
            }

            int totalResult = jsonObject.optInt("total");
            JSONArray array = jsonObject.optJSONArray("data");
            if (array == null || array.length() == 0) {
                // An empty first page means there are no bookings, so the empty text replaces the
                // list; an empty later page only stops paging and keeps the items already shown.
                if (pageNo == 1) {
                    divider.setVisibility(View.GONE);
                    tvEmptyView.setVisibility(View.VISIBLE);
                    llErrorView.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                    srlBooking.setVisibility(View.GONE);
                } else {
                    endlessRecyclerViewAdapter.stopAppending();
                }
                return;
            }

            divider.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
            llErrorView.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            srlBooking.setVisibility(View.VISIBLE);

            int len = array.length();
            // A first-page reply replaces the list, covering both resume and pull-to-refresh;
            // pageNo moves on only after a non-empty page, so the next load-more asks for the
            // following page.
            if (pageNo == 1) {
                mList.clear();
            }
            pageNo++;

            for (int i = 0; i < len; i++) {
                JSONObject json = array.optJSONObject(i);
                MedicalBookingModel model = ModelUtil.readMedicalBookingModel(json);
                if (model != null) {
                    mList.add(model);
                }
            }

            adapter.notifyDataSetChanged();

            // A short page marks the end; a full page continues only while fewer than total items
            // are loaded. With total 23 and size 10, pages of 10 and 10 leave sizes 10 and 20,
            // which restart appending, then the 3-item page stops it.
            if (len < pageSize){
                endlessRecyclerViewAdapter.stopAppending();
            }else{
                if (mList.size() >= totalResult){
                    endlessRecyclerViewAdapter.stopAppending();
                }else{
                    endlessRecyclerViewAdapter.restartAppending();
                }
            }
        }
    }

    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        if (srlBooking.isRefreshing()){
            srlBooking.setRefreshing(false);
        }

        // A failure on a later page leaves the loaded list on screen; only a failed first page
        // swaps it for the error view.
        if (pageNo == 1){
            divider.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
            llErrorView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            srlBooking.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested(View view) {
        // With nothing loaded there is no next page to fetch, so the view passed in is hidden and
        // no request is sent.
        if (mList == null || mList.size() == 0){
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);
        // pageNo was already advanced by the last successful page, so this fetches the next one.
        loadData();
    }

    @Override
    public void onRefresh() {
        // 下拉刷新从第一页重新加载
        pageNo = 1;
        loadData();
    }
}
