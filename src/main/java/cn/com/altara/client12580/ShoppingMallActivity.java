/*
 * Shows the mall home page as a two-column grid: it first loads the whole index list, then appends
 * pages of recommended goods as the user scrolls to the end, and it keeps a cart-count badge up to
 * date. Three HttpTask requests share this activity as their listener, and onSuccess and
 * onException tell them apart by the task id each was created with. The index request starts in
 * onCreate, the cart count on every onResume, and the recommendation search from
 * onLoadMoreRequested. Each request cancels its own previous task before starting, and onDestroy
 * cancels all three. pageNo is raised by onLoadMoreRequested and lowered or reset on the search
 * failure paths.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.HeaderSpanSizeLookupShoppingMall;
import cn.com.altara.client12580.adapter.ShoppingMallListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.IndexGoodsModel;
import cn.com.altara.client12580.model.ShoppingMallListItemModel;
import cn.com.altara.client12580.model.ShoppingMallVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.GridSpacingItemDecoration;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城页面
 *
 */
public class ShoppingMallActivity extends BaseActivity implements EndlessRecyclerViewAdapter.RequestToLoadMoreListener, HttpTaskListener, View.OnClickListener {

    public static final String TAG = "ShoppingMallActivity";

    private RecyclerView mRecyclerView;

    private GridLayoutManager mGridLayoutManager;// recyclerView使用GridLayoutManager布局管理器

    /**
     * Backing list shared by reference with ShoppingMallListAdapter; the index response clears and
     * refills it in place so the adapter sees the new items.
     */
    private List<ShoppingMallListItemModel> list;

    private ShoppingMallListAdapter adapter;
    /**
     * The wrapper calls onLoadMoreRequested when the end is reached; onDataReady(true) or
     * stopAppending ends each loading round.
     */
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;//上拉加载更多的适配器

