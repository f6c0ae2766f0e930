/*
 * Shows the signed-in user's own comments as a paged list and, when there are none, offers a
 * shake-to-discover shop search. onCreate wires the list to UserCommentListAdapter and requests
 * page 1. Each HttpTask response comes back through onSuccess or onException, keyed by task id: id
 * 0 appends a page of UserComment rows, and QUERY_TASK opens a randomly chosen shop. Paging is
 * driven by onScroll, which detaches itself before each request and is re-attached by onSuccess,
 * so only one page request is pending at a time. The ShakeListener is armed only while the empty
 * view is showing, and it is stopped in onPause and onDestroy.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.UserCommentListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.UserComment;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.ShakeListener;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息·我的评价
 */
public class UserCommentsActivity extends BaseActivity implements HttpTaskListener, AbsListView.OnScrollListener, RetryCallback, View.OnClickListener, AdapterView.OnItemClickListener, ShakeListener.OnShakeListener {
   
    private static final String LOG_TAG = "UserComments";

    /**
     * Task id for shake shop searches; list page requests use id 0, and onSuccess branches on this
     * value to tell the two kinds of response apart.
     */
    private static final int QUERY_TASK = 1001;
    /**
     * Holds only the latest list query; shake searches create their own local HttpTask, so
     * cancelTask does not reach them.
     */
    private HttpTask task;

    private ListView mListView;
    /**
     * One-based page number sent as PAGE_NO; onScroll advances it, and nothing decrements it on
     * failure, so onRetry re-requests the page that failed.
     */
    private int pageNo = 1;
    private UserCommentListAdapter mAdapter;

