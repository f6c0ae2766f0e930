/*
 * Shows a paged, pull-to-refresh grid of goods for one category and area, and lets the user add
 * items to the shopping cart. Any rows cached in GoodDBManager for the area and keyword are shown
 * first. doSearch then sends an HttpTask, whose result comes back to onSuccess or onException
 * keyed by task id. pageNo, nowPageNo, currentRequestType, isLoading, hasNextPage and isHasData
 * are shared between the request methods, the scroll listeners and those callbacks, so each
 * request path must set them before calling doSearch. A successful add-to-cart plays an image
 * animation toward the cart icon, and a delayed Handler message bumps the cart badge.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.B2CListGridViewAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ListFilterOnItemClickListener;
import cn.com.altara.client12580.utils.CategoryDao;
import cn.com.altara.client12580.utils.GoodDBManager;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TrackUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ListFilterPopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, HTTP results, grid item taps and the adapter's per-item
 * cart button (onClick(View,int)).
 */
public class B2CListNewActivity extends BaseActivity implements
        View.OnClickListener, HttpTaskListener, AdapterView.OnItemClickListener,
        B2CListGridViewAdapter.onShopClick {

    private static final String LOG_TAG = "B2CListNewActivity";

    /** 请求的状态：正常请求（加载中界面状态）。 */
    protected static final int REQUEST_TYPE_NORMAL = 0;
    /** 请求的状态：刷新。 */
    protected static final int REQUEST_TYPE_REFRESH = 1;
    /** 请求的状态：自动加载。 */
    protected static final int REQUEST_TYPE_AUTOLOAD = 2;

    /**
     * Task ids given to HttpTask and handed back to onSuccess/onException to tell responses apart;
     * the add-to-cart request uses the literal id 99, which is also the Handler message code.
     */
    private static final int TASK_SEARCH = 0;
    private static final int GET_NUM_TASK = 3;
    /**
     * Decides how onException rolls pageNo back and whether doSearch may cover the grid with the
     * full-screen loading layout.
     */
    protected int currentRequestType = REQUEST_TYPE_NORMAL;

    /** 是否有下一页 */
    protected boolean hasNextPage = true;
    /** 是否正在加载 */
    protected boolean isLoading = true;

    private B2CListGridViewAdapter adapter;

    /**
     * Three filter bars: the left one replaces keyword (category), and the middle and right ones
     * set sortOrder; every item click ends in refresh().
     */
    private ListFilterPopupWindow leftPop, middlePop;
    private ListFilterPopupWindow rightPop;
    private String keyword;
    /**
     * One-based page number of the request in flight; loadMore increments it before sending and
     * onException may undo that.
     */
    private int pageNo = 1;
    /**
     * Saved by refresh() so that a failed refresh can restore the page the user had reached.
     */
    private int nowPageNo; // 用以记录刷新前的pageNo
    /**
     * Sent as SORT; holds the integer id of the last middle or right filter item, or 2 when the
     * photoTerminal category opens.
     */
    private int sortOrder = 0;
    /**
     * Kept so that doSearch can cancel a search still in flight before starting the next one.
     */
    private HttpTask searchTask;
    private HttpTask mCartTask = null;
    private HttpTask mCartNumTask = null;

    private ProgressDialog mProgressDialog;

    private LinearLayout llHeadView;
    private ImageView progressIv;
    private Animation myAnimation;

    private ImageView mProgressBar;

    private TextView mFootHintView;

    private String mobilePhoto = "101973";
    /**
     * Category id compared with keyword in initPopWindow; on a match the price filter starts with
     * its first item selected.
     */
    private String photoTerminal = "102140";

    private PopupWindow priceFilter;

    /**
     * Read from settings in onCreate; it keys the local goods cache and is sent as AREA_CODE.
     */
    private String areaCodeMall = null;
    /**
     * Set in onClick(View,int) just before the add-to-cart request and read in onSuccess case 99
     * to place the start of the flying image.
     */
    private View mCurClickView;
    private long mCurTime;
    /**
     * Index into myOrderList of the good being added, used to load its icon for the animation.
     */
    private int mCurClickPosition;
    /**
     * Backing list shared with the adapter and changed in place, so every change must be followed
     * by adapter.notifyDataSetChanged().
     */
    protected List<Good> myOrderList;
    private ImageView mShopCartImg;
    private ImageView mLoadingImageView;
    private ViewGroup anim_mask_layout;
    private TextView mShopCartNumAlert;
    private RelativeLayout mShoppingCartLayout;
    private GoodDBManager dbManager;

    protected PullToRefreshGridView mPullRefreshGridView;

    protected GridView mGridView;

    private LinearLayout mFootLayout;

    private LinearLayout mEmptyLayout;
    private LinearLayout mErrorLaoyut;

    private Button btn_retry;

    private View mEmptyView;

    /**
     * True while cached rows are on screen awaiting the first network page; it keeps the
     * full-screen loading layout away and is cleared when page 1 arrives or the search fails.
     */
    private boolean isHasData = false;

    private LinearLayout mLoadingLayout;

    private AnimationDrawable loadingAnimation;
    private Button mToTopBtn;
    private int lastX;
    private int lastY;
    private int screenWidth;
    private int screenHeight;

    /**
     * Message 99 adds one to the cart badge text. For example "5" becomes "6", an empty badge
     * counts as "0" and becomes "1", "99" becomes "99+", and "99+" stays as it is.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 99) {
                mShopCartNumAlert.setVisibility(View.VISIBLE);

                	String temp = mShopCartNumAlert.getText().toString();
                	if(temp == null || "".equals(temp)){
                		temp = "0";
                	}
                	// Checked before parseInt because "99+" is not a number and would throw.
                	if(temp.endsWith("+")){
                		mShopCartNumAlert.setText(temp);
                	}else{
                		int tempInt = Integer.parseInt(temp);
                		// The count is capped here rather than incremented, so the badge never
                		// shows above "99+".
                		if(tempInt >= 99){
                			mShopCartNumAlert.setText("99"+"+");
                		}else{
                			tempInt ++;
                			mShopCartNumAlert.setText(""+tempInt);
                		}
                	}

            }

        };
    };
    private View back_trans;
    /**
     * Keeps the original ID extra even when secondId replaces keyword, so the left filter can list
     * the sibling subcategories of that parent.
     */
    private String parentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b2c_list);
        // 初始化数据库管理对象
        dbManager=new GoodDBManager(this);
        // The area code comes from preferences and falls back to a fixed default code when it was
        // never saved.
        areaCodeMall = setting.getString("areacodeMall", "320500");
        myOrderList = new ArrayList<Good>();
        // The activity is passed twice: as context and as the onShopClick callback that receives
        // cart-button taps.
        adapter = new B2CListGridViewAdapter(this, myOrderList,this);
        // keyword (category id) starts as the ID extra, and a non-empty secondId extra overrides
        // it.
        keyword = getIntent().getStringExtra("ID");

        String temp = getIntent().getStringExtra("secondId");

        parentId = keyword;
        if(Util.isNotEmpty(temp)){
        	keyword = temp;
        }

        init();
    }

    /**
     * Finds all views before initPopWindow and before the cache load and doSearch, because those
     * steps touch the views.
     */
    private void init() {

        initHeader();
        back_trans = findViewById(R.id.back_trans);
        back_trans.setOnClickListener(this);
        llHeadView = (LinearLayout) findViewById(R.id.refresh_head_progress_ll);
        progressIv = (ImageView) findViewById(R.id.refresh_iv);
        myAnimation = AnimationUtils.loadAnimation(
                StoreAllianceApp.getInstance(), R.anim.progress_animation);
        mCurTime = -1;

        mProgressDialog = new ProgressDialog(this);

        mShopCartImg = (ImageView) findViewById(R.id.b2c_list_shopping_cart);
        mShopCartImg.setOnClickListener(this);
        mShopCartNumAlert = (TextView) findViewById(R.id.b2c_list_shopping_cart_num_alert);
        mShopCartNumAlert.setVisibility(View.GONE);
        findViewById(R.id.btn_return).setOnClickListener(this);
        mShoppingCartLayout = (RelativeLayout) findViewById(R.id.shopping_cart_view);
        // Inflated without a parent; it enters the grid only through setEmptyView when the list is
        // empty, and it switches between its empty and error sub-layouts.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.b2c_list_empty,
                null);
        mEmptyLayout = (LinearLayout) mEmptyView.findViewById(R.id.empty_ll);
        mErrorLaoyut = (LinearLayout) mEmptyView.findViewById(R.id.error_ll);

        btn_retry = (Button) mEmptyView.findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(this);
        mEmptyView.findViewById(R.id.btn_retry).setOnClickListener(this);

        // progress footer
        initFootView();

        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_ll);
        mLoadingImageView = (ImageView) findViewById(R.id.tv_process);
        mLoadingText = (TextView) findViewById(R.id.lodding);
        mLoadingText.setText("加载中...");
        // The layout must give this ImageView an AnimationDrawable background, or the cast throws;
        // the drawable is started and stopped by showLoading.
        loadingAnimation = (AnimationDrawable) mLoadingImageView.getBackground();
        loadingAnimation.setOneShot(false);

        mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        // Only pull-down refresh is enabled; later pages are loaded by
        // MyOnLastItemVisibleListener, not by pulling up.
        mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mPullRefreshGridView.setOnRefreshListener(new MyOnRefreshListener());

        mPullRefreshGridView.setOnLastItemVisibleListener(new MyOnLastItemVisibleListener());

        mPullRefreshGridView.setOnScrollListener(new MyOnScrollListener());

        mGridView = mPullRefreshGridView.getRefreshableView();
        mGridView.setAdapter(adapter);
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setOnItemClickListener(this);
        initPopWindow();

        mErrorLaoyut.findViewById(R.id.btn_retry).setOnClickListener(this);

        mToTopBtn = (Button) findViewById(R.id.top_blue);
        mToTopBtn.setOnClickListener(this);


        // When cached rows exist they are shown at once with the small header spinner while
        // doSearch fetches fresh data. isHasData = true stops doSearch from hiding them behind the
        // loading layout.
        List<Good> sqlGoodList = dbManager.getGoodList(areaCodeMall, keyword);
	    if (sqlGoodList != null && sqlGoodList.size()!=0) {
	    	isHasData = true;
	    	myOrderList.addAll(sqlGoodList);
		    adapter.notifyDataSetChanged();
		    showListLayout();
		    showHeadProgressView();
	    	doSearch();
		} else {
			isHasData = false;
			doSearch();
		}

    }



    /**
     * The header spinner only marks "refreshing over cached data"; it is hidden in onSuccess for
     * page 1 or in onException.
     */
    private void showHeadProgressView() {
        llHeadView.setVisibility(View.VISIBLE);
        progressIv.startAnimation(myAnimation);
    }

    private void hideHeadProgressView() {
        llHeadView.setVisibility(View.GONE);
        progressIv.clearAnimation();
    }

    /**
     * The footer stays hidden until loadMore calls showFootView; its four frames at 150 ms each
     * loop on a 600 ms cycle.
     */
    private void initFootView() {
        mFootLayout = (LinearLayout) findViewById(R.id.xlistview_footer_ll);
        mFootLayout.setVisibility(View.GONE);
        mProgressBar = (ImageView) findViewById(R.id.xlistview_footer_progressbar);
        mFootHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
        mFootHintView.setText(R.string.xlistview_header_hint_loading);
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(
                R.drawable.loading1), 150);
        animationDrawable.addFrame(getResources().getDrawable(
                R.drawable.loading2), 150);
        animationDrawable.addFrame(getResources().getDrawable(
                R.drawable.loading3), 150);
        animationDrawable.addFrame(getResources().getDrawable(
                R.drawable.loading4), 150);
        animationDrawable.setOneShot(false);
        mProgressBar.setImageDrawable(animationDrawable);

    }

    private void initHeader() {
        setHeadTitle("购物");
        findViewById(R.id.pic_head_right).setBackgroundResource(
                R.drawable.search_btn_white);
        findViewById(R.id.teambuy_share).setVisibility(View.VISIBLE);
        findViewById(R.id.teambuy_share).setOnClickListener(this);
    }

    /**
     * Refetches the badge count each time the screen becomes visible while logged in, so changes
     * made on the cart screen show up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AccountInfo.isLogon) {
            getCartNum();
        }
    }

    /**
     * The left filter is filled from the subcategories of parentId with keyword preselected; the
     * middle and right filters are filled from "name-id" string arrays, and their ids are parsed
     * to int, so those arrays must carry integer ids.
     */
    private void initPopWindow() {

        leftPop = (ListFilterPopupWindow) findViewById(R.id.b2c_list_left_filter);
        leftPop.setData(new CategoryDao(this).querySubCategoryBySubCategoryId(parentId));
        leftPop.setSelectItem(keyword);
        leftPop.setAnimationStyle(R.style.popupwindow_anim_left_style);
        leftPop.setonItemClickListener(new ListFilterOnItemClickListener() {
            @Override
            public void onItemClick(FilterBean selectBean) {
                keyword = selectBean.getId();
                LogUtil.e(LOG_TAG, "selectBean.getId() == "+selectBean.getId());
                refresh();
            }
        });

        middlePop = (ListFilterPopupWindow) findViewById(R.id.b2c_list_middle_filter);
        middlePop.setData(getFilterBeans(R.array.b2c_middle_filter));
        middlePop.setAnimationStyle(R.style.popupwindow_anim_middle_style);
        middlePop.setonItemClickListener(new ListFilterOnItemClickListener() {
            @Override
            public void onItemClick(FilterBean selectBean) {
                sortOrder = Integer.parseInt(selectBean.getId());
                refresh();
            }
        });

        rightPop = (ListFilterPopupWindow) findViewById(R.id.b2c_list_right_filter);
        rightPop.setDataWithNoSelected(getFilterBeans(R.array.b2c_right_filter));
        rightPop.setDefaultText("价格排序");
        // keyword must be non-null here, so the launching intent has to carry the ID extra.
        if (keyword.equals(photoTerminal)) {
            rightPop.setSelectItem(0);
            sortOrder = 2;
        }
        rightPop.setAnimationStyle(R.style.popupwindow_anim_right_style);
        rightPop.setonItemClickListener(new ListFilterOnItemClickListener() {
            @Override
            public void onItemClick(FilterBean selectBean) {
                sortOrder = Integer.parseInt(selectBean.getId());
                refresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.teambuy_share:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("SEARCH_TYPE", "B2C");
                intent.putExtra("page", "4");
                startActivity(intent);
                break;
            case R.id.b2c_list_shopping_cart:
                // Opening the cart requires a login and a non-blank mallUserId; otherwise doLogin
                // is called instead.
                if (isLogon()
                        && AccountInfo.mallUserId != null
                        && AccountInfo.mallUserId.trim().length() != 0) {
                    if (AccountInfo.terminalId != null
                            && AccountInfo.terminalId.length() == 0) {
                    }
                    intent = new Intent(this, ShoppingCartActivity.class);
                    // Brings an existing cart activity to the front instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    doLogin();
                }
                break;

            case R.id.top_blue:
                // Hides the button and jumps to the first item; MyOnScrollListener shows the
                // button again after the user scrolls down.
                mToTopBtn.startAnimation(Util.getFadeOutAnimation());
                mToTopBtn.setVisibility(View.GONE);
                mGridView.setSelection(0);
                break;

            case R.id.back_trans:
            	v.setVisibility(View.GONE);
            	break;

            // A retry is a fresh first-page request. Because the list is empty whenever this
            // button is visible, doSearch also shows the full loading layout.
            case R.id.btn_retry:
                currentRequestType = REQUEST_TYPE_NORMAL;
                pageNo = 1;
                doSearch();
                break;

        }
    }

    /**
     * Responses are ignored once the activity is finishing. The id selects the handler: 0 for
     * search, 99 for add-to-cart, 3 for the cart count.
     */
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        if (!isFinishing()) {
            switch (id) {
                case TASK_SEARCH:
                    TrackUtil.onEventEnd(this, "event_b2clist_duration", "flag");
                    TrackUtil.onStatusEventEnd(this, "event_b2clist_flow", "");
                    hideInfoProgressDialog();
                    try {
                        // Only flag "00-00" counts as success; any other flag goes through
                        // onException as if the request had failed.
                        if ("00-00".equals(jsonObject.getString("flag"))) {

                            int totalResult = jsonObject.getInt("totalcount");
                            JSONArray array = jsonObject.getJSONArray("datas");

                            // Page 1 replaces both the cached rows for this area and category and
                            // the in-memory list, so a refresh never duplicates items.
                            if (pageNo == 1) {
                                if (isHasData) {// 之前加载过本地数据
                                    hideHeadProgressView();
                                    isHasData = false;
                                }
                                dbManager.deleteGoodList(areaCodeMall, keyword);
                                myOrderList.clear();
                                myOrderList.removeAll(myOrderList);
                            }

                            // An empty page shows the empty layout only if nothing is listed;
                            // hasNextPage is left unchanged in this branch.
                            if (array == null || array.length() == 0) {
                                if (myOrderList.size() == 0)
                                    showEmptyLayout();
                            } else {
                                int len = array.length();
                                List<Good> goods=new ArrayList<Good>();
                                for (int i = 0; i < len; i++) {
                                    // Entries that readGoodForList returns as null are skipped, so
                                    // the list may grow by fewer than len items.
                                    Good shop = ModelUtil
                                            .readGoodForList(array
                                                    .getJSONObject(i));
                                    if (shop != null) {
                                        myOrderList.add(shop);
                                        goods.add(shop);
                                    }
                                }
                                // A page shorter than 10 rows is the last one; otherwise the
                                // accumulated count is compared with totalcount. For example, with
                                // totalcount 25, page 1 gives 10 (10 < 25, more), page 2 gives 10
                                // (20 < 25, more), and page 3 gives 5 (< 10, stop).
                                if (len < 10) {
                                    hasNextPage = false;
                                } else {
                                    if (myOrderList.size() >= totalResult)
                                        hasNextPage = false;
                                    else
                                        hasNextPage = true;
                                }
                                adapter.notifyDataSetChanged();
                                // Only the first page is written to the cache, so the cache always
                                // holds at most one page per area and category.
                                if (pageNo == 1) {
                                    dbManager.saveGoodList(goods, areaCodeMall,
                                            keyword);
                                }
                            }
                            // requestOver then clears isLoading, which lets the last-item and pull
                            // listeners start new requests.
                            onRefreshComplete();
                            requestOver();
                        } else {
                            onException(id);
                        }
                    } catch (JSONException e) {
                    }
                    break;
                // Add-to-cart result: flag "0" is success, "10-00" carries a server message to
                // show, and anything else shows a generic failure toast.
                case 99:
                    String flag = jsonObject.optString("flag", "");

                    if ("0".equals(flag)) {

                        // The 700 ms delay lets the badge bump while the 800 ms fly animation is
                        // still running.
                        mHandler.sendEmptyMessageDelayed(99, 700);
                        PreferenceUtil.saveValue(this, "store_alliance",
                                "shopping_cart_add", "1");
                        // 用来存储被点击条目在窗口中的X、Y坐标
                        int[] start_location = new int[2];
                        // mCurClickView is the grandparent of the tapped cart button (see
                        // onClick(View,int)); its window position is where the image starts.
                        mCurClickView.getLocationInWindow(start_location);
                        LayoutInflater inflater = LayoutInflater.from(B2CListNewActivity.this);
                        View vg = inflater.inflate(
                                R.layout.sigle_imageview, null);
                        ImageView buyImg = (ImageView) vg
                                .findViewById(R.id.add_shoppingcart_img);
                        // Loads the clicked good's icon into the image that will fly to the cart.
                        ImageLoadUtil.loadImg(this,
                                myOrderList.get(mCurClickPosition).icon, buyImg,
                                R.drawable.defaultpic_big);
                        setAnim(buyImg, start_location);

                    } else if ("10-00".equals(flag)) {
                        String msg = jsonObject.optString("msg");

                        showToast(msg);
                    } else {
                        showToast("添加失败");
                    }
                    break;
				// Cart count result: with flag "0" the count is read from msg.data. An empty value
				// or "0" hides the badge, and values above 99 show as "99+", so "150" appears as
				// "99+" and "7" as "7".
				case GET_NUM_TASK:

					String flag0 = jsonObject.optString("flag", "");
					if("0".equals(flag0)){
						JSONObject object = jsonObject.optJSONObject("msg");
						String numStr = object.optString("data","");
						if(Util.isEmpty(numStr) || "0".equals(numStr)){
							mShopCartNumAlert.setVisibility(View.GONE);
							mShopCartNumAlert.setText("");
						}else{
							mShopCartNumAlert.setVisibility(View.VISIBLE);
							if(Integer.parseInt(numStr)>99){
								numStr = "99"+"+";
							}
							mShopCartNumAlert.setText(numStr);
						}
					}else{
						mShopCartNumAlert.setVisibility(View.GONE);
						mShopCartNumAlert.setText("");
					}


                    break;
            }
        }

    }

    /**
     * Cancels any count request still pending and hides the badge until the new answer arrives. On
     * Honeycomb and later it uses the thread-pool executor, so it runs alongside other AsyncTasks
     * rather than waiting behind them on the serial executor.
     */
    private void getCartNum() {
        if (mCartNumTask != null) {
            mCartNumTask.cancel(true);
        }
        mShopCartNumAlert.setVisibility(View.GONE);
        mCartNumTask = new HttpTask(GET_NUM_TASK, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("userId", AccountInfo.mallUserId);

        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "doSearch", e);
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            mCartNumTask.execute(new String[]{
                    "http://mall.example:8080/client_new/v1/cart/getDataCount",
                    json.toString(), kw, sid});
        } else {
            mCartNumTask
                    .executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            new String[]{
                                    "http://mall.example:8080/client_new/v1/cart/getDataCount",
                                    json.toString(), kw, sid});
        }

    }


    /**
     * The full-screen loading state hides both the grid and the footer.
     */
    protected void showLoadingLayout() {
        showLoading(true);
        mPullRefreshGridView.setVisibility(View.GONE);
        mFootLayout.setVisibility(View.GONE);
    }

    private void showLoading(boolean showBol){
        if(showBol){
            mLoadingLayout.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }else{
            mLoadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
        }
    }

    protected void showListLayout() {

        mPullRefreshGridView.setVisibility(View.VISIBLE);
        showLoading(false);
        hideFootView();
    }

    /**
     * The footer appears only when items are already listed, so an empty first load never shows
     * it.
     */
    protected void showFootView() {
        if (myOrderList.size() > 0) {
            mFootLayout.setVisibility(View.VISIBLE);// 底部加载提示显示
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideFootView() {
        mFootLayout.setVisibility(View.GONE);// 底部加载提示隐藏
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Rolls pageNo back according to the request type. A failed autoload from page 2 to 3 returns
     * to 2, so the next time the last item shows, page 3 is tried again. A refresh started on page
     * 4 restores 4, and a normal request returns to 1.
     */
    @Override
    public void onException(int id) {

        switch (currentRequestType) {
            case REQUEST_TYPE_NORMAL:
                pageNo = 1;
                break;
            case REQUEST_TYPE_REFRESH:
                pageNo = nowPageNo;
                break;
            case REQUEST_TYPE_AUTOLOAD:
                pageNo--;
                break;

            default:
                break;
        }

        // 加入购物车失败时不改变列表界面
        if (id != 99) {
            if (id == TASK_SEARCH && isHasData) {// 之前加载过本地数据
                hideHeadProgressView();
                isHasData = false;
            }
            requestOver();
            // The error layout shows only when the list is empty; otherwise the cached or earlier
            // items stay visible.
            showErrorEmptyLayout();
        }
    }

    /**
     * Common end of every search, successful or not: it clears isLoading, stops the pull spinner
     * and shows the grid.
     */
    private void requestOver() {
        isLoading = false;
        onRefreshComplete();
        showListLayout();
    }

    protected void onRefreshComplete() {
        mPullRefreshGridView.onRefreshComplete();
    }

    /**
     * The empty and error layouts share mEmptyView and its retry button; only one of the two inner
     * layouts is visible at a time.
     */
    protected void showEmptyLayout() {
        if (myOrderList.size() == 0) {
            mPullRefreshGridView.setEmptyView(mEmptyView);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mErrorLaoyut.setVisibility(View.GONE);
        }
    }

    protected void showErrorEmptyLayout() {
        if (myOrderList.size() == 0) {
            mPullRefreshGridView.setEmptyView(mEmptyView);
            mErrorLaoyut.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A pending refresh is ended so the pull spinner does not keep running; the request itself is
     * not cancelled, and its response is still handled later.
     */
    @Override
    public void onPause() {
        super.onPause();
        switch (currentRequestType) {
            case REQUEST_TYPE_NORMAL:
                break;
            case REQUEST_TYPE_REFRESH:
                requestOver();
                break;
            case REQUEST_TYPE_AUTOLOAD:
                break;

            default:
                break;
        }
    }

    /**
     * Sends one unit of the good for the current mall user. The task id 99 routes the answer to
     * onSuccess case 99.
     */
    private void addShoppingCart(Good bean) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(this);
        mCartTask = new HttpTask(99, B2CListNewActivity.this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {

            json.put("itemId", bean.id);
            json.put("userId", AccountInfo.mallUserId);
            json.put("quantity", "1");

            mCartTask.execute(new String[]{
                    "http://mall.example:8080/client_new/v1/cart/addItem",
                    json.toString(), kw, sid});
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "addCart", e);
        }

    }

    /**
     * Goods with an eventId are handed to HandlerEventActivity, with eventId parsed as int; all
     * others open the detail screen marked with source and remark "list".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            Good good = myOrderList.get(position);
            if(Util.isNotEmpty(good.eventId)){
            	HandlerEventActivity.handlerEvent(B2CListNewActivity.this, Integer.parseInt(good.eventId),good.jumpId);
            }else{
            	good.source = "list";
            	good.remark = "list";
            	Intent intent = new Intent(this, B2CDetailActivity.class);
            	intent.putExtra("GOOD", good);
            	startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Remembers the current page so that onException can restore it, then restarts from page 1.
     */
    public void refresh() {
        currentRequestType = REQUEST_TYPE_REFRESH;
        nowPageNo = pageNo;
        pageNo = 1;
        doSearch();
    }

    /**
     * pageNo is raised before the request; onException lowers it again if this autoload fails.
     */
    public void loadMore() {
        currentRequestType = REQUEST_TYPE_AUTOLOAD;
        pageNo++;
        showFootView();
        doSearch();
    }

    /**
     * Marks loading, replaces any search in flight, and posts the area, optional category, page
     * and sort. The tracking events started here are ended in onSuccess for TASK_SEARCH.
     */
    private void doSearch() {
        isLoading = true;
        if (searchTask != null)
            searchTask.cancel(true);
        searchTask = new HttpTask(TASK_SEARCH, this);

        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("AREA_CODE", areaCodeMall);
            json.put("MAP_TYPE", "baidu");
            // CATEGORY_ID is omitted when keyword is null or empty.
            if (keyword != null && !"".equals(keyword)) {
                json.put("CATEGORY_ID", keyword);
                LogUtil.e(LOG_TAG, "CATEGORY_ID" + keyword);
            }
            json.put("PAGE_NO", String.valueOf(pageNo));
            json.put("SORT", sortOrder);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
                    "");
            TrackUtil.onEventStart(this, "event_b2clist_duration", "flag", "",
                    "", "", "", "", "");

            List<String> list = new ArrayList<String>();
            list.add("BYTE_UP");
            list.add("BYTE_DOWN");
            TrackUtil.onStatusEventStart(this, "event_b2clist_flow", "", list);

            searchTask
                    .execute(new String[]{
                            "http://mall.example:8080/client_new/v1/goods/getGoodsList",
                            json.toString(), kw, sid});

            // The full loading layout is used only for a first-page normal request with no cached
            // rows on screen; refreshes and autoloads keep the grid visible.
            if (pageNo == 1 && isLoading && currentRequestType == REQUEST_TYPE_NORMAL
                    && !isHasData) {
                showLoadingLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * @return 动画层
     */
    private ViewGroup createAnimLayout() {
        // Adds a transparent full-window LinearLayout to the decor view so that the flying image
        // can move above all content; a new layer is added on each call.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @param vg       动画运行的层
     * @param view     要运行动画的View
     * @param location 动画的起始位置
     * @return 设置好起始位置的View
     */
    private View addViewToAnimLayout(ViewGroup vg, View view, int[] location) {
        // Uses margins to put the view's top-left at the given window coordinates, which line up
        // because the layer fills the decor view.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * 设置动画
     */
    private void setAnim(final View v, int[] start_location) {
        // Builds the arc from the clicked cell to the cart: a linear X move, an accelerating Y
        // move, a shrink and a spin, all lasting 800 ms.
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];//这是用来存储小球的最终的X、Y坐标
        mShopCartImg.getLocationInWindow(end_location);

        // X moves the image so that it ends 40 px from the left edge; for a start x of 300, endX =
        // -260. Y covers the vertical gap to the cart, so a start y of 600 and a cart y of 1700
        // give endY = 1100.
        int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // The linear horizontal motion combined with the accelerating vertical motion makes the
        // path curve like a throw.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Shrinks the image to half size in both directions.
        ScaleAnimation scalAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, -1, 0.5f, -1, 0.5f);
        scalAnimation.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
        //旋转动画设置
        Animation rotateAnimation = new RotateAnimation(0, 360);

        // With false, each child keeps its own interpolator, which the curved path depends on;
        // setDuration on the set applies 800 ms to every child.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(scalAnimation);
        set.addAnimation(rotateAnimation);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                Animation anima=AnimationUtils.loadAnimation(B2CListNewActivity.this,R.anim.shake_test);
                anima.setRepeatCount(2);
                anima.setDuration(200);
                mShopCartImg.startAnimation(anima);
            }
        });

    }

    /**
     * Adapter callback for a cell's cart button. It checks the login, stores the cell view and
     * position for the animation, and then sends the add request.
     */
    @Override
    public void onClick(View v, int position) {
        if (isLogon()
                && AccountInfo.mallUserId != null
                && AccountInfo.mallUserId.trim().length() != 0) {
            if (AccountInfo.terminalId != null
                    && AccountInfo.terminalId.length() == 0) {
            }
            mCurClickPosition = position;
            mCurClickView = (View) v.getParent().getParent();
            addShoppingCart(myOrderList.get(position));
        } else {
            doLogin();
        }
    }


    private TextView mLoadingText;

    /**
     * Each array entry is "name-id" split on "-". For example, "Newest-1" gives the name "Newest"
     * and the id "1". Parts after a second dash are ignored, and an entry without a dash throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<FilterBean> getFilterBeans(int id) {
        List<FilterBean> list = new ArrayList<FilterBean>();

        String[] temp = getResources().getStringArray(id);

        for (int i = 0; i < temp.length; i++) {
            FilterBean bean = new FilterBean();
            String[] tempStr = temp[i].split("-");
            bean.setId(tempStr[1]);
            bean.setName(tempStr[0]);
            list.add(bean);
        }
        return list;
    }

    /**
     * Closes the cache database opened in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dbManager!=null)
            dbManager.closeDB();
    }

    /**
     * Autoload happens only when the last response said more pages exist and no request is in
     * flight.
     */
    class MyOnLastItemVisibleListener implements
            PullToRefreshBase.OnLastItemVisibleListener {

        @Override
        public void onLastItemVisible() {
            if (hasNextPage && !isLoading) {
                loadMore();
            }
        }

    }

    /**
     * A pull during an ongoing load just stops the pull spinner without sending another request.
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

        @Override
        public void onRefresh(PullToRefreshBase<GridView> refreshView) {
            if (!isLoading) {
                refresh();
            } else {
                onRefreshComplete();
            }
        }

    }

    class MyOnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // The button appears when the first visible index is exactly 2 and hides at 0, so a
            // fling that jumps past index 2 does not show it. The visibility checks keep the fades
            // from replaying on every scroll callback.
            if (firstVisibleItem == 2 && mToTopBtn.getVisibility() == View.GONE) {
                mToTopBtn.startAnimation(Util.getFadeInAnimation());
                mToTopBtn.setVisibility(View.VISIBLE);
            } else if (firstVisibleItem == 0
                    && mToTopBtn.getVisibility() == View.VISIBLE) {
                mToTopBtn.startAnimation(Util.getFadeOutAnimation());
                mToTopBtn.setVisibility(View.GONE);
            }
        }
    }


}
