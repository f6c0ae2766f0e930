/*
 * Shows a paged grid of goods for the ids passed as a JSON array in ARRAYID, filtered by the TYPE
 * extra. The screen closes at once if either extra is missing, empty or unparsable. doSearch posts
 * a page request. onSuccess resets every loading, empty and error panel, then appends parsed goods
 * to mGoodsList, which the adapter shares. It re-attaches the scroll listener only after a full
 * page of ten, and onScroll fetches the next page at the grid's end when no request is in flight.
 * onException shows a full error panel when nothing is loaded, or an inline load-more error
 * otherwise. Both retry buttons lead through onRetry back to doSearch for the same page.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.MyGiftSupportB2cListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGiftSupportB2cListActivity extends BaseActivity implements HttpTaskListener, RetryCallback, AdapterView.OnItemClickListener,AbsListView.OnScrollListener {
    private static final String LOG_TAG = "MyGiftSupportB2cListActivity";
    private static final int TASK_SUPPORT_LIST = 1;
    private HttpTask httpTask;
    private GridView mGoodsGridview;
    private JSONArray arrayId;
    private String type;
    private MyGiftSupportB2cListAdapter supportB2cListAdapter;
    private List<Good> mGoodsList;
    /**
     * One-based page number, advanced only after a non-empty successful page.
     */
    private int pageNo = 1;
    /**
     * Cleared at the start of every response and set again only when a full page arrives. This
     * decides whether onScroll keeps listening.
     */
    protected boolean hasNextPage = true;
    /**
     * True while a request is in flight, so onScroll cannot start a second one.
     */
    protected boolean isLoading = true;
    private LinearLayout loadingErrorItem;
    /**
     * These flags mirror the visibility of their matching panels and are written together with
     * them.
     */
    private boolean movieGetFail = false;
    private LinearLayout loadingEmpty;
    private boolean movieGetNull = false;
    private LinearLayout loadingItem;
    private LinearLayout loadingMoreErrorItem;
    private boolean movieGetMoreFail = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_gift_list);
        initUI();
        setData();
    }

    private void initUI() {
        mGoodsGridview = (GridView) findViewById(R.id.goods_gridview);
        // Taps on grid cells are handled by onItemClick.
        mGoodsGridview.setOnItemClickListener(this);
        loadingErrorItem = (LinearLayout)findViewById(R.id.loading_error_item);
        loadingEmpty = (LinearLayout)findViewById(R.id.loading_empty);
        loadingItem = (LinearLayout)findViewById(R.id.loading_item);
        loadingMoreErrorItem = (LinearLayout)findViewById(R.id.loading_more_error_item);
        ((TextView)findViewById(R.id.tv_text)).setText(R.string.empty_search);
        // Both retry buttons are routed to this class's onClick, which sends them to onRetry.
        findViewById(R.id.btn_retry).setOnClickListener(this);
        findViewById(R.id.btn_retry_more_movie).setOnClickListener(this);
    }

    private void setData() {
        try {
            // A missing or malformed extra throws here, and the catch below closes the screen.
            arrayId = new JSONArray(getIntent().getStringExtra("ARRAYID"));
            type = getIntent().getStringExtra("TYPE");
            if (arrayId == null || arrayId.length() == 0 || Util.isEmpty(type)) {
                finish();
                return;
            }

            setHeadTitle("购物列表");
            mGoodsList = new ArrayList<Good>();
            supportB2cListAdapter = new MyGiftSupportB2cListAdapter(this, mGoodsList);
            mGoodsGridview.setAdapter(supportB2cListAdapter);
            doSearch();
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "setData()", e);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
            case R.id.btn_retry_more_movie:{
                onRetry();
                break;
            }
            default: {
                // Any other clicked id is handled by the base activity.
                super.onClick(v);
            }
        }
    }

    private void doSearch() {
        try {
            // Marked as loading before the request is built, so the scroll handler stays idle
            // meanwhile.
            isLoading = true;
            if (pageNo == 1) {
                showInfoProgressDialog();
            }
            if(httpTask != null){
                httpTask.cancel(true);
            }
            httpTask = new HttpTask(TASK_SUPPORT_LIST, this);
            JSONObject jsonObject = new JSONObject();
            // The ids go into the request body as a nested JSON array.
            jsonObject.put("goodsIds", arrayId);
            jsonObject.put("type", type);
            jsonObject.put("page", pageNo);
            jsonObject.put("pageSize", 10);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            httpTask.execute("https://gift.example:8080/client_new/v1/giftVoucher/getVoucherGoodsList", jsonObject.toString(), kw, sid);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "doSearch()", e);
            hideInfoProgressDialog();
            isLoading = false;
            onException(TASK_SUPPORT_LIST);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        if (isFinishing()) {
            return ;
        }
        // Every response first hides all status panels, clears their flags and clears hasNextPage.
        // The screen then reflects only this response.
        hideInfoProgressDialog();
        isLoading = false;
        movieGetFail =false;
        loadingErrorItem.setVisibility(View.GONE);
        movieGetNull =false;
        loadingEmpty.setVisibility(View.GONE);
        loadingItem.setVisibility(View.GONE);
        movieGetMoreFail = false;
        loadingMoreErrorItem.setVisibility(View.GONE);
        hasNextPage = false;
        switch (id) {
            case TASK_SUPPORT_LIST: {
                try {
                    String flag = jsonObject.optString("flag");
                    if ("00-00".equals(flag)) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null && array.length() != 0) {
                            paresJSON(array);
                            // Example: 10 items set hasNextPage and re-attach the listener, and
                            // pageNo goes from 1 to 2. With 9 items paging stops and the listener
                            // stays detached.
                            if (array.length() <10) {
                                hasNextPage = false;
                            }else{
                                hasNextPage = true;
                                mGoodsGridview.setOnScrollListener(this);
                            }
                            pageNo++;
                        } else {
                            // An empty page after earlier items ends paging quietly; the empty
                            // panel appears only when nothing was ever loaded.
                            if (mGoodsList.size()==0){
                                movieGetNull = true;
                                loadingEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                        supportB2cListAdapter.notifyDataSetChanged();
                        
                    } else {
                        // On any other flag a server message is shown as a toast if present.
                        // Without one, onException shows the generic failure and its error panel.
                        String msg = jsonObject.optString("msg");
                        if (Util.isEmpty(msg)) {
                            onException(id);
                        } else {
                            showToast(msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSuccess()", e);
                    // A parse failure inside the response is reported the same way as a network
                    // failure.
                    onException(id);
                }
                break;
            }

            default: {
            }
        }
    }

    /**
     * Appends to mGoodsList, the same list the adapter was given, so notifying the adapter redraws
     * the grid with all pages so far. A bad element stops the loop but keeps the items already
     * added.
     */
    private void paresJSON(JSONArray array) {
        try {                
            int len = array.length();
            Good mGood;
            for (int i = 0; i < len; i++) {
                mGood = ModelUtil.paresGoods(array.getJSONObject(i));
                mGoodsList.add(mGood);
            }
            supportB2cListAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG,"paresJSON()",e);
        }
    }
    
    @Override
    public void onException(int id) {
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        showToast("礼金券支持的购物列表获取失败，请稍后重试");
        isLoading = false;
        // The panel depends on what is already loaded. An empty list gets the full-screen error;
        // otherwise the inline load-more error appears and the loaded goods stay visible.
        if (mGoodsList.size() == 0) {
            movieGetFail = true;
            loadingErrorItem.setVisibility(View.VISIBLE);
            movieGetMoreFail = false;
            loadingMoreErrorItem.setVisibility(View.GONE);
        } else {
            movieGetMoreFail = true;
            loadingMoreErrorItem.setVisibility(View.VISIBLE);
            movieGetFail = false;
            loadingErrorItem.setVisibility(View.GONE);
        }
        loadingItem.setVisibility(View.GONE);
        movieGetNull = false;
        loadingEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onRetry() {
        // Clears the loading flag before requesting again; pageNo is unchanged, so the failed page
        // is fetched again.
        isLoading = false;
        doSearch();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        try {
            // With no next page the listener is removed, so later scrolling costs nothing.
            if(!hasNextPage) {
                LogUtil.e("MyGiftSupportB2cListActivity", "onScroll1");
                mGoodsGridview.setOnScrollListener(null);
            } else if  ((firstVisibleItem + visibleItemCount == totalItemCount)) {
                LogUtil.e("MyGiftSupportB2cListActivity", "onScroll2");
                if(!isLoading) {
                    // Shows the loading footer and detaches the listener before requesting.
                    // Repeated scroll callbacks then cannot queue more pages, and onSuccess
                    // re-attaches the listener only after a full page.
                    loadingItem.setVisibility(View.VISIBLE);
                    mGoodsGridview.setOnScrollListener(null);
                    doSearch();
                }
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG,"onScroll()",e);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes mGoodsList directly; an out-of-range position is caught and
            // logged instead of opening a screen.
            Good good = mGoodsList.get(position);
            // Marks the chosen Good before it is put into the Intent for the detail screen.
            good.source = "list";
            good.remark = "list";
            Intent intent = new Intent(this, B2CDetailActivity.class);
            intent.putExtra("GOOD", good);
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG,"onItemClick()",e);
        }

    }
}
