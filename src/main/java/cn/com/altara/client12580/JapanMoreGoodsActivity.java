/*
 * Shows one store's goods in a two-column grid and pages them from a goods-list service, with
 * pull-to-refresh, endless loading, a category drawer and sort choices. Each reload or page
 * request goes through doSearch, which sends storeId, shelfId, pageNo, pageSize and sortOrder.
 * HttpTask calls back onSuccess or onException with the task id. The shared pageNo decides whether
 * a response replaces the list (page 1) or is appended, and which empty or error view is shown.
 * Category picks, sort picks, refresh and the sale-first tab all reset pageNo to 1 before
 * searching.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.JapanCateListAdapter;
import cn.com.altara.client12580.adapter.JapanGoodsMoreListAdapter;
import cn.com.altara.client12580.adapter.JapanMoreGoodsHeaderSpanSizeLookup;
import cn.com.altara.client12580.interfacepackage.MenuOperate;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.JapanTitleBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ListFilterOnItemClickListener;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ListFilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, refresh, load-more, menu and drawer-list listener, so the callbacks below
 * share the fields directly.
 */
public class JapanMoreGoodsActivity extends BaseActivity implements HttpTaskListener, SwipeRefreshLayout.OnRefreshListener,EndlessRecyclerViewAdapter.RequestToLoadMoreListener,MenuOperate,AdapterView.OnItemClickListener {
    public static final String TAG = "JapanMoreGoodsActivity";
    private MenuOperate menuOperate;
    private LinearLayout llCateLayout;
    private ListView lvCate;
    private JapanCateListAdapter mJapanCateListAdapter;
    private List<FilterBean> cateList;
    private List<FilterBean> sortList;