    /**
     * The three task ids must stay distinct, because the switch statements in onSuccess and
     * onException route responses by id alone.
     */
    private final int TASK_REQUEST_JSON = 1;//请求获得整个商城首页数据的TASK ID
    private static final int TASK_SEARCH  = 0;//请求获得其他商品数据的TASK ID
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Each task field keeps the latest request of its kind so that a repeat request or onDestroy
     * can cancel it.
     */
    private HttpTask task;
    private HttpTask searchTask;
    private HttpTask mCartNumTask;
    private static final int GET_NUM_TASK = 3;
    private TextView tvShoppingCartNum;
    /**
     * Pixel size captured from the layout, so the badge can go back to its original size after
     * switching to the smaller size used for counts over 99.
     */
    private float cartNumTextSize;
    private ImageView imgTop;
    /**
     * Page 0 is the index list; the first load-more request sends page 1.
     */
    private int pageNo = 0;
    /**
     * Collects every batch of goods appended by search responses.
     */
    private List<ShoppingMallListItemModel> goodsList = new ArrayList<ShoppingMallListItemModel>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall);
        // Views and adapters must exist before requestJson, because its response writes into list
        // and the endless adapter.
        initViews();
        showInfoProgressDialog();
        requestJson();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, so the badge refreshes after returning from the cart or login
        // screens.
        getCartNum();
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mGridLayoutManager = new GridLayoutManager(this, 2);
        list = new ArrayList<ShoppingMallListItemModel>();
        adapter = new ShoppingMallListAdapter(list, this);
        // The span lookup needs the adapter, so the adapter is built first; the lookup decides per
        // item whether it spans both columns.
        mGridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookupShoppingMall(mGridLayoutManager, adapter));
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this, adapter, this);
        mRecyclerView.setAdapter(endlessRecyclerViewAdapter);
        // 8 dp converted to pixels for the gaps between the two columns, with edges included.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, Util.dip2px(this, 8), true));
        findViewById(R.id.llReturn).setOnClickListener(this);
        findViewById(R.id.llCate).setOnClickListener(this);
        findViewById(R.id.llShoppingCart).setOnClickListener(this);
        // Only the layout is used; pull-to-refresh stays disabled.
        mSwipeRefreshLayout.setEnabled(false);
        tvShoppingCartNum = (TextView) findViewById(R.id.tvShoppingCartNum);
        cartNumTextSize = tvShoppingCartNum.getTextSize();

        imgTop = (ImageView) findViewById(R.id.go_top);
        imgTop.setOnClickListener(this); //返回顶部
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: if the first visible item is 0, the top button fades out; if it is 5
                // and the button is hidden, it fades in and a hide message is queued for 3000 ms
                // later. removeMessages drops any earlier pending hide, so the timer restarts on
                // each reappearance.
                int position = mGridLayoutManager.findFirstVisibleItemPosition();
                if(position == 0){
                    if (imgTop.getVisibility() == View.VISIBLE) {
                        imgTop.startAnimation(Util.getFadeOutAnimation(false));
                        imgTop.setVisibility(View.GONE);
                    }
                }else {//出现TOP图标
                    if (imgTop.getVisibility() == View.GONE) {
                        imgTop.startAnimation(Util.getFadeInAnimation(false));
                        imgTop.setVisibility(View.VISIBLE);
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 3000);
                    }
                }

            }
        });
    }

    /**
     * 请求商城首页需要的列表json
     */
    private void requestJson(){
        // Cancelling the previous index task keeps only the latest request alive.
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(TASK_REQUEST_JSON, this);
        JSONObject json = new JSONObject();
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        // Before Honeycomb, execute is called directly. From Honeycomb on, the thread pool
        // executor lets this task run alongside the other requests instead of queuing serially.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Parameters are the endpoint, the JSON body (empty here), the verify string and the
            // stored SID (empty string if none is saved).
            task.execute("http://shop.example:8080/client_new/v1/index/MallIndex", json.toString(), kw, sid);
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://shop.example:8080/client_new/v1/index/MallIndex", json.toString(), kw, sid);
        }
    }

    /**
     * 提交获取购物车数量
     */
    private void getCartNum(){
        if (mCartNumTask != null) {
            mCartNumTask.cancel(true);
        }
        mCartNumTask = new HttpTask(GET_NUM_TASK, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        // 创建json对象，并添加固定的参数
        JSONObject json = new JSONObject();
        try {
            // If put fails, the error is logged and the request is still sent with whatever the
            // JSON object holds.
            json.put("userId", AccountInfo.mallUserId);
        } catch (Exception e) {
            LogUtil.e(TAG, "getCartNum", e);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mCartNumTask.execute("http://shop.example:8080/client_new/v1/cart/getDataCount", json.toString(), kw, sid);
        } else {
            mCartNumTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://shop.example:8080/client_new/v1/cart/getDataCount", json.toString(), kw, sid);
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.llReturn: //返回
                finish();
                break;
            case R.id.llShoppingCart: //购物车
                // The cart needs a logged-in user; otherwise the login screen opens instead.
                // REORDER_TO_FRONT brings an existing cart activity forward rather than stacking a
                // new one.
                if (AccountInfo.isLogon) {
                    intent = new Intent();
                    intent.setClass(this, ShoppingCartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.llCate: //商品分类
                intent = new Intent();
                intent.setClass(this, ShoppingMallFilterActivity.class);
                startActivity(intent);
                break;
            case R.id.go_top:
                // Jumping to position 0 lets the scroll listener hide the top button.
                mRecyclerView.scrollToPosition(0);
                break;
        }

    }

    /**
     * 请求搜索TASK
     */
    private void doSearch() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = new HttpTask(TASK_SEARCH, this);
        JSONObject json = new JSONObject();
        try {
            // The page number is sent as a string.
            json.put("page", String.valueOf(pageNo));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            // 1、申请搜索
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                searchTask.execute("http://shop.example:8080/client_new/v1/goods/getRecommendGoods",
                        json.toString(), kw, sid);
            } else {
                searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://shop.example:8080/client_new/v1/goods/getRecommendGoods",
                        json.toString(), kw, sid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onLoadMoreRequested(View header) {
        // Paging is requested only when the list has items and the first row is scrolled off
        // screen. For example, a short index list that still shows row 0 triggers no request and
        // leaves pageNo unchanged. pageNo is raised before the request, and onException rolls it
        // back if the request fails.
        if(adapter != null && adapter.getItemCount() > 0){
            if(mGridLayoutManager.findFirstVisibleItemPosition() != 0){
                header.setVisibility(View.VISIBLE);
                pageNo++;
                doSearch();
            }

        }

    }

    @Override
    public void onSuccess(int id, JSONObject json) {
        switch (id){
            case TASK_REQUEST_JSON:
                hideInfoProgressDialog();
                try{
                    // Gson maps the whole response onto ShoppingMallVo, and its DATA replaces the
                    // list. If parsing fails, the error is logged, the list keeps its contents and
                    // onDataReady is not called.
                    ShoppingMallVo shoppingMallVo = new Gson().fromJson(json.toString(), ShoppingMallVo.class);
                    list.clear();
                    list.addAll(shoppingMallVo.getDATA());

                    endlessRecyclerViewAdapter.onDataReady(true);
                } catch (Exception e){
                    LogUtil.e(TAG, "setUpTempData", e);
                }
                break;
            case TASK_SEARCH:
                // A search result that arrives while the list is empty is ignored, and paging
                // restarts from 0.
                if (adapter.getItemCount() == 0) {
                    pageNo = 0;
                    return;
                }
                // Any flag other than "00-00" goes through onException, which rolls back pageNo
                // and stops appending.
                if (!"00-00".equals(json.optString("flag"))) {
                    onException(id);
                    return;
                }

                JSONArray array = json.optJSONArray("datas");
                //首先判断是否有数据
                if (array != null) {
                    // A missing or empty datas array stops further load-more requests.
                    int length = array.length();
                    if (length > 0) {
                        List<ShoppingMallListItemModel> goodsListTemp = new ArrayList<ShoppingMallListItemModel>();
                        for (int i = 0; i < length; i++) {
                            // Entries that ModelUtil cannot read come back null and are skipped;
                            // each readable one is wrapped as a GOODS item.
                            IndexGoodsModel shop = ModelUtil.readShoppingMallGoods(array.optJSONObject(i));
                            if (shop != null) {
                                ShoppingMallListItemModel model = new ShoppingMallListItemModel();
                                model.setTYPE("GOODS");
                                model.setGoodsModel(shop);
                                goodsListTemp.add(model);
                            }
                        }

                        if(adapter.getItemCount() > 0){
                            // On the first page only, if the list does not yet end in goods, an
                            // ALERT row is put in front of the batch. setGoodStartPos receives the
                            // current count, which is the position the alert will take. Example: 7
                            // index items, last not GOODS, pageNo 1: the alert lands at 7 and
                            // goods start at 8.
                            if(!"GOODS".equals(adapter.getList().get(adapter.getItemCount() - 1).getTYPE())){//判断列表最后一项是否已是商品
                                if(pageNo == 1){
                                    //加上之前没有商品的提示
                                    ShoppingMallListItemModel modelAlert = new ShoppingMallListItemModel();
                                    modelAlert.setTYPE("ALERT");
                                    goodsListTemp.add(0, modelAlert);
                                    adapter.setGoodStartPos(adapter.getItemCount());
                                }
                            }
                            goodsList.addAll(goodsListTemp);
                            adapter.appendItems(goodsListTemp);
                            endlessRecyclerViewAdapter.onDataReady(true);
                        }

                    } else {
                        endlessRecyclerViewAdapter.stopAppending();
                    }
                } else {
                    endlessRecyclerViewAdapter.stopAppending();
                }
                break;
            case GET_NUM_TASK:
                // Cart count succeeds on flag "0", with the count as a string in msg.data.
                // Example: "150" shows "99+" at 10 sp; "12" shows "12" at the original pixel size;
                // "0" or empty hides the badge.
                if ("0".equals(json.optString("flag"))) {
                    JSONObject body = json.optJSONObject("msg");
                    if (body != null) {
                        String data = body.optString("data");
                        if (!Util.isEmpty(data) && !"0".equals(data)) {
                            int num = Integer.valueOf(data);
                            tvShoppingCartNum.setText(num > 99 ? "99+" : data);
                            tvShoppingCartNum.setVisibility(View.VISIBLE);
                            if (num > 99) tvShoppingCartNum.setTextSize(10);
                            else tvShoppingCartNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, cartNumTextSize);
                        }  else {
                            tvShoppingCartNum.setVisibility(View.INVISIBLE);
                        }
                    }
                }else {
                    tvShoppingCartNum.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public void onException(int id) {
        switch (id){
            case TASK_REQUEST_JSON:
                hideInfoProgressDialog();
                break;
            case TASK_SEARCH:
                // Rolling back lets the next scroll retry the same page; pageNo never drops below
                // 0.
                if (pageNo > 0) {
                    pageNo--;
                }
                endlessRecyclerViewAdapter.stopAppending();
                break;
            case GET_NUM_TASK:
                tvShoppingCartNum.setVisibility(View.INVISIBLE);
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Pending hide messages are removed and running requests cancelled before the activity
        // goes away, so neither acts on destroyed views.
        handler.removeCallbacksAndMessages(null);
        if (task != null) {
            task.cancel(true);
        }
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        if (mCartNumTask != null) {
            mCartNumTask.cancel(true);
        }
        super.onDestroy();
    }
    /**
     * Created on the main thread, so messages run there. Message 1 is the delayed hide queued when
     * the top button appears; it fades the button out if it is still visible.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (imgTop.getVisibility() == View.VISIBLE) {
                    imgTop.startAnimation(Util.getFadeOutAnimation(false));
                    imgTop.setVisibility(View.GONE);
                }
            }
        }
    };
}
