/*
 * Shows a paged list of comments for the store id that arrives in the launching intent's "id"
 * extra. Each page is fetched by a background task, and praseCommentListData parses it on the main
 * thread. The first load, pull-to-refresh and a RESULT_OK return all set page to 1 and isRefresh
 * to true, while reaching the list's end increments page with isRefresh false. The fields page,
 * isRefresh and requestNum are shared between whoever starts a request and the parser: the parser
 * steps page back when a later page fails or is empty, and requestNum decides whether another page
 * is requested. The add button and the right-hand title text open the publish or my-comments
 * screens when logged in, or else the login class named by ConstantParameters.
 */
package com.altara.canyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.altara.R;
import com.altara.canyin.adapter.LocalNineGridTestAdapter;
import com.altara.canyin.bean.LocalNineGridTestModel;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.CanyinOkHttpData;
import com.altara.common.utils.ConstantParameters;
import com.altara.common.utils.JSONUtils;
import com.altara.common.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地活动 评论列表
 */
public class LocalCommentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {

    private TextView noCommentTip;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView mList;
    private LocalNineGridTestAdapter mAdapter;
    /**
     * Backing list handed to the adapter once; parsed pages reach the screen through
     * mAdapter.refreshUi, not by editing this list here.
     */
    private List<LocalNineGridTestModel> list = new ArrayList<LocalNineGridTestModel>();
    /**
     * One-based page number, sent as a string. loadMore increments it before requesting, and the
     * parser's decrements never take it below 1.
     */
    private int page = 1;
    private String storeId;
    /**
     * True for page-one loads. It decides whether the parser stops the refresh spinner or the
     * load-more footer, and it is passed to the adapter with each page.
     */
    private boolean isRefresh = true;
    /**
     * Item count of the last non-empty page. It stays 0 until a first page with items arrives, so
     * loadMore does nothing before that.
     */
    private int requestNum = 0;
    /**
     * Only load-more tasks are kept, so that onRefresh can cancel one still in flight.
     */
    private AsyncTask<String, String, String> loadMoreTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.umessage_local_activity_local_comment_list);
        // praseCommentListData dismisses this dialog whatever the response is.
        showCustomProgrssDialog("加载中...");
        // getStringExtra gives null when the extra is absent, and that null is then sent as the
        // store id.
        storeId = getIntent().getStringExtra("id");
        initView();

    }

    private void initView() {
        initTitle();
        tvTitle.setText("评论列表");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("我的评论");
        noCommentTip = (TextView) findViewById(R.id.umessage_local_no_comment);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.umessage_local_bbs_refresh);
        refreshLayout.setColorSchemeResources(R.color.xq_text_blue);
        refreshLayout.setOnRefreshListener(this);
        mList = (LoadMoreListView) findViewById(R.id.local_lv_bbs);
        mAdapter = new LocalNineGridTestAdapter(this, list);
        mList.setAdapter(mAdapter);
        mList.setLoadMoreListen(this);
        findViewById(R.id.local_add_comment_btn).setOnClickListener(this);
        ConstantParameters.getToken();
        // First request: page is 1 and isRefresh is true from the field initializers.
        new GetLocalCommentListTask().execute(storeId, "" + page);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen started for a result that returns
        // RESULT_OK reloads page one, including the publish screen (code 10).
        if (resultCode == Activity.RESULT_OK) {
            showCustomProgrssDialog("");
            isRefresh = true;
            page = 1;
            new GetLocalCommentListTask().execute(storeId, "" + page);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.local_add_comment_btn) {
            Log.e("debuginfo", "登录状态:===" + ConstantParameters.isLogin());
            //是否登录
            if (ConstantParameters.isLogin()) {
                Intent intent = new Intent(this, PublishedActivity.class);
                intent.putExtra("id", storeId);
                storeId = getIntent().getStringExtra("id");
                // Type 2 and request code 10 go to the publish screen; its RESULT_OK is handled in
                // onActivityResult.
                intent.putExtra("type", 2);
                startActivityForResult(intent, 10);
            } else {
                String className = ConstantParameters.getClassname();
                // An empty class name means no login screen was registered, so only a message is
                // shown.
                if (className.isEmpty()) {
                    showMsg("登录入口类没有提供!");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("umessage", "umessage");
                intent.setClassName(this, className);
                startActivity(intent);
            }
        }
        if (id == R.id.public_title_text_right) {
            Log.e("debuginfo", "登录状态:===" + ConstantParameters.isLogin());
            //是否登录
            if (ConstantParameters.isLogin()) {
                Intent intent = new Intent(this, MyCommentListActivity.class);
                intent.putExtra("id", storeId);
                startActivity(intent);
            } else {
                String className = ConstantParameters.getClassname();
                if (className.isEmpty()) {
                    showMsg("登录入口类没有提供!");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("umessage", "umessage");
                    intent.setClassName(this, className);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops the matching progress indicator first, so it never stays spinning on a failed request.
     * Status "1" with a non-empty comment array builds one model per entry. An empty array on page
     * 1 swaps the list for the no-comment tip. Every other outcome (an empty array on a later
     * page, another status, a JSON error, or a null or empty result) steps page back by one when
     * it is above 1. Example: page 2 from loadMore fails, page returns to 1, and the next loadMore
     * asks for page 2 again.
     */
    private void praseCommentListData(String result) {
        hideCustomProgressDialog();
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            mList.onLoadComplete();
        }
        if (result != null && !result.isEmpty()) {
            try {
                JSONObject object = new JSONObject(result);
                String status = JSONUtils.getString(object, "status", "");
                // Status is compared as the string "1"; a missing status reads as "" and goes to
                // the error branch.
                if ("1".equals(status)) {
                    JSONArray jsonArray = JSONUtils.getJSONArray(object, "comment");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int lenth = jsonArray.length();
                        // Recorded only for non-empty pages, so an empty later page leaves the
                        // previous count in place.
                        requestNum = lenth;
                        List<LocalNineGridTestModel> list_t = new ArrayList<LocalNineGridTestModel>();
                        for (int i = 0; i < lenth; i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            LocalNineGridTestModel t = new LocalNineGridTestModel();
                            t.setComment(JSONUtils.getString(obj, "comment", ""));
                            t.setCommentId(JSONUtils.getString(obj, "commentId", ""));
                            t.setUpdateTime(JSONUtils.getString(obj, "updateTime", ""));
                            t.setUserId(JSONUtils.getString(obj, "userId", ""));
                            t.setNickName(JSONUtils.getString(obj, "nickName", ""));
                            String rating = JSONUtils.getString(obj, "rating", "");
                            t.setRating(rating);
                            // Each imglist entry contributes its urls.ORIG_USER string. Entries
                            // without urls or with an empty URL are skipped, and a missing or
                            // empty imglist leaves setUrlList uncalled.
                            JSONArray imgArr = JSONUtils.getJSONArray(obj, "imglist");
                            if (imgArr != null && imgArr.length() > 0) {
                                // This local list shadows the list field and holds only this
                                // comment's image URLs.
                                List<String> list = new ArrayList<String>();
                                for (int j = 0; j < imgArr.length(); j++) {
                                    JSONObject urlObj = imgArr.getJSONObject(j);
                                    JSONObject imgObj = JSONUtils.getJSONObject(urlObj, "urls");
                                    if (imgObj != null) {
                                        String imgurl = JSONUtils.getString(imgObj, "ORIG_USER", "");
                                        Log.e("comment", "imgurl==" + imgurl);
                                        if (!imgurl.isEmpty()) {
                                            list.add(imgurl);
                                        }
                                    }
                                }
                                t.setUrlList(list);
                            }
                            list_t.add(t);
                        }
                        // Shows the list again if an earlier empty first page had hidden it behind
                        // the no-comment tip.
                        if (refreshLayout.getVisibility() == View.GONE) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            noCommentTip.setVisibility(View.GONE);
                        }
                        mAdapter.refreshUi(list_t, isRefresh);
                    } else {
                        if (page == 1) {
                            noCommentTip.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    showMsg("网络错误!");
                }
            } catch (JSONException e) {
                if (page > 1) {
                    page--;
                }
                Log.e("debuginfo", e.toString());
                showMsg("网络错误!");
            }
        } else {
            showMsg("网络错误!");
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void onRefresh() {
        // cancel(false) does not interrupt the request, but a cancelled AsyncTask never reaches
        // onPostExecute, so its page is dropped. The footer is closed here because the parser will
        // not run for it.
        if (loadMoreTask != null) {
            loadMoreTask.cancel(false);
            mList.onLoadComplete();
        }
        loadMoreTask = null;
        isRefresh = true;
        page = 1;
        new GetLocalCommentListTask().execute(storeId, "" + page);
    }

    @Override
    public void loadMore() {
        // Fewer than 10 items in the last page is taken as the end. Example: 7 items closes the
        // footer without a request; 10 items requests page + 1.
        if (requestNum < 10) {
            mList.onLoadComplete();
        } else {
            isRefresh = false;
            page++;
            loadMoreTask = new GetLocalCommentListTask().execute(storeId, "" + page);
        }
    }


    /**
     * Fetches one page through CanyinOkHttpData with params {storeId, page} off the main thread,
     * then hands the raw response string to praseCommentListData.
     */
    private class GetLocalCommentListTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String storeId = params[0];
            String page = params[1];
            return CanyinOkHttpData.getInstance().getLocalCommentList(storeId, page);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            praseCommentListData(s);
        }
    }
}