    /**
     * Backing list shared with adapter: onSuccess mutates it in place and then notifies, so it
     * must never be replaced by a new list.
     */
    protected List<Good> goodList;
    private JapanGoodsMoreListAdapter adapter;
    private RecyclerView recycler;
    private TextView tvSaleFirst;
    private ListFilterPopupWindow filterPopupCate;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView imgGotop;
    private LinearLayout llErrorView;
    private LinearLayout llEmptyView;
    private RelativeLayout rrEmptyErrorView;
    private GridLayoutManager mLayoutManager;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    private String shelfId;
    private String storeId;
    private List<JapanTitleBean> titleBeanList;
    private DrawerLayout mDrawerLayout;
    /**
     * Request id passed to HttpTask and matched in onSuccess to pick the handler.
     */
    private static final int TASK_SEARCH = 0;
    private HttpTask searchTask;
    private final int WHAT_DO_GONE = 2;
    /**
     * One-based page to fetch next. It is set to 1 on each reset and incremented only after a
     * non-empty page arrives.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sort id sent as "order". "0" is the default sale-first order; the popup entries use "2" and
     * "1".
     */
    private String sortOrder = "0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_japan_more_goods);
        initViews();
        shelfId=getIntent().getStringExtra("shelfId");
        storeId=getIntent().getStringExtra("storeId");
        titleBeanList= (List<JapanTitleBean>) getIntent().getSerializableExtra("titleList");
        // Registers this activity as its own MenuOperate, so getMenuOperate returns this after
        // creation.
        setMenuOperate(this);
        mDrawerLayout.closeDrawers();
        // Needs shelfId from the intent first, because it marks the matching category as selected.
        setUpCateData();
        showInfoProgressDialog();
        doSearch();
    }

    /**
     * Wires the views and listeners and builds the grid: the adapter wraps goodList, and the
     * endless adapter wraps that to add a load-more footer.
     */
    private void initViews(){
        tvSaleFirst= (TextView)findViewById(R.id.txtSaleFirst);
        tvSaleFirst.setOnClickListener(this);
        imgGotop=(ImageView)findViewById(R.id.imgGoTop);
        imgGotop.setOnClickListener(this);
        this.findViewById(R.id.btn_retry).setOnClickListener(this);
        swipeRefresh=(SwipeRefreshLayout)findViewById(R.id.srlRefresh);
        recycler= (RecyclerView)findViewById(R.id.recycler_view);
        lvCate = (ListView) findViewById(R.id.lvCate);

        rrEmptyErrorView=(RelativeLayout)findViewById(R.id.rrEmptyErrorView);
        llEmptyView=(LinearLayout)findViewById(R.id.llEmptyLayout);
        llErrorView=(LinearLayout)findViewById(R.id.llErrorView);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        llCateLayout = (LinearLayout) findViewById(R.id.llCateLayout);

        findViewById(R.id.ll_menu).setOnClickListener(this);
        findViewById(R.id.llReturn).setOnClickListener(this);
        findViewById(R.id.rlSearchLayout).setOnClickListener(this);


        swipeRefresh.setVisibility(View.VISIBLE);
        rrEmptyErrorView.setVisibility(View.GONE);
        filterPopupCate=(ListFilterPopupWindow) findViewById(R.id.filter_cate);
        goodList=new ArrayList<Good>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        adapter=new JapanGoodsMoreListAdapter(goodList, JapanMoreGoodsActivity.this);
        mLayoutManager = new GridLayoutManager(JapanMoreGoodsActivity.this, 2);
        // The span lookup gets the adapter, so some positions (e.g. a header) can take a different
        // number of the 2 columns.
        mLayoutManager.setSpanSizeLookup(new JapanMoreGoodsHeaderSpanSizeLookup(mLayoutManager, adapter));
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycler.setLayoutManager(mLayoutManager);
        recycler.setHasFixedSize(true);
        // The recycler gets the endless wrapper, not adapter itself, so the footer can ask this
        // activity for more via onLoadMoreRequested.
        endlessRecyclerViewAdapter=new EndlessRecyclerViewAdapter(JapanMoreGoodsActivity.this,adapter,this);
        recycler.setAdapter(endlessRecyclerViewAdapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolled to the top (position 0) hides the go-top button. Any other position
                // shows it and restarts a 3000 ms hide timer.
                int position=mLayoutManager.findFirstVisibleItemPosition();
                if(position==0){
                    if(imgGotop.getVisibility()==View.VISIBLE){
                        imgGotop.startAnimation(Util.getFadeOutAnimation());
                        imgGotop.setVisibility(View.GONE);
                    }
                }else{
                    if(imgGotop.getVisibility()==View.GONE) {
                        imgGotop.startAnimation(Util.getFadeInAnimation());
                    }
                    imgGotop.setVisibility(View.VISIBLE);
                    // Removing the pending message first means the button hides only 3 seconds
                    // after the last scroll, not after the first.
                    handler.removeMessages(WHAT_DO_GONE);
                    handler.sendEmptyMessageDelayed(WHAT_DO_GONE,3000);
                }
            }


        });
        initPop();
        // Starts with the sale-first tab red, matching the default sortOrder "0".
        tvSaleFirst.setTextColor(getResources().getColor(R.color.red_ff4400));
    }
    /**
     * Fills the filter popup with two sort entries, ids "2" and "1", none of them preselected.
     */
    private void initPop()
    {
        sortList=new ArrayList<FilterBean>();
        FilterBean bean1=new FilterBean();
        bean1.setSelect(false);bean1.setId("2");bean1.setName("价格从高到低");
        FilterBean bean2=new FilterBean();
        bean2.setSelect(false);bean2.setId("1");bean2.setName("价格从低到高");
        sortList.add(bean1);sortList.add(bean2);
        filterPopupCate.setDataWithNoSelected(sortList);
        filterPopupCate.setAnimationStyle(R.style.popupwindow_anim_right_style);
        filterPopupCate.setDefaultText("筛选");

        filterPopupCate.setonItemClickListener(new ListFilterOnItemClickListener() {
            @Override
            public void onItemClick(FilterBean selectBean) {
                String regionString = selectBean.getId();
                // Picking the order already in use sends no request, but the highlight below is
                // still applied.
                if (!sortOrder.equals(regionString)) {
                    sortOrder = selectBean.getId();
                    showInfoProgressDialog();
                    pageNo = 1;

                    doSearch();
                }
                // Moves the red highlight from the sale-first tab to the popup title.
                filterPopupCate.setSelectedTitle(R.color.red_ff4400);
                tvSaleFirst.setTextColor(getResources().getColor(R.color.black_444444));
            }
        });
    }

    /**
     * Builds the drawer's category list from the intent's titles and marks the one whose shelfId
     * matches the current one. Nothing is set up when no title list was passed.
     */
    private void setUpCateData(){
        if(null!=titleBeanList){
            cateList=new ArrayList<>();
            for(int i=0;i<titleBeanList.size();i++){
                JapanTitleBean bean=titleBeanList.get(i);
                FilterBean filterBean=new FilterBean();
                filterBean.setName(bean.getTitle());
                filterBean.setId(bean.getShelfId());
                if(shelfId.equals(bean.getShelfId())){
                    filterBean.setSelect(true);
                }else {
                    filterBean.setSelect(false);
                }
                cateList.add(filterBean);
            }
            FilterBean allBean=new FilterBean();
            allBean.setName("全部商品");
            allBean.setId("");
            allBean.setSelect(false);
            // The all-goods entry goes in at index 0, so ListView positions line up with cateList
            // indexes in onItemClick.
            cateList.add(0,allBean);

            mJapanCateListAdapter=new JapanCateListAdapter(cateList,this);
            lvCate.setAdapter(mJapanCateListAdapter);
            mJapanCateListAdapter.notifyDataSetChanged();
            lvCate.setOnItemClickListener(this);
        }
    }
    /**
     * Sends one page request. Cancelling the previous task first means a stale response for an
     * older filter or page cannot overwrite the current state.
     */
    private void doSearch() {
        if (searchTask != null)
            searchTask.cancel(true);
        searchTask = new HttpTask(TASK_SEARCH,this);
        JSONObject json = new JSONObject();
        try {
            String kw = Util.getVerifyString();
            // The verify string and stored SID go along as extra task arguments, after the URL and
            // JSON body.
            String sid = PreferenceUtil.getValue(this, "store_alliance",
                    "SID", "");
            json.put("storeId", storeId);
            json.put("shelfId",shelfId);
            // pageNo is whatever the caller left. After a reset it is 1. For load-more it is the
            // value already incremented by the last success.
            json.put("pageNo", pageNo);// --分页
            // The request's "count" is the page size. In the response, "count" is read as the
            // total number of results.
            json.put("count", pageSize);
            json.put("order", sortOrder);
            json.put("keyWord", "");
            json.put("beginPrize", "");
            json.put("endPrize", "");
            json.put("VERSION", Util.getVersionName(this));
            // Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on, execute
            // runs them serially, so the thread pool executor is named explicitly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                searchTask.execute("http://api.shop.example:8080/client_new/v1/store/goodlist",
                        json.toString(), kw, sid);
            } else {
                searchTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{"http://api.shop.example:8080/client_new/v1/store/goodlist",
                                json.toString(), kw, sid});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id){
            case TASK_SEARCH:
                hideInfoProgressDialog();
                try {
                    swipeRefresh.setRefreshing(false);
                    String state;
                    state = jsonObject.getString("flag");
                    // Any flag other than "00-00" is handled as a failure through onException.
                    if ("00-00".equals(state)) {
                        int totalResult = jsonObject.getInt("count");
                        JSONArray array = jsonObject.getJSONArray("data");
                        if (null == array||array.length()==0) {
                            // An empty first page shows the empty view. An empty later page only
                            // stops the footer from asking for more.
                            if(pageNo==1){
                                rrEmptyErrorView.setVisibility(View.VISIBLE);
                                swipeRefresh.setVisibility(View.GONE);
                                llEmptyView.setVisibility(View.VISIBLE);
                                llErrorView.setVisibility(View.GONE);
                            }else {
                                endlessRecyclerViewAdapter.stopAppending();//没有更多数据
                            }
                            return;
                        }
                        rrEmptyErrorView.setVisibility(View.GONE);
                        swipeRefresh.setVisibility(View.VISIBLE);
                        llEmptyView.setVisibility(View.GONE);
                        llErrorView.setVisibility(View.GONE);
                        int len = array.length();
                        // Page 1 replaces the list (refresh, new category or new sort). Later
                        // pages append.
                        if(pageNo==1){
                            goodList.clear();
                        }
                        // Incremented before parsing, so the next load-more asks for the following
                        // page even if some entries are skipped.
                        pageNo++;
                        JSONObject json;
                        for (int i = 0; i < len; i++) {
                            json = array.getJSONObject(i);
                            Good shop = ModelUtil.readJapanMoreGoods(json);
                            if(shop!=null){
                                goodList.add(shop);
                            }

                        }
                        adapter.notifyDataSetChanged();
                        // A short page ends paging. So does reaching the total. Example with
                        // pageSize 10 and count 25: 10 then 20 items keep appending, and the third
                        // page of 5 stops it.
                        if(len<pageSize){
                            endlessRecyclerViewAdapter.stopAppending();
                        }else{
                            if(goodList.size()>=totalResult){
                                endlessRecyclerViewAdapter.stopAppending();
                            }else{
                                endlessRecyclerViewAdapter.restartAppending();
                            }
                        }
                    }

                    else {
                        onException(id);
                    }
                } catch (JSONException e) {
                    // malformed responses are handled like a failed request
                    onException(id);
                }
                break;
        }
    }

    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        if(pageNo==1) {
            rrEmptyErrorView.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
            llErrorView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        doSearch();
    }
    @Override
    public void onLoadMoreRequested(View view) {
        if(goodList==null||goodList.size()==0){//如果列表没有数据，禁止追加
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
            doSearch();
        }
    }

    @Override
    public void showMenu() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    public MenuOperate getMenuOperate() {
        return menuOperate;
    }

    public void setMenuOperate(MenuOperate menuOperate) {
        this.menuOperate = menuOperate;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llReturn:
                // Back closes an open category drawer before it finishes the activity, the same as
                // onBackPressed.
                if (mDrawerLayout.isDrawerOpen(llCateLayout)) {
                    mDrawerLayout.closeDrawer(llCateLayout);
                }else {
                    finish();
                }
                break;
            case R.id.ll_menu:
                if (mDrawerLayout.isDrawerOpen(llCateLayout)) {
                    mDrawerLayout.closeDrawer(llCateLayout);
                }else {
                    mDrawerLayout.openDrawer(llCateLayout);
                }
                break;
            case R.id.rlSearchLayout:
                Intent intent = new Intent(JapanMoreGoodsActivity.this,JapanSearchActivity.class);
                intent.putExtra("storeId",storeId);
                intent.putExtra("COMEFROM","japan");
                startActivity(intent);
                break;
            // Returns to the default order "0" and resets the popup's selection and highlight
            // before reloading page 1.
            case R.id.txtSaleFirst:
                tvSaleFirst.setTextColor(getResources().getColor(R.color.red_ff4400));
                filterPopupCate.setUnSelectTitle(R.color.black_444444);
                filterPopupCate.resetData();
                showInfoProgressDialog();
                pageNo=1;
                sortOrder="0";
                doSearch();
                break;
            case R.id.imgGoTop:
                recycler.scrollToPosition(0);
                break;
            // Retry does not reset pageNo. After a first-page failure it is still 1, so the whole
            // list is reloaded.
            case R.id.btn_retry:
                showInfoProgressDialog();
                doSearch();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for(int i=0;i<cateList.size();i++){
            FilterBean bean=cateList.get(i);
            bean.setSelect(false);
        }
        cateList.get(position).setSelect(true);
        mJapanCateListAdapter.notifyDataSetChanged();
        shelfId=cateList.get(position).getId();
        mDrawerLayout.closeDrawer(llCateLayout);
        pageNo=1;
        showInfoProgressDialog();
        doSearch();
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(llCateLayout)) {
            mDrawerLayout.closeDrawer(llCateLayout);
        } else {
            finish();
        }
    }
    /**
     * Created on the main thread, so WHAT_DO_GONE runs on the UI thread and may touch imgGotop.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_DO_GONE:
                    // Checked because a scroll back to the top may already have hidden the button
                    // before the delayed message arrives.
                    if (imgGotop.getVisibility() == View.VISIBLE) {
                        imgGotop.startAnimation(Util.getFadeOutAnimation());
                        imgGotop.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
}