    /**
     * Container for the empty-state view; onResume uses its visibility to decide whether shake
     * detection runs.
     */
    private LinearLayout empty;
    private ShakeListener shakeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_comments);
        setHeadTitle(R.string.my_comment);
        mListView = (ListView) findViewById(R.id.user_commentsList);
        mAdapter = new UserCommentListAdapter(this, mListView, R.layout.usercomment_list_item, this);
        mAdapter.setEmptyString(R.string.empty_search);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        empty = (LinearLayout) findViewById(R.id.ll_empty);
        shakeListener = new ShakeListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        // The initial request for page 1, which also shows the progress dialog.
        executeQueryComments();
    }

    @Override
    protected void cancelTask() {
        if (task != null) {
            task.cancel(true);
        }
    }
    
    /**
     * Builds the request body from the current pageNo and the AccountInfo ids, using empty strings
     * for null ids, and sends it as task id 0; the verify string and SID go both inside the JSON
     * and as separate execute arguments.
     */
    private void executeQueryComments() {
        task = new HttpTask(0, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("AREA_CODE", setting.getString("areacode", "025") );
            json.put("TERMINAL_ID", AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);
            json.put("USER_ID", AccountInfo.userId == null ? "" : AccountInfo.userId);
			json.put("U_ID", AccountInfo.uid==null?"":AccountInfo.uid);
            json.put("PAGE_NO", String.valueOf(pageNo));
            String v = Util.getVerifyString();
            String s = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            json.put("CHECK_KW", v == null ? "" : v);
            json.put("CHECK_SID", s == null ? "" : s);
            task.execute("https://api.example:8080/client/ucListComments", json.toString(), v, s);
            // Only the first page blocks with a progress dialog; later pages load behind the list.
            if (pageNo == 1) {
                showInfoProgressDialog();
            }
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void onDestroy() {
        if (shakeListener != null) {
            shakeListener.stop();
        }
        super.onDestroy();
    }
    
    @Override
    public void changeActivity() {
        // Reissues the list request for the current pageNo without resetting the list.
        executeQueryComments();
    }
    
    protected void onResume() {
        super.onResume();
        // Shake detection only matters on the empty screen, so on resume it is re-armed just when
        // the empty view is visible; onPause stops it again.
        if (empty.getVisibility() == View.VISIBLE) {
            if (shakeListener == null) {
                shakeListener = new ShakeListener(this);
            }
            shakeListener.setOnShakeListener(this);
            shakeListener.start();
        }
        UMengUtil.onEvent(this, "myCommentList");
    }

    @Override
    protected void onPause() {
        if (shakeListener != null) {
            shakeListener.stop();
        }
        super.onPause();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                UMengUtil.onEvent(this, "myCommentListReturn");
                finish();
                break;
            case R.id.btn_empty:
                shakeSearch();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
    
    public void onRetry() {
        // Clears the error flag so the adapter drops its error row, then requests the same pageNo
        // that failed.
        mAdapter.networkError = false;
        mAdapter.notifyDataSetChanged();
        executeQueryComments();
    }
    
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once the adapter reports no more pages, the listener removes itself so no further
        // requests are made.
        if (mAdapter.noMore) {
            mListView.setOnScrollListener(null);
        } else {
            // Fires when the last row is visible, e.g. first 3 + visible 7 == total 10. The
            // listener is removed before the request so repeated scroll callbacks during loading
            // cannot request the same page twice; onSuccess puts it back.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                mListView.setOnScrollListener(null);
                pageNo++;
                executeQueryComments();
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Responses that arrive after finish() are dropped so no views or dialogs are touched on a
        // closing activity.
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        switch (id) {
            case 0:
                try {
                    // Shakes are ignored while list results are handled; only the empty branch
                    // below re-attaches the callback.
                    shakeListener.setOnShakeListener(null);
                    // A response without DATA ends paging; unlike an empty array, it sets the
                    // adapter's empty flag but does not swap in the empty view.
                    if (!jsonObject.has("DATA")) {
                        if (mAdapter.list.size() == 0)
                            mAdapter.empty = true;
                        mAdapter.noMore = true;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                    JSONArray array = jsonObject.getJSONArray("DATA");
                    int len = array.length();
                    if (len == 0) {
                        if (mAdapter.list.size() == 0) {
                            mAdapter.empty = true;
                            mListView.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                            // The empty view is inflated once and kept, so repeated empty
                            // responses do not stack copies.
                            if (empty.getChildCount() == 0) {
                                View view = Util.showEmptySim(this, this, R.string.empty_comment_title, R.string.empty_comment_shake, R.string.shake_btn);
                                ((TextView) view.findViewById(R.id.empty_comment)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.shake_icon, 0, 0, 0);
                                empty.addView(view);
                            }
                            shakeListener.start();
                            shakeListener.setOnShakeListener(this);
                        }
                        mAdapter.noMore = true;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                    // Entries that ModelUtil.readUcComment returns as null are skipped, so the
                    // list can grow by fewer rows than len.
                    for (int i = 0; i < len; i++) {
                        UserComment m = ModelUtil.readUcComment(array.getJSONObject(i));
                        if (m != null) {
                            mAdapter.list.add(m);
                        }
                    }
                    // A page of fewer than 10 rows is taken as the last one; e.g. 7 rows sets
                    // noMore, while exactly 10 keeps paging, and the next request may then come
                    // back empty.
                    if (len < 10) {
                        mAdapter.noMore = true;
                    }
                    mAdapter.notifyDataSetChanged();
                    // Re-attached after every page so the next scroll to the bottom can trigger a
                    // request.
                    mListView.setOnScrollListener(this);
                } catch (JSONException e) {
                    LogUtil.w(LOG_TAG, e.getMessage());
                    // Parse failures are shown like network failures, giving the user the
                    // adapter's retry row.
                    mAdapter.networkError = true;
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case QUERY_TASK:
                try {
					// open a randomly picked shop from the shake search results
					JSONArray array = jsonObject.getJSONArray("DATA");
					// Math.random() is in [0,1), so the cast yields 0..length-1; e.g. length 5 and
					// 0.93 give 4.65, truncated to index 4. An empty array gives index 0, whose
					// lookup throws and lands in the catch.
					int sj = (int) (Math.random() * array.length());
					JSONObject obj = array.getJSONObject(sj);
					Shop shop = ModelUtil.readShop(obj);
					
	                Intent it = new Intent(this, ShopDetailActivity.class);
	                it.putExtra("shopid", shop.id);
	                it.putExtra("shopname", shop.name);
	                it.putExtra("SHOP", shop);
	                startActivity(it);
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, "shake search result unusable: " + e);
					showToast(R.string.empty_search);
					// shakeSearch detached the callback; it is restored here so the user can shake
					// again after a failed pick.
					shakeListener.setOnShakeListener(this);
				}
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        // Any request failure, list or shake, shows the adapter's retry row.
        mAdapter.networkError = true;
        mAdapter.notifyDataSetChanged();
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        try {
            UserComment comm = mAdapter.getItem(position);
            // Passes the tapped comment's shop, text and three sub-scores, plus the signed-in
            // user's name and photo, with FLAG set to comment.
            Intent it = new Intent(this, UserCheckCommActivity.class);
            it.putExtra("shopid", comm.shopId);
            it.putExtra("shopname", comm.ShopName);
            it.putExtra("FLAG", "comment");
            it.putExtra("CONT", comm.cont);
            it.putExtra("USER_NAME", AccountInfo.userName);
            it.putExtra("USER_PHOTO", AccountInfo.userPhoto);  
			it.putExtra("shopgrade", comm.grade);
			it.putExtra("KW",comm.kw );
			it.putExtra("FW",comm.fw );
			it.putExtra("HJ",comm.hj );
            startActivity(it);
        } catch (Exception e) {

        }
    }

    @Override
    public void onShake() {
        shakeSearch();
    }

    private void shakeSearch() {
        // Detached first so more shakes during the request do not start more searches; it is
        // re-attached on a failed pick, by onResume while the empty view is visible, or by a later
        // empty list response.
        shakeListener.setOnShakeListener(null);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A 200 ms vibration acknowledges the shake.
        vibrator.vibrate(200);
        HttpTask task = new HttpTask(QUERY_TASK, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("AREA_CODE", setting.getString("areacode", "025") );
            json.put("MAP_TYPE", "baidu");
            json.put("SCORE_ORDER", "1");
            // Always the first page of results; onSuccess picks one shop from it at random.
            json.put("PAGE_NO", "1");
            String v = Util.getVerifyString();
            String s = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            json.put("CHECK_KW", v == null ? "" : v);
            json.put("CHECK_SID", s == null ? "" : s);
            task.execute("http://api.example:8080/client/newsearchshop", json.toString(), v, s);
            showInfoProgressDialog();
        } catch (Exception e) {
            LogUtil.e("TAG", "err", e);
        }
    }
}
