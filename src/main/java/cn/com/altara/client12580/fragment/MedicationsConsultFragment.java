/*
 * Shows a paged list of the member's medication consultation topics, with pull-to-refresh and
 * load-more on scroll. On view creation it binds views, builds the list behind an endless-scroll
 * wrapper adapter and shows a progress dialog. If no user id is cached in AccountInfo, it first
 * requests one by token and only then fetches topics. Both requests run as HttpTask with this
 * fragment as listener, and onSuccess tells them apart by request id. pageNo is the shared state:
 * it resets on refresh, advances after each non-empty page, and decides whether a failure swaps
 * the list for the error view.
 */
package cn.com.altara.client12580.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.MedicationsConsultListAdapter;
import cn.com.altara.client12580.layout.ItemNoFootDivider;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MedicationsConsultModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用药咨询
 */
public class MedicationsConsultFragment extends BaseFragment implements View.OnClickListener,
        HttpTaskListener,EndlessRecyclerViewAdapter.RequestToLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = "MedicationsConsultFragment";
    /**
     * Request id for the topic-list call; onSuccess and onException switch on it, so it must
     * differ from CHECKID.
     */
    private final int REQUESTID = 1;
    @Bind(R.id.llErrorView)
    LinearLayout llErrorView;
    @Bind(R.id.tvEmptyView)
    TextView tvEmptyView;
    /**
     * Backing list handed to the inner adapter, which reads it directly; it is only mutated in
     * place and notified, never replaced.
     */
    private List<MedicationsConsultModel> mList;

    /**
     * 1-based number of the next page to request; value 1 also means "first page", which drives
     * the empty and error views.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Bind(R.id.recycler_view)
    RecyclerView recycler;
    private MedicationsConsultListAdapter adapter;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;

    @Bind(R.id.btn_retry)
    Button btnRetry;

    @Bind(R.id.divider)
    View divider;

    @Bind(R.id.srlConsult)
    SwipeRefreshLayout srlConsult;
    /**
     * Request id for the user-id lookup by token.
     */
    private final int CHECKID = 2;
    private HttpTask mCheckUidTask;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medications_consult,
                container, false);
        // Must run before bindView and initData, which dereference the bound view fields.
        ButterKnife.bind(this, view);
        bindView();
        initData();
        // Hidden again in onSuccess or onException for whichever request finishes the chain.
        showInfoProgressDialog();
        checkUid();
        return view;
    }

    private void checkUid() {
        // With a cached user id the lookup is skipped and topics load directly.
        if (StringUtils.isEmpty(AccountInfo.userId_39)) {
            registerUid();
        } else {
            loadData();
        }
    }

    private void registerUid() {
        // Cancels a lookup still in flight before a new one replaces the field.
        if (mCheckUidTask != null) {
            mCheckUidTask.cancel(true);
        }
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(getActivity(), "store_alliance",
                "SID", "");
        mCheckUidTask = new HttpTask(CHECKID, this);
        JSONObject jsong = new JSONObject();
        try {
            // The token value is the three AccountInfo values joined by commas.
            jsong.put("token", AccountInfo.TOKEN + ","
                    + AccountInfo.IMEI + "," + AccountInfo.IMSI);

            // From Honeycomb on, plain execute runs AsyncTasks serially, so the thread pool
            // executor is used to run this call in parallel with other tasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mCheckUidTask.execute("http://api.example:8080/client_new/v1/health/getUserIdByToken",
                        jsong.toString(), kw, sid);
            } else {
                mCheckUidTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.example:8080/client_new/v1/health/getUserIdByToken", jsong.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception==" + e.getMessage());
        }
    }

    private void initData() {
        mList = new ArrayList<>();
        adapter = new MedicationsConsultListAdapter(mList, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new ItemNoFootDivider(getActivity(),
                R.drawable.divider_bold));
        //定义Adapter，用Adapter包装Adapter
        endlessRecyclerViewAdapter=new EndlessRecyclerViewAdapter(getActivity(), adapter, this);
        // The wrapper adapter shows the load-more footer and calls onLoadMoreRequested on this
        // fragment.
        recycler.setAdapter(endlessRecyclerViewAdapter);
    }

    private void bindView() {
        btnRetry.setOnClickListener(this);
        srlConsult.setOnRefreshListener(this);
        srlConsult.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                showInfoProgressDialog();
                // Retry restarts the whole chain from the user-id check, keeping the current
                // pageNo.
                checkUid();
                break;
            default:
                break;
        }
    }

    private HttpTask mHttpTask;

    /**
     * Requests page pageNo of pageSize items; AccountInfo.userId_39 is expected to be set by
     * checkUid or the lookup response.
     */
    private void loadData() {
        if (mHttpTask != null) {
            mHttpTask.cancel(true);
        }
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(getActivity(), "store_alliance",
                "SID", "");
        mHttpTask = new HttpTask(REQUESTID, this);
        JSONObject jsong = new JSONObject();
        try {
            jsong.put("memberId", AccountInfo.userId_39);
            jsong.put("pagesize", pageSize);
            jsong.put("pageindex", pageNo);
            jsong.put("stateId", 62);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mHttpTask.execute("http://api.example:8080/client_new/v1/health/getTopicsListByMemberId",
                        jsong.toString(), kw, sid);
            } else {
                mHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.example:8080/client_new/v1/health/getTopicsListByMemberId", jsong.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception==" + e.getMessage());
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case REQUESTID:
                // The refresh spinner is stopped whatever the outcome of the response.
                if(srlConsult.isRefreshing()){
                    srlConsult.setRefreshing(false);
                }
                hideInfoProgressDialog();
                // Only flag "00-00" counts as success; any other flag goes to the same handling as
                // a failed request.
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    // Total topic count across all pages; optInt yields 0 if it is missing.
                    int totalResult = jsonObject.optInt("counts");
                    JSONArray array = jsonObject.optJSONArray("mytopics");
                    if (array == null || array.length() == 0) {
                        // An empty first page shows only the empty text; an empty later page just
                        // ends load-more.
                        if (pageNo == 1) {
                            divider.setVisibility(View.GONE);
                            tvEmptyView.setVisibility(View.VISIBLE);
                            llErrorView.setVisibility(View.GONE);
                            recycler.setVisibility(View.GONE);
                            srlConsult.setVisibility(View.GONE);

                        } else {
                            endlessRecyclerViewAdapter.stopAppending();
                        }
                    } else {
                        tvEmptyView.setVisibility(View.GONE);
                        llErrorView.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        srlConsult.setVisibility(View.VISIBLE);
                        int len = array.length();
                        if (pageNo == 1) {
                            // Clearing only on page 1 lets a refresh replace old content while
                            // later pages append.
                            mList.clear();
                        }
                        // Advanced before parsing, so the next loadData asks for the following
                        // page; after page 1 it becomes 2.
                        pageNo++;
                        for (int i = 0; i < len; i++) {
                            JSONObject json = array.optJSONObject(i);
                            MedicationsConsultModel model = ModelUtil.readMedicationsConsultModel(json);
                            // Entries the model reader returns as null are skipped, so mList can
                            // grow by fewer than len.
                            if (model != null) {
                                mList.add(model);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // With counts 25: page 1 gives 10 and size 10 < 25 keeps appending, page 2
                        // reaches 20 and keeps going, page 3 returns 5 < 10 and stops. With counts
                        // 20, page 2 stops on size 20 >= 20. If counts is missing (0), the first
                        // full page stops appending.
                        if (len < 10) {
                            endlessRecyclerViewAdapter.stopAppending();
                        }else if (mList.size() >= totalResult) {
                            endlessRecyclerViewAdapter.stopAppending();
                        } else {
                            endlessRecyclerViewAdapter.restartAppending();
                        }
                    }
                } else {
                    onException(id);
                }
                break;
            case CHECKID:
                LogUtil.e(TAG, jsonObject.toString());
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    // Cached in the shared AccountInfo field, so later checkUid calls skip the
                    // lookup.
                    AccountInfo.userId_39 = jsonObject.optString("userid");
                    loadData();
                } else {
                    onException(id);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        if(srlConsult.isRefreshing()){
            srlConsult.setRefreshing(false);
        }
        // Only a first-page failure replaces the screen with the error view; a failed later page
        // leaves the loaded list visible.
        if (pageNo == 1) {
            tvEmptyView.setVisibility(View.GONE);
            llErrorView.setVisibility(View.VISIBLE);
            srlConsult.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested(View view) {
        // With nothing loaded the footer is hidden and no request is made.
        if(mList==null||mList.size()==0){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next successful response clear and refill the list.
        pageNo = 1;
        checkUid();
    }
}
