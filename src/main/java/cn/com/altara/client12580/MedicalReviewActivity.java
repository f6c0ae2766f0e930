/*
 * Shows the user's drug comments in a paged RecyclerView that loads more pages on demand. On
 * creation it binds the views and wraps the list adapter in an EndlessRecyclerViewAdapter. It then
 * makes sure a user id exists: when AccountInfo.userId_39 is empty it first asks the server for
 * one by token (CHECKID), and only then requests a page (REQUESTID). Both replies come back
 * through onSuccess or onException, keyed by request id. pageNo is the shared paging state, and it
 * decides whether an empty or failed result replaces the whole screen or only stops appending.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.MedicalReviewsAdapter;
import cn.com.altara.client12580.layout.ItemNoFootDivider;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MedicalReviewsModel;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 用药点评
 */
public class MedicalReviewActivity extends BaseActivity implements View.OnClickListener,
        HttpTaskListener,EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    private static final String TAG = "MedicalReviewActivity";
    /**
     * Kept so that a new request of the same kind can cancel the one still in flight before it
     * starts.
     */
    private HttpTask mHttpTask, mCheckUidTask;
    /**
     * Request ids given to HttpTask and echoed back to onSuccess and onException; they tell the
     * page load (1) apart from the user-id lookup (2).
     */
    private final int REQUESTID = 1;
    private final int CHECKID = 2;
    /**
     * 1-based page number sent as curPage. It stays 1 until the first non-empty page arrives, and
     * every first-page branch below tests for 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    @Bind(R.id.llErrorView)
    LinearLayout llErrorView;
    @Bind(R.id.tvEmptyView)
    TextView tvEmptyView;
    @Bind(R.id.recycler_view)
    RecyclerView recycler;
    @Bind(R.id.btn_retry)
    Button btnRetry;

    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;

    private MedicalReviewsAdapter adapter;
    @Bind(R.id.divider)
    View divider;
    /**
     * Backing list shared with MedicalReviewsAdapter. It is cleared only when page 1 succeeds;
     * later pages append to it.
     */
    private List<MedicalReviewsModel> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medical_reviews);
        setHeadTitle("用药点评");
        // Views must be bound before initData touches recycler, and the adapter must exist before
        // checkUid can deliver rows into it.
        bindView();
        initData();
        checkUid();
    }

    private void checkUid() {
        // The dialog is hidden in onSuccess or onException of whichever request ends the chain.
        showInfoProgressDialog();
        // With no cached user id the list request has nothing to send, so the token lookup runs
        // first and calls loadData when it succeeds.
        if (StringUtils.isEmpty(AccountInfo.userId_39)) {
            registerUid();
        } else {
            loadData();
        }
    }

    private void registerUid() {
        if (mCheckUidTask != null) {
            mCheckUidTask.cancel(true);
        }
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        mCheckUidTask = new HttpTask(CHECKID, this);
        JSONObject jsong = new JSONObject();
        try {
            // The token field joins TOKEN, IMEI and IMSI with commas into one string.
            jsong.put("token", AccountInfo.TOKEN + "," + AccountInfo.IMEI + "," + AccountInfo.IMSI);
            // executeOnExecutor exists only from Honeycomb on, so older systems fall back to
            // execute. Newer ones use the thread pool instead of the default serial executor. The
            // task receives the URL, the JSON body, the verify string and the stored SID, in that
            // order.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                mCheckUidTask.execute(new String[]{"http://api.example:8080/client_new/v1/health/getUserIdByToken", jsong.toString(), kw, sid});
            else
                mCheckUidTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{"http://api.example:8080/client_new/v1/health/getUserIdByToken", jsong.toString(), kw, sid});
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception==" + e.getMessage());
        }
    }

    private void loadData() {
        // Cancelling the previous task keeps two page loads from racing each other and both
        // appending to mList.
        if (mHttpTask != null) {
            mHttpTask.cancel(true);
        }
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        mHttpTask = new HttpTask(REQUESTID, this);
        JSONObject jsong = new JSONObject();
        try {
            jsong.put("userId", AccountInfo.userId_39);
            jsong.put("limit", pageSize);
            // pageNo is read here but advanced only in onSuccess, so a failed page is requested
            // again with the same number on the next load-more or retry.
            jsong.put("curPage", pageNo);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                mHttpTask.execute(new String[]{"http://api.example:8080/client_new/v1/health/getdrugcomments", jsong.toString(), kw, sid});
            else
                mHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{"http://api.example:8080/client_new/v1/health/getdrugcomments", jsong.toString(), kw, sid});
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception==" + e.getMessage());
        }
    }

    private void initData() {
        mList = new ArrayList<>();
        adapter = new MedicalReviewsAdapter(mList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new ItemNoFootDivider(this, R.drawable.divider_bold));
        // This activity is passed as the RequestToLoadMoreListener, so onLoadMoreRequested drives
        // each further loadData.
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this, adapter, this);
        recycler.setAdapter(endlessRecyclerViewAdapter);
    }

    private void bindView() {
        ButterKnife.bind(this);
        // Only the retry button gets this listener here.
        btnRetry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_retry:
                // Retry restarts from the user-id check, so a failed token lookup is repeated as
                // well as a failed page.
                checkUid();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case REQUESTID:
                hideInfoProgressDialog();
                try {
                    // Only flag 00-00 counts as success; any other flag is handled like a network
                    // failure.
                    if ("00-00".equals(jsonObject.getString("flag"))) {
                        JSONObject result = jsonObject.getJSONObject("results");
                        int totalResult = result.getInt("count");
                        JSONArray array = result.getJSONArray("list");//返回空，会报异常
                        // A missing list makes getJSONArray throw, which lands in the catch below
                        // and then onException. This check covers an array that is present but
                        // empty.
                        if(array ==null || array.length()==0){
                            // An empty first page means the user has no comments, so the empty
                            // text replaces the list. An empty later page just ends paging.
                            if (pageNo ==1 ){
                                tvEmptyView.setVisibility(View.VISIBLE);
                                llErrorView.setVisibility(View.GONE);
                                recycler.setVisibility(View.GONE);
                                divider.setVisibility(View.GONE);
                            }else {
                                endlessRecyclerViewAdapter.stopAppending();
                            }
                            return;
                        }
                        tvEmptyView.setVisibility(View.GONE);
                        llErrorView.setVisibility(View.GONE);
                        divider.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.VISIBLE);
                        int len = array.length();
                        // Page 1 replaces earlier content, so a retry or restart does not
                        // duplicate rows.
                        if(pageNo ==1){
                            mList.clear();
                        }
                        // Advanced before parsing, so the next load asks for the following page
                        // even if some items fail to parse.
                        pageNo++;
                        JSONObject json;
                        for (int i = 0; i < len; i++) {
                            json = array.getJSONObject(i);
                            MedicalReviewsModel model = ModelUtil.readMedicalReviewsModel(json);
                            // Items the parser rejects with null are skipped, so mList can grow by
                            // fewer than len.
                            if (model != null) {
                                mList.add(model);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // A short page means there is no more data. For example, a page of 7 items
                        // stops appending even if count claims more.
                        if (len <10){
                            endlessRecyclerViewAdapter.stopAppending();
                            return;
                        }
                        // Otherwise paging stops once the loaded rows reach count. For example,
                        // with count 20, two full pages of 10 bring mList to 20 and stop it.
                        if (mList.size() >= totalResult ){
                            endlessRecyclerViewAdapter.stopAppending();
                            return;
                        }
                        // Only a full page that is still below the total re-enables appending.
                        endlessRecyclerViewAdapter.restartAppending();
                    }else {
                        onException(id);
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "JSONException==" + e.getMessage());
                    onException(id);
                }
                break;
            case CHECKID:
                LogUtil.e(TAG, jsonObject.toString());
                try {
                    if ("00-00".equals(jsonObject.getString("flag"))) {
                        // The fetched id is stored globally, so later visits skip the lookup and
                        // go straight to loadData.
                        AccountInfo.userId_39 = jsonObject.getString("userid");
                        loadData();
                    }else {
                        // onException hides the progress dialog and, while pageNo is 1, shows the
                        // error view with its retry button.
                        onException(id);
                    }
                } catch (JSONException e) {
                    hideInfoProgressDialog();
                    LogUtil.e(TAG, "JSONException==" + e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        // A failure after the first page leaves the loaded list visible and only hides the dialog;
        // pageNo stays unchanged so the same page is asked for again.
        hideInfoProgressDialog();
        if (pageNo ==1){
            tvEmptyView.setVisibility(View.GONE);
            llErrorView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested(View view) {
        // With nothing loaded yet, the footer is hidden and no request is made, so load-more
        // cannot run before the first page arrives.
        if (mList==null || mList.size()==0){
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        loadData();
    }
}
