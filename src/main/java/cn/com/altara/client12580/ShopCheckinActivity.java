/*
 * Shows a paged list of check-ins for the shop passed in the SHOP_DETAIL extra and lets a
 * logged-in user add one. Each page is requested by executeQueryCheckins through an HttpTask with
 * id 0, and onSuccess or onException update the adapter's list and its empty, networkError and
 * noMore flags. Paging runs through the scroll listener: it is detached while a page loads,
 * reattached after a page is added, and onScroll asks for pageNo + 1 once the last row is visible.
 * A login started from the check-in button is remembered in iLoginTypeFlag, so changeActivity
 * opens the check-in screen afterward.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.Checkin_ShopCheckinListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Checkin_ShopCheckin;
import cn.com.altara.client12580.model.ShopDetail;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列出签到信息
 */
public class ShopCheckinActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener, AbsListView.OnScrollListener, RetryCallback {

    private static final String LOG_TAG = "StoreAlliance -> ShopCheckinActivity";

    /**
     * 签到按钮，对应添加签到信息
     */
    private View mBtnCheckin;
    /**
     * 显示签到信息的ListView
     */
    private ListView mListView;
    /**
     * 签到信息的ListView 的Adapter
     */
    private Checkin_ShopCheckinListAdapter mAdapter;
    /**
     * 和服务器交互的任务类
     */
    private HttpTask task;
    /**
     * 店铺详情信息的实体
     */
    private ShopDetail mShopDetail;
    private String shopId;
    /**
     * 需要展示签到的条数
     */
    private String showCount;
    public static final int CHECKIN_DIALOG = 999;

    /**
     * One-based page number sent as PAGE_NO; reset to 1 before a full reload and raised by
     * onScroll.
     */
    private int pageNo = 1;

    /** 登录成功后是否进入签到画面，1 表示进入 */
    private int iLoginTypeFlag = -1;

