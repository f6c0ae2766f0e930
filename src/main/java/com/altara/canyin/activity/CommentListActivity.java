/*
 * Shows a store's food comments in a pull-to-refresh list that loads further pages on demand,
 * fetching each page with OkHttp and parsing the JSON on the main thread. Every load goes through
 * getCanyinCommentList: onCreate, swipe refresh, a successful return from the publish screen and
 * load-more each set currentPage and isRefresh first and then call it. The network callback stores
 * the body in result and posts message 1 to myHandler, which hands it to paramResult. currentPage,
 * isRefresh, requestNum and result are shared between these steps, so the paging fields must be
 * set before a request starts.
 */
package com.altara.canyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.altara.R;
import com.altara.canyin.adapter.NineGridTestAdapter;
import com.altara.canyin.bean.NineGridTestModel;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.ConstantParameters;
import com.altara.common.utils.JSONUtils;
import com.altara.common.view.LoadMoreListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美食评论列表
 */
public class CommentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {

    /**
     * Backing list given to NineGridTestAdapter at creation; this activity never adds to it
     * itself, and parsed rows reach the screen through mAdapter.refreshUi.
     */
    private List<NineGridTestModel> list = new ArrayList<>();
    /**
     * 1-based page number sent as currpage. loadMore raises it, and paramResult lowers it again
     * when that page fails or comes back empty, so a later load-more retries the same number.
     */
    private int currentPage = 1;
    /**
     * True for first-page loads (start, swipe refresh, return from publishing) and false for
     * load-more. paramResult uses it to stop the refresh spinner and passes it to refreshUi along
     * with the new rows.
     */
    private boolean isRefresh = true;
    /**
     * Written by the OkHttp callback thread and read by myHandler on the main thread. It keeps the
     * last successful body until the next response; a failure clears it.
     */
    private String result = "";
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView mListView;
    private NineGridTestAdapter mAdapter;
    /**
     * Row count of the last non-empty page. loadMore asks for another page only when this is at
     * least 10, so a shorter page is taken as the last one; empty or failed pages leave it
     * unchanged.
     */
    private int requestNum = 0;
    private TextView noCommeentTip;
    /**
     * Store id from the "ID" extra, sent with every page request and passed on to the publish
     * screen.
     */
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umessage_canyin_activity_comment_list);
        storeId = getIntent().getStringExtra("ID");
        // Closed by the OkHttp callback on success and on failure alike.
        showCustomProgrssDialog("加载中...");
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initView() {
        initTitle();
        tvTitle.setText("评论列表");
        noCommeentTip = (TextView) findViewById(R.id.umessage_no_comment);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.umessage_bbs_refresh);
        refreshLayout.setColorSchemeResources(R.color.xq_text_blue);
        refreshLayout.setOnRefreshListener(this);

        mListView = (LoadMoreListView) findViewById(R.id.lv_bbs);

        mListView.setLoadMoreListen(this);
        mAdapter = new NineGridTestAdapter(this, list);
        mListView.setAdapter(mAdapter);

        findViewById(R.id.add_comment_btn).setOnClickListener(this);
        // Initial load of page 1. It runs after the adapter is attached because the response is
        // delivered into mAdapter.
        getCanyinCommentList(storeId, "" + currentPage);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.add_comment_btn) {
            Log.e("debuginfo", "登录状态:===" + ConstantParameters.isLogin());
            // Logged-in users go to PublishedActivity with type 1 and this store's id, started for
            // a result so that onActivityResult can reload the list. Other users are sent to the
            // activity named by ConstantParameters.getClassname.
            if (ConstantParameters.isLogin()) {
                Intent intent = new Intent(this, PublishedActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", storeId);
                startActivityForResult(intent, 11);
            } else {
                String className = ConstantParameters.getClassname();
                // Without a class name there is no screen to open, so only a message is shown.
                if (className.isEmpty()) {
                    showMsg("登录入口类没有提供!");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("umessage", "umessage");
                intent.setClassName(CommentListActivity.this, className);
                startActivity(intent);
            }
        }
        if (id == R.id.public_title_text_right) {
            Intent intent = new Intent(this, MyCommentListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is taken as a new comment, whatever the request code, and the list reloads
        // from page 1 in refresh mode.
        if (resultCode == RESULT_OK) {
            showCustomProgrssDialog("");
            isRefresh = true;
            currentPage = 1;
            getCanyinCommentList(storeId, "" + currentPage);
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        isRefresh = true;
        getCanyinCommentList(storeId, "" + currentPage);
    }

    @Override
    public void loadMore() {
        // Example: if the last page held 7 rows, 7 < 10 closes the footer without a request. With
        // 10 rows, page currentPage + 1 is requested in append mode.
        if (requestNum < 10) {
            mListView.onLoadComplete();
        } else {
            currentPage++;
            isRefresh = false;
            getCanyinCommentList(storeId, "" + currentPage);
        }
    }

    private void getCanyinCommentList(String storeid, String currpage) {
        String strUrl = "http://catering.example/fineshopping/api/store/commentList.do?storeId=" + storeid + "&currpage=" + currpage;
        Log.e("123", "comentlist url==" + strUrl);
        final OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(strUrl)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        // Both callbacks run off the main thread, so they only set result and post message 1. All
        // parsing and view updates happen in myHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                hideCustomProgressDialog();
                // Clear the body so the handler rolls back the page that just failed and the next
                // load-more repeats it.
                result = "";
                Message message = new Message();
                message.what = 1;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                hideCustomProgressDialog();
                if (response.isSuccessful()) {
                    result = response.body().string();
                    Log.e("okhttp", result);
                    Message message = new Message();
                    message.what = 1;
                    myHandler.sendMessage(message);
                } else {
                    response.body().close();
                    result = "";
                    Message message = new Message();
                    message.what = 1;
                    myHandler.sendMessage(message);
                }

            }
        });
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity, which is the main thread. Message 1 reads the shared result field when it is
     * handled, not when it was posted.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mListView.onLoadComplete();
                    showMsg("获取评论列表信息失败!");
                    break;
                case 1:
                    mListView.onLoadComplete();
                    paramResult(result);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Expects {status, comments[], message}. Status "1" with rows builds one model per comment and
     * shows the list. Status "1" with no rows on page 1 swaps in the empty tip. Any other status,
     * bad JSON or an empty body shows a message. Each of these non-success cases on a page above 1
     * steps currentPage back by one.
     */
    private void paramResult(String mresult) {
        // Only refresh-mode loads turn off the swipe spinner.
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        }

        if (mresult != null && !mresult.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(mresult);
                String status = JSONUtils.getString(jsonObject, "status", "");
                if ("1".equals(status)) {
                    JSONArray commentsArr = JSONUtils.getJSONArray(jsonObject, "comments");
                    if (commentsArr != null && commentsArr.length() > 0) {
                        int length = commentsArr.length();
                        requestNum = length;
                        List<NineGridTestModel> models = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject itemObject = commentsArr.getJSONObject(i);
                            NineGridTestModel model = new NineGridTestModel();
                            model.setUser_name(JSONUtils.getString(itemObject, "user_name", ""));
                            model.setComment(JSONUtils.getString(itemObject, "comment", ""));
                            model.setLast_upd_date(JSONUtils.getString(itemObject, "last_upd_date", ""));
                            model.setStarlevel(JSONUtils.getString(itemObject, "starlever", ""));
                            // compic is a comma-separated list of file names; "a.jpg,b.jpg"
                            // becomes two URLs under the image base path. An empty value leaves
                            // the model's URL list unset.
                            String compic = JSONUtils.getString(itemObject, "compic", "");
                            if (!compic.isEmpty()) {
                                List<String> urlList = new ArrayList<>();
                                String[] urlArr = compic.split(",");
                                int arrlength = urlArr.length;
                                for (int j = 0; j < arrlength; j++) {
                                    urlList.add("http://203.0.113.10/uploadimg/picStorage/" + urlArr[j]);
                                }
                                model.setUrlList(urlList);
                            }
                            models.add(model);
                        }
                        // Brings the list back if an earlier empty first page had hidden it.
                        if (refreshLayout.getVisibility() == View.GONE) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            noCommeentTip.setVisibility(View.GONE);
                        }
                        mAdapter.refreshUi(models, isRefresh);
                    } else {
                        // On page 1 there is nothing to show, so the empty tip replaces the list.
                        // On a later page the number rolls back (3 becomes 2), and the rows
                        // already shown are kept.
                        if (currentPage == 1) {
                            noCommeentTip.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                } else {
                    String message = JSONUtils.getString(jsonObject, "message", "");
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    showMsg(message);
                }
            } catch (JSONException e) {
                if (currentPage > 1) {
                    currentPage--;
                }
                Log.e("debuginfo", e.toString());
                showMsg("获取评论列表信息失败!");
            }
        } else {
            showMsg("获取评论列表信息失败!");
            if (currentPage > 1) {
                currentPage--;
            }
        }
    }

}