    /**
     * Request code for the check-in screen; onActivityResult reloads on any RESULT_OK without
     * checking it.
     */
    public static final int REQUEST_CHECKIN = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_checkin);
        initActivityView();
        reSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onEvent(this, "checkinList");
    }
    
    /**
     * 取得启动本Activity的Intent中的参数，并在画面上布置相应的Views。
     */
    private void initActivityView() {
        // The intent must carry SHOP_DETAIL, since its id is read right away.
        mShopDetail = (ShopDetail) getIntent().getSerializableExtra("SHOP_DETAIL");
        showCount = getIntent().getStringExtra("SHOP_COUNT");
        shopId = mShopDetail.id;
        mListView = (ListView) findViewById(R.id.lv_checkins);
        mAdapter = new Checkin_ShopCheckinListAdapter(this, mListView, R.layout.shopcheckin_list_item, this);
        mAdapter.setEmptyString(R.string.check_in_empty_comment);
        mListView.setAdapter(mAdapter);
        mBtnCheckin = findViewById(R.id.btn_check_in);
        mBtnCheckin.setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
    }

    @Override
    protected void cancelTask() {
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * 清空列表并从第一页重新向服务器请求签到信息
     */
    public void reSearch() {
        // Detaching the scroll listener first keeps onScroll from asking for page 2 while the
        // cleared list is being redrawn.
        pageNo = 1;
        mAdapter.empty = false;
        mAdapter.networkError = false;
        mAdapter.noMore = false;
        mAdapter.list.clear();
        mListView.setOnScrollListener(null);
        mAdapter.notifyDataSetInvalidated();
        executeQueryCheckins();
    }

    private void executeQueryCheckins() {
        // Cancels the previous request so that only the newest page query is in flight.
        if (this.task != null) {
            task.cancel(true);
        }
        // Id 0 tags this query; onSuccess and onException ignore other ids.
        task = new HttpTask(0, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("AREA_CODE", setting.getString("areacode", "025"));
            json.put("SHOP_ID", shopId);
            json.put("PAGE_NO", String.valueOf(pageNo));
            // The verify string and stored SID go into the JSON body, with null sent as an empty
            // string, and also to the task as extra parameters.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            json.put("CHECK_KW", kw == null ? "" : kw);
            json.put("CHECK_SID",sid==null ? "" :sid);
            String url = "https://hi.service.example:8080/client/shopCheckinList";
            task.execute(new String[] { url, json.toString(), kw, sid });
            // Only the first page shows the blocking progress dialog; later pages load while the
            // list stays usable.
            if (pageNo == 1) {
                showInfoProgressDialog();
            }
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, "JSONException:" + e.getMessage());
        }
    }

    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        // Skips adapter updates once the activity is finishing.
        if (!isFinishing() && id == 0) {
            mAdapter.networkError = true;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        hideInfoProgressDialog();
        if (!isFinishing() && id == 0) {
            try {
                int totalComments = jsonObject.getInt("TOTAL_NUM");
                JSONArray array = jsonObject.getJSONArray("DATA");
                int len = array.length();
                // An empty page ends paging. The list is marked empty only if nothing was loaded
                // before, and the early return leaves the scroll listener detached.
                if (len == 0) {
                    if (mAdapter.list.size() == 0) {
                        mAdapter.empty = true;
                    }
                    mAdapter.noMore = true;
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                for (int i = 0; i < len; i++) {
                    Checkin_ShopCheckin checkin = ModelUtil.readCheckin_ShopCheckin(array.getJSONObject(i));
                    if (checkin != null) {
                        mAdapter.list.add(checkin);
                    }
                }
                // The code treats ten rows as a full page, so a shorter page is the last. A full
                // page is also the last when TOTAL_NUM is no larger than its length, e.g.
                // TOTAL_NUM 10 with 10 rows. With TOTAL_NUM 25, pages give 10, 10, then 5, and the
                // 5 sets noMore.
                if (len < 10) {
                    mAdapter.noMore = true;
                } else if (len >= totalComments) {
                    mAdapter.noMore = true;
                }
                mAdapter.notifyDataSetChanged();
                // Reattaching here lets the next scroll to the end trigger the following page.
                mListView.setOnScrollListener(this);
            } catch (JSONException e) {
                LogUtil.w(LOG_TAG, e.getMessage());
                mAdapter.networkError = true;
                mAdapter.notifyDataSetChanged();
            }
            // After the first page, the top entry is flagged isowner.
            if (pageNo == 1 && !mAdapter.empty && !mAdapter.list.isEmpty()) {
                mAdapter.list.get(0).isowner = true;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mAdapter.noMore) {
            mListView.setOnScrollListener(null);
        } else {
            // The end is reached when the last visible row is the last row, e.g. first 5 plus 6
            // visible equals 11 total. The listener is detached before loading, so further scroll
            // events cannot start duplicate requests.
            int lastItem = firstVisibleItem + visibleItemCount;
            if (lastItem == totalItemCount) {
                mListView.setOnScrollListener(null);
                pageNo = pageNo + 1;
                UMengUtil.onEvent(this, "checkinListLoad");
                executeQueryCheckins();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_return:
            UMengUtil.onEvent(this, "checkinListReturn");
            finish();
            break;
        case R.id.btn_check_in:
            /*
             * 记录顾客在本店查看签到信息的连接点击量
             */
            UMengUtil.onEvent(this, "checkinListCi");
            if (isLogon()) {
                // A logged-in user without a terminal id is asked to bind a phone instead of
                // checking in.
                if ((AccountInfo.terminalId == null) || (AccountInfo.terminalId.length() == 0)) {
                    showDialog(DIALOG_BIND_PHONE);
                    return;
                }
                Intent intent = new Intent(this, ShopCheckinCommentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("SHOP_DETAIL", mShopDetail);
                intent.putExtra("SHOP_COUNT", showCount);
                startActivityForResult(intent, REQUEST_CHECKIN);
            } else {
                // The flag tells changeActivity to open the check-in screen once this login
                // succeeds.
                doLogin();
                iLoginTypeFlag = 1 ;
            }
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    /**
     * 上个画面返回后的处理，签到后，刷新数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String noticeContent = data.getStringExtra("noticeContent");
                if (!TextUtils.isEmpty(noticeContent)) {
                }
            }
            // Reloads from page one after a successful check-in, resetting the same state as
            // reSearch.
            pageNo = 1;
            mAdapter.empty = false;
            mAdapter.networkError = false;
            mAdapter.noMore = false;
            mAdapter.list.clear();
            mListView.setOnScrollListener(null);
            mAdapter.notifyDataSetChanged();
            executeQueryCheckins();
        }
    }
    
    /**
     * 登录后被调用；若是点击签到按钮触发的登录，则进入签到画面。
     */
    @Override
    public void changeActivity() {
        if (iLoginTypeFlag == 1) {
            Intent intent = new Intent(this, ShopCheckinCommentActivity.class);
            intent.putExtra("SHOP_DETAIL", mShopDetail);
            intent.putExtra("SHOP_COUNT", showCount);
            startActivityForResult(intent, REQUEST_CHECKIN);
            // Cleared so that later logins fall back to the base behaviour.
            iLoginTypeFlag = -1 ;
        } else {
            super.changeActivity();
        }
    }

    /**
     * 取消登录时，被调用。
     */
    @Override
    public void onLoginCancel() {

    }
    
    @Override
    public void onRetry() {
        mAdapter.networkError = false;
        mAdapter.notifyDataSetChanged();
        executeQueryCheckins();
    }
    
    
    @Override
    public void onRestart() {
        // Clears a stale error state when returning to the screen, without requesting data.
        mAdapter.networkError = false;
        mAdapter.notifyDataSetChanged();
        super.onRestart();
    }
}
